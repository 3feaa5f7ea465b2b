package discovery.ui.callbacks;

import com.dorsanor.btfirewall.lib.devices.discovery.DiscoveryViewModel;

public final class ScanTimeoutTask implements Runnable {
    public final DiscoveryViewModel scanner;
    public final long delayMillis;

    public ScanTimeoutTask(DiscoveryViewModel scanner, long delayMillis) {
        this.scanner = scanner;
        this.delayMillis = delayMillis;
    }

    /**
     * delayMillis is fixed at construction and is passed unchanged to runProgress on
     * every run.
     */
    @Override
    public final void run() {
        DiscoveryViewModel.runProgress(this.scanner, this.delayMillis);
    }
}
