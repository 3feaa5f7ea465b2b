/*
 * Packs one progress step for BtScanActivity.invokeAppScanned. The app name and total are copied
 * at construction, but currentCount is the shared AtomicInteger itself. The run therefore sees its
 * value at run time, which may be ahead of the step that built the task.
 */
package scan;

import com.dorsanor.btfirewall.lib.btscan.BtScanActivity;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shows one scanned app's name and moves the progress bar on.
 */
public final class UpdateProgressTask implements Runnable {

    public final BtScanActivity activity;
    public final String appName;
    public final AtomicInteger currentCount;
    public final int totalCount;

    public UpdateProgressTask(BtScanActivity activity, String appName, AtomicInteger currentCount, int totalCount) {
        this.activity = activity;
        this.appName = appName;
        this.currentCount = currentCount;
        this.totalCount = totalCount;
    }

    @Override
    public void run() {
        BtScanActivity.invokeAppScanned(activity, appName, currentCount, totalCount);
    }
}
