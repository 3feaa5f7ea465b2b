package app.bluetooth;

import bluetooth.BluetoothManagerProxy;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

// can be used in Android 12L and below
class BluetoothEnableWaiter
{

	 /**
	  * Called from the receiver to wake the thread blocked in awaitStateChange.
	  */
	 static void onStateChanged(BluetoothEnableWaiter w) {
		  w.notifyWaiter();
		 }

		 private void notifyWaiter() {
		  synchronized (m_lock) {
		   m_lock.notify();
		  }
		 }

	 class StateReceiver extends BroadcastReceiver {
	  @Override
	  public void onReceive(Context context, Intent intent) {
	   String action = intent.getAction();
	   if("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
	    final int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", -1);
	    if(state == BluetoothAdapter.STATE_ON) onStateChanged(BluetoothEnableWaiter.this);
	   }
	  }
	 };

	 private void registerStateReceiver(Context context) {
	  IntentFilter filter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
	  context.registerReceiver(m_stateReceiver, filter);
	 }

	 private void unregisterStateReceiver(Context context) {
	  context.unregisterReceiver(m_stateReceiver);
	 }

	 private final Object m_lock = new Object();
	 private final StateReceiver m_stateReceiver = new StateReceiver();

	 /**
	  * Returns on notify, after the timeout in milliseconds, or on interruption, which stays set on
	  * the thread. The wake carries no result, so callers must re-check the adapter.
	  */
	 private void awaitStateChange(long timeout)
	 {
	  synchronized (m_lock) {
	   try { m_lock.wait(timeout); } catch(InterruptedException err) { Thread.currentThread().interrupt(); }
	  }
	 }

	 void waitForEnable(Context context, EnableCallback callback)
	 {
	  callback.onStart();
	  BluetoothManagerProxy mgr = BluetoothManagerProxy.getInstance(context);
	  // Already enabled: reports false, and no receiver is registered, so none needs removing.
	  if(mgr.isEnabled()) {callback.onResult(false); return;}

	  // From here on, every path unregisters in the finally block.
	  registerStateReceiver(context);

	  try
	  {
	   // A refused enable() goes to onError through the catch below.
	   if(!mgr.enable()) throw new RuntimeException();
	   // wait for change
	   awaitStateChange(10000);
	   // The state is re-checked after the wait. An interrupted wait without the adapter on is
	   // reported as such, a wake or 10000 ms timeout as "Timed out".
	   if(mgr.isEnabled()) callback.onResult(true);
	   else callback.onError(Thread.currentThread().isInterrupted() ? new InterruptedException() : new RuntimeException("Timed out"));
	  }
	  catch (Exception err) { callback.onError(err); }
	  finally { unregisterStateReceiver(context); }
	 }
	}
