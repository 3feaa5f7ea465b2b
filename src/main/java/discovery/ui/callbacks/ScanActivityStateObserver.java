/*
 * Lifecycle Observer that casts each emitted value to Boolean and hands it, with the activity
 * given at construction, to BluetoothClassicScanActivity.dispatchEnableResult. A value of another
 * type throws ClassCastException.
 */
package discovery.ui.callbacks;

import androidx.lifecycle.Observer;

import com.dorsanor.btfirewall.lib.devices.discovery.BluetoothClassicScanActivity;

public final class ScanActivityStateObserver implements Observer {
    public final BluetoothClassicScanActivity activity;

    public ScanActivityStateObserver(BluetoothClassicScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        BluetoothClassicScanActivity.dispatchEnableResult(this.activity, (Boolean) value);
    }
}
