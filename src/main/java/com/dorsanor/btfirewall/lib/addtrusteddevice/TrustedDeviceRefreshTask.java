/*
 * A Runnable that, when run, calls ScanCallback.callShowFailure on the callback it was built with,
 * and holds no other state.
 */
package com.dorsanor.btfirewall.lib.addtrusteddevice;

public final class TrustedDeviceRefreshTask implements Runnable {
    public final AddTrustedDeviceActivity.ScanCallback owner;

    public TrustedDeviceRefreshTask(AddTrustedDeviceActivity.ScanCallback scanCallback) {
        this.owner = scanCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AddTrustedDeviceActivity.ScanCallback.callShowFailure(this.owner);
    }
}
