package app.bluetooth.alerts;

import android.content.Context;
import android.os.Build;

/**
 * Factory for selecting the appropriate AlertNotifier implementation
 * based on the running Android version.
 */
public class AlertNotifierFactory {
  /**
   * Returns the AlertNotifier for the current OS version.
   *
   * <p>• Android 13+ (API 33+) -> Android13AlertNotifier, whose Bluetooth-on alert has only an Ok action.
   * <p>• Older devices -> standard BluetoothAlertNotifier (dual actions).
   */
  public static AlertNotifier create(Context ctx) {
    // Only showBluetoothOn differs between the two; every other alert comes from
    // BluetoothAlertNotifier in both branches.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      return new Android13AlertNotifier(ctx);
    } else {
      return new BluetoothAlertNotifier(ctx);
    }
  }
}
