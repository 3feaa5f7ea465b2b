/*
 * Handles the outcome of asking AddTrustedDeviceActivity to turn Bluetooth on. Both outcomes are
 * posted to the activity's mainHandler. A result stores the reported flag, shows the paired list
 * and starts discovery. An error goes through ServiceToggleRunnable to resume firewall event
 * processing and show a toast.
 */
package com.dorsanor.btfirewall.lib.addtrusteddevice;

import android.widget.Toast;

import app.bluetooth.EnableCallback;

import app.resourceids.StringIds;

import com.dorsanor.btfirewall.lib.FirewallMain;

// Callback for the request to turn Bluetooth on.
class ServiceToggleCallback implements EnableCallback {
    final AddTrustedDeviceActivity activity;
    ServiceToggleCallback(AddTrustedDeviceActivity activity) {
        this.activity = activity;
    }
    /**
     * Nothing happens when the request begins; the progress bar appears later, in
     * ScanCallback.onStarted.
     */
    @Override
    public void onStart() {

    }

    void showTurnOnFailure() {
        activity.resumeFirewall();
        Toast.makeText(activity,
                StringIds.bluetooth_turn_on_failed,
                Toast.LENGTH_SHORT).show();
    }
    /**
     * Discovery starts whatever turnedOn is; the flag is only stored in
     * FirewallMain.turnOffPending.
     */
    void applyEnabledState(boolean turnedOn) {
        FirewallMain.turnOffPending = turnedOn;
        activity.showPairedDevices();
        activity.startDeviceScan();
    }

    @Override
    public void onError(Throwable error) {
        activity.mainHandler.post(
                new ServiceToggleRunnable(this));
    }

    @Override
    public void onResult(boolean turnedOn) {
        activity.mainHandler.post(() -> applyEnabledState(turnedOn));
    }
}
