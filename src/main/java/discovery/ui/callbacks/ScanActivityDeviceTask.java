package discovery.ui.callbacks;

import com.dorsanor.btfirewall.lib.devices.discovery.BluetoothClassicScanActivity;

/**
 * Activity and address are fixed at construction, so a later run uses the values given when the
 * task was built.
 */
public final class ScanActivityDeviceTask implements Runnable {
    public final BluetoothClassicScanActivity activity;
    public final String address;

    public ScanActivityDeviceTask(BluetoothClassicScanActivity activity, String address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    public final void run() {
        BluetoothClassicScanActivity.dispatchToast(this.activity, this.address);
    }
}
