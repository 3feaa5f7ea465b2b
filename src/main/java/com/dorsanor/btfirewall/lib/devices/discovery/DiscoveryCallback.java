package com.dorsanor.btfirewall.lib.devices.discovery;

import android.widget.Toast;

import com.dorsanor.btfirewall.lib.FirewallMain;

import app.bluetooth.EnableCallback;

import app.resourceids.StringIds;

/**
 * Receives the outcome of turning Bluetooth on. Both outcomes are re-posted to the activity's
 * uiHandler before touching the view model or showing a Toast.
 */
class DiscoveryCallback implements EnableCallback {

    final BluetoothClassicScanActivity activity;

    DiscoveryCallback(BluetoothClassicScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(boolean isScanning) {

        BluetoothClassicScanActivity
                .getUiHandler(activity)
                .post(new ScanToggleTask(this, isScanning));
    }


    /**
     * The throwable is not inspected, so every error gives the same loading state and short error
     * toast.
     */
    @Override
    public void onError(Throwable throwable) {

        BluetoothClassicScanActivity
                .getUiHandler(activity)
                .post(new ScanFinishTask(this));
    }

    private void onScanFinished() {

        BluetoothClassicScanActivity
                .getViewModel(activity)
                .resumeFirewall();

        Toast.makeText(
                activity,
                StringIds.scanErrorMessage,
                Toast.LENGTH_SHORT)
                .show();
    }


    private void applyScanningFlag(boolean scanning) {

        // Static field shared by the whole process; every result overwrites it.
        FirewallMain.turnOffPending = scanning;

        BluetoothClassicScanActivity
                .getViewModel(activity)
                .markReady();
    }

    public static void dispatchSetScanning(DiscoveryCallback callback, boolean isScanning) {
        callback.applyScanningFlag(isScanning);
    }

    public static void dispatchScanFinished(DiscoveryCallback callback) {
        callback.onScanFinished();
    }
}
