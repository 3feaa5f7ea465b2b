/*
 * Receives discovery events for AddTrustedDeviceActivity and reflects them in its progress bar,
 * found-devices list and firewall flag. onStarted shows the bar and starts its animation thread.
 * onDeviceFound turns each reported device into a GenericBluetoothDevice and appends new ones.
 * onFinished and onError hide the bar and resume firewall event processing, and onError also shows
 * a failure toast. The callback writes directly into the activity's package-private foundDevices
 * and deviceAdapter fields.
 */
package com.dorsanor.btfirewall.lib.addtrusteddevice;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.widget.Toast;

import app.bluetooth.BluetoothScanner;
import app.bluetooth.DeviceClassLabeler;
import app.bluetooth.DeviceNameResolver;

import app.resourceids.StringIds;

import com.dorsanor.bluetooth.core.model.GenericBluetoothDevice;

import permissions.AlertContext;

import app.provider.AppComponentProvider;

class ScanCallback implements
        BluetoothScanner.DiscoveryListener {
    final AddTrustedDeviceActivity activity;
    ScanCallback(AddTrustedDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        activity.showProgress(false);
        activity.resumeFirewall();
    }

    /**
     * The firewall flag is set back at once, while hiding the bar and the toast are posted through
     * mainHandler so they run on the main thread.
     */
    @Override
    public void onError(Throwable error) {
        activity.resumeFirewall();
        activity.mainHandler.post(this::showFailure);
    }

    void showFailure() {
        activity.showProgress(false);
        Toast.makeText(
                activity.getApplicationContext(), StringIds.scan_failed, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onDeviceFound(
            BluetoothDevice device,
            BluetoothClass bluetoothClass,
            short rssi) {
        String address = device.getAddress();
        DeviceNameResolver deviceNameResolver = new DeviceNameResolver();
        AlertContext alertContext
                = new AlertContext(activity);
        // The unknown-device string is passed as the resolver's fallback, and a null result is
        // still replaced with it below, so the stored name is never null.
        String nameOrNull = deviceNameResolver.resolveName(alertContext,
                device,
                activity.getString(StringIds.unknown_device));
        // The class label comes from the shared class-name table held by AppComponentProvider.
        DeviceClassLabeler bluetoothDeviceTypeResolver = new DeviceClassLabeler(
                new AlertContext(activity),
                AppComponentProvider.getInstance().getDeviceClassNames());
        String deviceClass = bluetoothDeviceTypeResolver.describeClass(bluetoothClass);
        if (nameOrNull == null) {
            nameOrNull = activity.getString(StringIds.unknown_device);
        }
        GenericBluetoothDevice foundDevice = new GenericBluetoothDevice(address,
                nameOrNull,
                deviceClass);
        // Repeated reports are dropped by contains, which relies on GenericBluetoothDevice
        // equality. Only a new device triggers the adapter update and the empty-state check.
        if (!activity.foundDevices.contains(foundDevice)) {
            activity.foundDevices.add(foundDevice);
            activity.deviceAdapter.setDevices(
                    activity.foundDevices);
            activity.updateEmptyState();
        }
    }

    @Override
    public void onStarted() {
        activity.showProgress(true);
        activity.runBackgroundTask();
    }
}
