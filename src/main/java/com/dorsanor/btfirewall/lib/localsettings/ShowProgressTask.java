/*
 * Runnable posted by FirewallCallback.onStart that makes the removal spinner visible on the UI
 * thread.
 */
package com.dorsanor.btfirewall.lib.localsettings;

public final class ShowProgressTask implements Runnable {

    public final FirewallCallback owner;

    public ShowProgressTask(final FirewallCallback firewallCallback) {
        owner = firewallCallback;
    }

    @Override
    public final void run() {
        FirewallCallback.callShowProgress(owner);
    }
}
