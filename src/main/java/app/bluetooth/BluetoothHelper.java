/*
 * Starts Bluetooth discovery and Bluetooth enabling on new background threads, using the stored
 * application context for both. Each call builds a fresh scanner or waiter plus a task. The task's
 * run calls back through the static runDiscover or runEnable into a private method, which catches
 * any exception and reports it to the listener or callback.
 */
package app.bluetooth;

import android.content.Context;
import android.os.Build;

public class BluetoothHelper
{
	
	 public BluetoothHelper(Context context) {
	  // Keeps the application context rather than the given one, so the worker threads and their
	  // receivers use a context that lives as long as the process.
	  m_appContext = context.getApplicationContext();
	 }
	
	 public void startDiscovery(BluetoothScanner.DiscoveryListener listener)
	 {
	  BluetoothScanner scanner = new BluetoothScanner();
	  new Thread(new DiscoverTask(this, scanner, listener)).start();
	 }
	 
	 public static void runDiscover(BluetoothHelper helper, BluetoothScanner scanner, BluetoothScanner.DiscoveryListener listener) {
	  helper.discoverInternal(scanner, listener);
	 }
	
	 private void discoverInternal(BluetoothScanner scanner, BluetoothScanner.DiscoveryListener listener)
	 {
	  try {
	   scanner.runScan(m_appContext, listener);
	  }
	  catch (Exception err) { if(listener != null) listener.onError(err); }
	 }
	
	 public void enableBluetooth(EnableCallback callback)
	 {
	  if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU) throw new IllegalStateException("Cannot call this from Android 13+. Use BluetoothTurnOnActivity instead");
	  BluetoothEnableWaiter waiter = new BluetoothEnableWaiter();
	  new Thread(new EnableTask(this, waiter, callback)).start();
	 }
	
	 public static void runEnable(BluetoothHelper helper,  BluetoothEnableWaiter waiter, EnableCallback callback) {
	  helper.enableInternal(waiter, callback);
	 }
	
	 private void enableInternal(BluetoothEnableWaiter waiter, EnableCallback callback)
	 {
	  try {
	   waiter.waitForEnable(m_appContext, callback);
	  }
	  catch (Exception err) { callback.onError(err); }
	 }
	
	 private Context m_appContext = null;

	}
