/*
 * Runnable that calls BtScanActivity.invokeScanComplete on the stored activity, so it can be
 * posted to whichever thread updates the views.
 */
package scan;

import com.dorsanor.btfirewall.lib.btscan.BtScanActivity;

/**
 * Shows the results views once the walk is done.
 */
public final class ScanCompleteTask implements Runnable {

    public final BtScanActivity activity;

    public ScanCompleteTask(BtScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BtScanActivity.invokeScanComplete(activity);
    }
}
