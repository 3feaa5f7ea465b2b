/*
 * Captures the activity and the package total when built, and passes both to
 * BtScanActivity.invokeSetTotal when run, so a later run still shows that total.
 */
package scan;

import com.dorsanor.btfirewall.lib.btscan.BtScanActivity;

/**
 * Shows the number of packages the walk will go through.
 */
public final class SetTotalCountTask implements Runnable {

    public final BtScanActivity activity;
    public final int total;

    public SetTotalCountTask(BtScanActivity activity, int total) {
        this.activity = activity;
        this.total = total;
    }

    @Override
    public void run() {
        BtScanActivity.invokeSetTotal(activity, total);
    }
}
