/*
 * Enqueues a single run of BtScannerWorker with no constraints and no unique name, so each call
 * adds another scan.
 */
package scan;

import android.content.Context;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.dorsanor.btfirewall.lib.btscan.BtScannerWorker;

/**
 * Enqueues one background app scan: BtScannerWorker classifies the installed packages, stores
 * the results and the scan time, and broadcasts APP_SCAN_COMPLETED.
 */
public final class AppScanScheduler {

    public void schedule(Context context) {
        // WorkManager is looked up with the application context rather than the caller's context.
        WorkManager.getInstance(context.getApplicationContext())
                .enqueue(OneTimeWorkRequest.from(BtScannerWorker.class));
    }
}
