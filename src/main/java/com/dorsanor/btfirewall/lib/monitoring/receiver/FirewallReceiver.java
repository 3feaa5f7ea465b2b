/*
 * Receives the broadcasts of interest and, unless both the firewall and logging are off, forwards
 * each intent to EventProcessingService, so the handling runs as queued work instead of inside
 * onReceive.
 */
package com.dorsanor.btfirewall.lib.monitoring.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import bluetooth.firewall.FirewallPreferences;

public class FirewallReceiver extends BroadcastReceiver {

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(final Context context, final Intent intent) {
        FirewallPreferences settings = (FirewallPreferences) FirewallPreferences.getInstance(context);

        final boolean fsStarted = settings.isFirewallStarted();
        final boolean loggingEnabled = settings.isLoggingEnabled();
        // Only this both-off case is dropped here; each flag is read again by
        // EventProcessingService when the event is handled.
        if( !fsStarted && !loggingEnabled ) {
            /* nothing to alert or log; get out */
            return;
        }

        EventProcessingService.enqueueWork(context, intent);
    }
}
