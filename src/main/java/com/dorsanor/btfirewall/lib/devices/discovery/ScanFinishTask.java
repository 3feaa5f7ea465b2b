/*
 * Runnable posted by DiscoveryCallback.onError. Its run hands the stored callback to
 * dispatchEnableFailed on the handler's thread.
 */
package com.dorsanor.btfirewall.lib.devices.discovery;

public final class ScanFinishTask implements Runnable {
    public final DiscoveryCallback callback;

    public ScanFinishTask(DiscoveryCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        DiscoveryCallback.dispatchEnableFailed(this.callback);
    }
}
