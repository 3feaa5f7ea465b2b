/*
 * Runnable wrapper that calls BtScanActivity.invokeShowScanning on the activity it was built with.
 */
package scan;

import com.dorsanor.btfirewall.lib.btscan.BtScanActivity;

/**
 * Shows the scanning views.
 */
public final class ShowScanStateTask implements Runnable {

    public final BtScanActivity activity;

    public ShowScanStateTask(BtScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BtScanActivity.invokeShowScanning(activity);
    }
}
