/*
 * Receives the progress of a Bluetooth enabling request started by LocalDeviceSettingsActivity
 * and, on success, removes the pairing of the one device it was built with. The EnableCallback
 * methods post their UI work through runOnUiThread as ShowProgressTask, ForgetDeviceTask or
 * HideProgressTask. Those tasks reach the private helpers here through the static call methods.
 * Both onResult and onError switch firewall event processing back on, matching the pause that
 * removeDevice applies before starting.
 */
package com.dorsanor.btfirewall.lib.localsettings;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.bluetooth.EnableCallback;
import app.resourceids.DialogIdResources;
import resourceids.StringIds;

import com.dorsanor.bluetooth.core.model.GenericBluetoothDevice;
import com.dorsanor.btfirewall.lib.FirewallMain;

class FirewallCallback implements EnableCallback {

    final LocalDeviceSettingsActivity activity;
    final GenericBluetoothDevice device;

    FirewallCallback(final LocalDeviceSettingsActivity localSettingsActivity, final GenericBluetoothDevice device) {
        this.activity = localSettingsActivity;
        this.device = device;
    }

    public static void callShowProgress(final FirewallCallback firewallCallback) {
        firewallCallback.showProgress();
    }

    public static void callHideProgress(final FirewallCallback firewallCallback) {
        firewallCallback.hideProgress();
    }

    public static void callForgetDevice(final FirewallCallback firewallCallback, final DeviceRemover deviceRemover, final GenericBluetoothDevice genericBluetoothDevice) {
        firewallCallback.forgetDevice(deviceRemover, genericBluetoothDevice);
    }

    private void hideProgress() {
        ProgressBar removeProgress = activity.findViewById(DialogIdResources.removeProgressBar);
        removeProgress.setVisibility(View.GONE);

        // This path only runs from onError, so hiding the spinner always comes with the
        // enable-failed message.
        Toast.makeText(activity, StringIds.enableBluetoothFailed, Toast.LENGTH_LONG).show();
    }

    private void showProgress() {
        ProgressBar removeProgress = activity.findViewById(DialogIdResources.removeProgressBar);
        removeProgress.setVisibility(View.VISIBLE);
    }

    /**
     * The result of remove is ignored, and the spinner is hidden and the paired list refreshed
     * whether or not the bond was removed.
     */
    private void forgetDevice(final DeviceRemover deviceRemover, final GenericBluetoothDevice genericBluetoothDevice) {
        deviceRemover.remove(genericBluetoothDevice.getAddress());
        activity.findViewById(DialogIdResources.removeProgressBar).setVisibility(View.GONE);
        // Re-reads the bonded devices so the removed device disappears from the paired list.
        LocalDeviceSettingsActivity.callRefreshDeviceList(activity);
    }

    @Override
    public void onStart() {
        activity.runOnUiThread(new ShowProgressTask(this));
    }

    @Override
    public void onResult(final boolean wasOff) {
        // Stores whether Bluetooth was off before enabling in a static field of FirewallMain,
        // which makes it state shared beyond this activity.
        FirewallMain.turnOffPending = wasOff;
        // Runs on the calling thread, before the removal task is posted to the UI thread.
        LocalDeviceSettingsActivity.callResumeFirewall(activity);

        DeviceRemover deviceRemover = new DeviceRemover();
        activity.runOnUiThread(new ForgetDeviceTask(this, deviceRemover, device));
    }

    @Override
    public void onError(final Throwable e) {
        LocalDeviceSettingsActivity.callResumeFirewall(activity);
        activity.runOnUiThread(new HideProgressTask(this));
    }
}
