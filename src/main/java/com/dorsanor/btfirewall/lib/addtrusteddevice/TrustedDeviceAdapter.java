/*
 * Lists Bluetooth devices in a RecyclerView, each row showing a name, address and details, with a
 * check box that marks the device trusted. The adapter keeps two lists: the devices to show, which
 * setDevices replaces, and the checked devices, which outlive rebinding and reloads. Each check
 * change first updates the checked list and then calls onDeviceTrusted or onDeviceUntrusted on the
 * DeviceActionListener. uncheckAll sends the same untrusted report for every checked device.
 */
package com.dorsanor.btfirewall.lib.addtrusteddevice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsanor.bluetooth.core.model.GenericBluetoothDevice;

import listeners.CheckedChangeListener;
import listeners.ItemClickListener;

import app.resourceids.DialogIdResources;
import app.resourceids.DialogLayoutResources;

import java.util.ArrayList;
import java.util.List;

public class TrustedDeviceAdapter extends RecyclerView.Adapter<TrustedDeviceAdapter.DeviceViewHolder> {
    /**
     * May be null; check changes are then still recorded in checkedDevices but reported to no one.
     */
    private DeviceActionListener listener;
    private final List<GenericBluetoothDevice> devices = new ArrayList<>();
    /** The devices whose box is checked, so a recycled row shows its own device's state. */
    private final List<GenericBluetoothDevice> checkedDevices = new ArrayList<>();

    public interface DeviceActionListener {
        void onDeviceUntrusted(GenericBluetoothDevice genericBluetoothDevice);

        void onDeviceTrusted(GenericBluetoothDevice genericBluetoothDevice);
    }

    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        TextView addressText;
        TextView detailText;
        TextView nameText;
        CheckBox trustCheckBox;

        DeviceViewHolder(View view) {
            super(view);
            this.addressText = view.findViewById(DialogIdResources.trustedDeviceAddress);
            this.nameText = view.findViewById(DialogIdResources.trustedDeviceName);
            this.detailText = view.findViewById(DialogIdResources.trustedDeviceDetails);
            this.trustCheckBox = view.findViewById(DialogIdResources.trustedDeviceCheck);
        }
    }

    public TrustedDeviceAdapter(DeviceActionListener deviceActionListener) {
        this.listener = deviceActionListener;
    }

    /**
     * Public static bridges to the private handlers, for objects outside the class such as the row
     * listeners.
     */
    public static void callNotifyCheckChanged(TrustedDeviceAdapter trustedDeviceAdapter, GenericBluetoothDevice genericBluetoothDevice, CompoundButton compoundButton, boolean checked) {
        trustedDeviceAdapter.notifyCheckChanged(genericBluetoothDevice, compoundButton, checked);
    }

    public static void callPerformItemClick(TrustedDeviceAdapter trustedDeviceAdapter, int position, View view) {
        trustedDeviceAdapter.performItemClick(position, view);
    }

    /**
     * compoundButton is not read, so a caller such as uncheckAll may pass null. On uncheck, remove
     * takes out the first entry equal to the device by the device type's equals.
     */
    private void notifyCheckChanged(GenericBluetoothDevice genericBluetoothDevice, CompoundButton compoundButton, boolean checked) {
        if (checked) {
            this.checkedDevices.add(genericBluetoothDevice);
        } else {
            this.checkedDevices.remove(genericBluetoothDevice);
        }
        if (this.listener != null) {
            if (checked) {
                this.listener.onDeviceTrusted(genericBluetoothDevice);
            } else {
                this.listener.onDeviceUntrusted(genericBluetoothDevice);
            }
        }
    }

    private void performItemClick(int position, View view) {
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.devices.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(DeviceViewHolder deviceViewHolder, int position) {
        final GenericBluetoothDevice genericBluetoothDevice = this.devices.get(position);
        deviceViewHolder.nameText.setText(genericBluetoothDevice.getName());
        deviceViewHolder.addressText.setText(genericBluetoothDevice.getAddress());
        deviceViewHolder.detailText.setText(genericBluetoothDevice.getDetails());
        // The holder's earlier listener is dropped first, so setting the box reports nothing for
        // the holder's earlier device. The box then shows this row's device's own state.
        deviceViewHolder.trustCheckBox.setOnCheckedChangeListener(null);
        deviceViewHolder.trustCheckBox.setChecked(this.checkedDevices.contains(genericBluetoothDevice));
        // A new listener per bind ties the box to this row's device.
        deviceViewHolder.trustCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this, genericBluetoothDevice));
        deviceViewHolder.itemView.setOnClickListener(new ItemClickListener(this, position));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public DeviceViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Rows are inflated without being attached, because RecyclerView adds them itself.
        return new DeviceViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(DialogLayoutResources.trustedDeviceItem, viewGroup, false));
    }

    /**
     * Unchecks every checked device and reports each one untrusted, for a caller that replaces
     * this adapter with a new, unchecked one.
     */
    public void uncheckAll() {
        // The loop runs over a copy because notifyCheckChanged removes each device from
        // checkedDevices, and iterating that list directly would throw
        // ConcurrentModificationException. With two checked devices, the listener gets two
        // onDeviceUntrusted calls and the list ends empty.
        for (GenericBluetoothDevice device : new ArrayList<>(this.checkedDevices)) {
            notifyCheckChanged(device, null, false);
        }
    }

    /**
     * The given list is copied into the adapter's own list, so later changes to it are not seen.
     * No change notification is sent here. checkedDevices is left as it is, so a device equal to
     * one in the new list stays checked.
     */
    public void setDevices(List<GenericBluetoothDevice> list) {
        this.devices.clear();
        this.devices.addAll(list);
    }
}
