/*
 * Runnable posted by DiscoveryCallback.onResult. It keeps turnedOn as posted and passes it to
 * dispatchEnableResult when the handler runs it.
 */
package com.dorsanor.btfirewall.lib.devices.discovery;

public final class ScanToggleTask implements Runnable {
    public final DiscoveryCallback callback;
    public final boolean turnedOn;

    public ScanToggleTask(DiscoveryCallback callback, boolean turnedOn) {
        this.callback = callback;
        this.turnedOn = turnedOn;
    }

    @Override
    public final void run() {
        DiscoveryCallback.dispatchEnableResult(this.callback, this.turnedOn);
    }
}
