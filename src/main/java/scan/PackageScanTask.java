/*
 * Wraps the activity so that the package walk, BtScanActivity.invokeStartScan, can be handed to a
 * thread or executor as a Runnable.
 */
package scan;

import com.dorsanor.btfirewall.lib.btscan.BtScanActivity;

/**
 * Walks the installed packages (blocking; run it on a worker thread).
 */
public final class PackageScanTask implements Runnable {

    public final BtScanActivity activity;

    public PackageScanTask(BtScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BtScanActivity.invokeStartScan(activity);
    }
}
