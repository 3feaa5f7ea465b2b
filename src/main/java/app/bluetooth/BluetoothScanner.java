/*
 * Runs one Bluetooth discovery pass of up to 10000 ms and relays its broadcasts to a listener.
 * runScan stores the listener in m_listener, checks that the adapter is on, registers the
 * receiver, checks the scan permission on Android 12 and later, then starts discovery and blocks
 * on m_lock. The receiver forwards started, found and finished events to the stored listener. A
 * finished event also notifies m_lock, so the blocked thread can wake before the timeout. Once
 * registered, the receiver is unregistered on each path out of runScan.
 */
package app.bluetooth;

import bluetooth.BluetoothManagerProxy;
import android.Manifest;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.content.ContextCompat;
import errors.MissingPermissionException;

public class BluetoothScanner
{
 /**
  * Written by runScan on the scan thread and read by the receiver, so events go to whichever
  * listener the last runScan set; when it is null the receiver drops events.
  */
 private DiscoveryListener m_listener = null;

 public interface DiscoveryListener
 {

  // on error. i.e. Bluetooth Off
  void onError(Throwable err);
  // start called
  void onStarted();
  // device found
  void onDeviceFound(BluetoothDevice device, BluetoothClass btClass, short rssi);
  // end called
  void onFinished();
 }
 
 
 static DiscoveryListener getListener(BluetoothScanner discoverer) {
  return discoverer.m_listener;
 }

	 static void onScanFinished(BluetoothScanner w) {
	  w.notifyWaiter();
	 }
 
 class DiscoveryReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent)
  {
   String action = intent.getAction();
   if("android.bluetooth.adapter.action.DISCOVERY_STARTED".equals(action))
   {
    if(getListener(BluetoothScanner.this)!=null) getListener(BluetoothScanner.this).onStarted();
   }
   else
   if("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action))
   {
    if(getListener(BluetoothScanner.this)!=null) getListener(BluetoothScanner.this).onFinished();
    onScanFinished(BluetoothScanner.this);
   }
   else
   if("android.bluetooth.device.action.FOUND".equals(action)) {
    BluetoothDevice device = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
    BluetoothClass btClass = intent.getParcelableExtra("android.bluetooth.device.extra.CLASS");
    // A missing RSSI extra yields 100.
    short rssi = intent.getShortExtra("android.bluetooth.device.extra.RSSI", (short)100);
    if(getListener(BluetoothScanner.this)!=null) getListener(BluetoothScanner.this).onDeviceFound(device, btClass, rssi);
   }
  }
 };

	 private final Object m_lock = new Object();
	 private final DiscoveryReceiver m_deviceReceiver = new DiscoveryReceiver();

	 private void notifyWaiter() {
	  synchronized (m_lock) {
	   m_lock.notify();
	  }
	 }

	 private void registerDiscoveryReceiver(Context context) {
	  IntentFilter filter = new IntentFilter();
	  filter.addAction("android.bluetooth.adapter.action.DISCOVERY_STARTED");
	  filter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
	  filter.addAction("android.bluetooth.device.action.FOUND");
	  context.registerReceiver(m_deviceReceiver, filter);
	 }

	 private void unregisterDiscoveryReceiver(Context context) {
	  context.unregisterReceiver(m_deviceReceiver);
	 }

	 private void awaitDiscovery(long timeout)
	 {
	  synchronized (m_lock) {
	   // Re-sets the interrupt flag so the caller can still see the interruption; the method then
	   // returns as if the wait had ended normally.
	   try { m_lock.wait(timeout); } catch(InterruptedException err) { Thread.currentThread().interrupt(); }
	  }
	 }

	 void runScan(Context context, DiscoveryListener listener) throws MissingPermissionException
	 {
	  m_listener = listener;

	  BluetoothManagerProxy mgr = BluetoothManagerProxy.getInstance(context);
	  // Returns before the receiver is registered, so this path has nothing to unregister.
	  if(!mgr.isEnabled()) {
	   if(listener!=null) listener.onError(new IllegalStateException("Bluetooth not turned ON"));
	   return;
	  }

	  registerDiscoveryReceiver(context);

	  if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S)
	  {
	   boolean granted = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
	   if(!granted) {
	    // The receiver is already registered at this point, so it must be removed before throwing.
	    // The exception reaches the caller, where BluetoothHelper's discoverInternal passes it to
	    // onError.
	    unregisterDiscoveryReceiver(context);
	    throw new MissingPermissionException("Manifest.permission.BLUETOOTH_SCAN");
	   }
	  }

	  try
	  {
	   mgr.startDiscovery();
	   // Blocks until DISCOVERY_FINISHED notifies m_lock or 10000 ms pass; cancelDiscovery then
	   // stops any scan still running after a timeout.
	   awaitDiscovery(10000);
	   mgr.cancelDiscovery();
	   if(listener!=null) listener.onFinished();
	  }
	  catch (Exception err) { err.printStackTrace(); if(listener!=null) listener.onError(err); }
	  finally { unregisterDiscoveryReceiver(context); }
	 }


	}
