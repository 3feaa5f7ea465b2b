/*
 * Receives the outcome of turning Bluetooth on for a scan and replays it on the scan activity's
 * uiHandler. ScanToggleTask or ScanFinishTask then call back into the private handlers here.
 */
package com.dorsanor.btfirewall.lib.devices.discovery;

import android.widget.Toast;

import com.dorsanor.btfirewall.lib.FirewallMain;

import app.bluetooth.EnableCallback;

import app.resourceids.StringIds;

class DiscoveryCallback implements EnableCallback {

    final BluetoothClassicScanActivity activity;

    DiscoveryCallback(BluetoothClassicScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(boolean turnedOn) {

        // Posting moves the work onto the handler's thread before the view model is touched.
        BluetoothClassicScanActivity
                .getUiHandler(activity)
                .post(new ScanToggleTask(this, turnedOn));
    }


    @Override
    public void onError(Throwable throwable) {

        BluetoothClassicScanActivity
                .getUiHandler(activity)
                .post(new ScanFinishTask(this));
    }

    private void onEnableFailed() {

        BluetoothClassicScanActivity
                .getViewModel(activity)
                .resumeFirewall();

        // After a failure the firewall is resumed, undoing the pause from startScan, and a short
        // error toast is shown.
        Toast.makeText(
                activity,
                StringIds.scanErrorMessage,
                Toast.LENGTH_SHORT)
                .show();
    }


    private void applyEnableResult(boolean turnedOn) {

        // The flag stores turnedOn as given, and markReady runs whether it is true or false.
        FirewallMain.turnOffPending = turnedOn;

        BluetoothClassicScanActivity
                .getViewModel(activity)
                .markReady();
    }

    public static void dispatchEnableResult(DiscoveryCallback callback, boolean turnedOn) {
        callback.applyEnableResult(turnedOn);
    }

    public static void dispatchEnableFailed(DiscoveryCallback callback) {
        callback.onEnableFailed();
    }
}
