package com.dorsanor.btfirewall.lib.addtrusteddevice;

/**
 * Runs ServiceToggleCallback.showTurnOnFailure on the main handler after an error turning
 * Bluetooth on.
 */
public final class ServiceToggleRunnable implements
        Runnable {

    public final ServiceToggleCallback callback;

    public ServiceToggleRunnable(
            ServiceToggleCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.showTurnOnFailure();
    }
}
