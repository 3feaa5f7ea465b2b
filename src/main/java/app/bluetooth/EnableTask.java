/*
 * Runnable that carries a helper, waiter and callback to a new thread and there runs one enable
 * attempt through BluetoothHelper.runEnable.
 */
package app.bluetooth;

public final class EnableTask implements Runnable {
	public EnableTask(BluetoothHelper owner, BluetoothEnableWaiter waiter, EnableCallback callback) {
		m_owner = owner;
		m_waiter = waiter;
		m_callback = callback;
	}

	public final BluetoothHelper m_owner;
	public final BluetoothEnableWaiter m_waiter;
	public final EnableCallback m_callback;
	@Override
	public final void run() {
		BluetoothHelper.runEnable(m_owner, m_waiter, m_callback);
	}
}
