/*
 * Forwards a tap on one saved-device row to its adapter through
 * SavedDevicesAdapter.handleItemClick, along with the row's device and view holder.
 * onBindViewHolder creates a fresh instance on every bind, so each listener matches the row's
 * current device.
 */
package com.dorsanor.btfirewall.lib.devices.saved;

import android.view.View;

import com.dorsanor.bluetooth.core.model.GenericBluetoothDevice;

public final class DeviceClickListener implements View.OnClickListener {
    public final SavedDevicesAdapter adapter;

    public final GenericBluetoothDevice device;

    public final SavedDevicesAdapter.SavedDeviceViewHolder holder;

    public DeviceClickListener(SavedDevicesAdapter adapter, GenericBluetoothDevice device, SavedDevicesAdapter.SavedDeviceViewHolder holder) {
        this.adapter = adapter;
        this.device = device;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        SavedDevicesAdapter.handleItemClick(adapter, device, holder, view);
    }
}
