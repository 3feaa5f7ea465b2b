/*
 * A Runnable that, when run, passes a boolean fixed at construction to
 * ServiceToggleCallback.callApplyEnabledState on the callback it was built with.
 */
package com.dorsanor.btfirewall.lib.addtrusteddevice;

public final class TrustedDeviceToggleTask implements Runnable {
    /**
     * Captured when the task is made, so a later run applies that value and not a newer one.
     */
    public final boolean enabled;
    public final AddTrustedDeviceActivity.ServiceToggleCallback owner;

    public TrustedDeviceToggleTask(AddTrustedDeviceActivity.ServiceToggleCallback serviceToggleCallback, boolean enabled) {
        this.owner = serviceToggleCallback;
        this.enabled = enabled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AddTrustedDeviceActivity.ServiceToggleCallback.callApplyEnabledState(this.owner, this.enabled);
    }
}
