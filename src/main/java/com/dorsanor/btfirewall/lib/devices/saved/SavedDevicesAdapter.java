/*
 * Shows saved Bluetooth devices as rows of name, address and type, and keeps its own copy of the
 * list, which setDevices replaces. Each bind attaches a DeviceClickListener. Its tap returns
 * through handleItemClick and dispatchItemClick to the OnItemClickListener given at construction,
 * with the row's options view as the menu anchor.
 */
package com.dorsanor.btfirewall.lib.devices.saved;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsanor.bluetooth.core.model.GenericBluetoothDevice;

import app.resourceids.DialogIdResources;
import app.resourceids.DialogLayoutResources;

import java.util.ArrayList;
import java.util.List;

public class SavedDevicesAdapter extends RecyclerView.Adapter<SavedDevicesAdapter.SavedDeviceViewHolder> {
    private final List<GenericBluetoothDevice> devices = new ArrayList<>();
    private OnItemClickListener clickListener = null;

    SavedDevicesAdapter(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /*
     * Checks the adapter data to see if it's usable for display.
     * True signals there's nothing to render.
     */
    boolean hasNoDevices() {
        return devices.isEmpty();
    }

    @Override
    public SavedDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself, while
        // passing the parent still applies its layout params.
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(DialogLayoutResources.item_saved_device, parent, false);
        return new SavedDeviceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SavedDeviceViewHolder holder, int position) {
        GenericBluetoothDevice device = devices.get(position);
        holder.nameView.setText(device.getName());
        holder.addressView.setText(device.getAddress());
        holder.typeView.setText(device.getType());
        // A new listener on each bind keeps a recycled holder from reporting the device it showed
        // before.
        holder.itemView.setOnClickListener(new DeviceClickListener(this, device, holder));
    }

    private void dispatchItemClick(GenericBluetoothDevice device, SavedDeviceViewHolder holder, View view) {
        // With no listener set, taps are dropped. The anchor passed on is the row's device_options
        // view, not the tapped view.
        if (clickListener != null) {
            clickListener.onItemClick(device, holder.itemView.findViewById(DialogIdResources.device_options));
        }
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    void setDevices(List<GenericBluetoothDevice> newDevices) {
        // Copies the elements rather than keeping the caller's list, so later changes to that list
        // don't reach the adapter until the next call.
        devices.clear();
        devices.addAll(newDevices);
        // Only rows 0 to the new size minus one are flagged here. SavedDevicesFragment follows
        // each call with notifyDataSetChanged in updateEmptyState.
        notifyItemRangeChanged(0, devices.size());
    }

    public interface OnItemClickListener {
        void onItemClick(GenericBluetoothDevice pairedDevice, View anchor);
    }

    static class SavedDeviceViewHolder extends RecyclerView.ViewHolder {
        TextView nameView = null;
        TextView addressView = null;
        TextView typeView = null;

        SavedDeviceViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(DialogIdResources.device_name);
            addressView = itemView.findViewById(DialogIdResources.device_address);
            typeView = itemView.findViewById(DialogIdResources.device_type);
        }
    }

    public static void handleItemClick(SavedDevicesAdapter adapter, GenericBluetoothDevice device, SavedDeviceViewHolder holder, View view) {
        adapter.dispatchItemClick(device, holder, view);
    }
}
