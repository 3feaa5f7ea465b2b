/*
 * Runnable that holds a percent value and a ProgressBar and, when run, passes both to
 * BluetoothClassicScanFragment.updateProgress. Both fields are final, so a posted task applies the
 * values captured at construction.
 */
package discovery.ui.callbacks;

import android.widget.ProgressBar;

import com.dorsanor.btfirewall.lib.devices.discovery.BluetoothClassicScanFragment;

public final class ProgressBarTask implements Runnable {
    public final int percent;
    public final ProgressBar progressBar;

    public ProgressBarTask(int percent, ProgressBar progressBar) {
        this.percent = percent;
        this.progressBar = progressBar;
    }

    @Override
    public final void run() {
        BluetoothClassicScanFragment.updateProgress(this.percent, this.progressBar);
    }
}
