package discovery.ui.callbacks;

import com.dorsanor.btfirewall.lib.devices.discovery.BluetoothClassicScanActivity;

/**
 * Activity and message are fixed at construction, so a later run uses the values given when the
 * task was built.
 */
public final class ScanActivityDeviceTask implements Runnable {
    public final BluetoothClassicScanActivity activity;
    public final String message;

    public ScanActivityDeviceTask(BluetoothClassicScanActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        BluetoothClassicScanActivity.dispatchToast(this.activity, this.message);
    }
}
