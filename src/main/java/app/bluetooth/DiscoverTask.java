/*
 * Runnable that carries a helper, scanner and listener to a new thread and there runs one
 * discovery pass through BluetoothHelper.runDiscover.
 */
package app.bluetooth;

public final class DiscoverTask implements Runnable {
	public DiscoverTask(BluetoothHelper owner, BluetoothScanner scanner, BluetoothScanner.DiscoveryListener listener) {
		m_owner = owner;
		m_scanner = scanner;
		m_listener = listener;
	}

	public final BluetoothHelper m_owner;
	public final BluetoothScanner m_scanner;
	public final BluetoothScanner.DiscoveryListener m_listener;

	@Override
	public final void run() {
		BluetoothHelper.runDiscover(m_owner, m_scanner, m_listener);
	}
}
