/*
 * Runnable posted by FirewallCallback.onError that hides the removal spinner and shows the
 * enable-failed message on the UI thread.
 */
package com.dorsanor.btfirewall.lib.localsettings;

public final class HideProgressTask implements Runnable {

    public final FirewallCallback owner;

    public HideProgressTask(final FirewallCallback firewallCallback) {
        owner = firewallCallback;
    }

    @Override
    public final void run() {
        FirewallCallback.callHideProgress(owner);
    }
}
