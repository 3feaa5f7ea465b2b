package com.dorsanor.btfirewall.lib.devices.discovery;

/**
 * Carries the enable result onto the handler thread. run applies it through DiscoveryCallback's
 * static dispatcher.
 */
public final class ScanToggleTask implements Runnable {
    public final DiscoveryCallback callback;
    public final boolean scanning;

    public ScanToggleTask(DiscoveryCallback callback, boolean scanning) {
        this.callback = callback;
        this.scanning = scanning;
    }

    @Override
    public final void run() {
        DiscoveryCallback.dispatchSetScanning(this.callback, this.scanning);
    }
}
