/*
 * Declares the eight alert events a notifier can post; AlertNotifierFactory returns an
 * implementation chosen by SDK level.
 */
package app.bluetooth.alerts;

import android.bluetooth.BluetoothDevice;

public interface AlertNotifier {
  void showDiscoveryStarted();
  void showDiscoverable();
  void showConnected(BluetoothDevice device);
  void showBluetoothOn();
  void showAppUpdated(String pkgName, String message);
  void showNameChanged(String prevName, String newName);
  void showAppInstalled(String pkgName, String message);
  void showBonded(BluetoothDevice device);
}
