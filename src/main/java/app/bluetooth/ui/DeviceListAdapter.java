/*
 * Shows Bluetooth devices in a RecyclerView, each row with the address as title, a name as
 * subtitle, the device details and a remove button. The adapter keeps its own copy of the devices,
 * which updateDevices replaces wholesale. Taps on a row or its button reach the optional listeners
 * through forwarder objects that carry the bound position, then a static dispatch method and a
 * private notify method.
 */
package app.bluetooth.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsanor.bluetooth.core.model.GenericBluetoothDevice;

import app.resourceids.DialogIdResources;
import app.resourceids.DialogLayoutResources;
import saveddevice.ui.DeviceRepository;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder> {
    /**
     * Filled by addAll into the adapter's own list, so later changes to the caller's list do not
     * reach the adapter; a null list throws.
     */
    private final List<GenericBluetoothDevice> devices = new ArrayList<>();
    private OnRowClickListener rowClickListener = null;
    private OnActionClickListener actionClickListener = null;
    /**
     * True unless the first constructor turns it off; the listener constructor always leaves the
     * button shown.
     */
    private boolean showActionButton = true;

    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        TextView addressView;
        TextView subtitleView;
        TextView titleView;
        ImageButton removeButton;

        DeviceViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(DialogIdResources.deviceTitleText);
            this.subtitleView = (TextView) view.findViewById(DialogIdResources.deviceSubtitleText);
            this.addressView = (TextView) view.findViewById(DialogIdResources.deviceAddressText);
            this.removeButton = (ImageButton) view.findViewById(DialogIdResources.removeDeviceButton);
        }
    }

    public interface OnActionClickListener {
        void onActionClick(int i);
    }

    public interface OnRowClickListener {
        void onRowClick(int i);
    }

    /**
     * Rows built this way have no listeners, so taps on them do nothing.
     */
    public DeviceListAdapter(List<GenericBluetoothDevice> list, boolean showActionButton) {
        this.devices.addAll(list);
        this.showActionButton = showActionButton;
    }

    public DeviceListAdapter(List<GenericBluetoothDevice> list, OnRowClickListener onRowClickListener, OnActionClickListener onActionClickListener) {
        this.devices.addAll(list);
        this.rowClickListener = onRowClickListener;
        this.actionClickListener = onActionClickListener;
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder deviceViewHolder, int i) {
        // Each bind creates a new DeviceRepository to look up a saved name for the address.
        GenericBluetoothDevice genericBluetoothDevice = this.devices.get(i);
        String name = genericBluetoothDevice.getName();
        // A saved name for the device takes precedence over the reported one
        String deviceName = new DeviceRepository(deviceViewHolder.itemView.getContext()).getDeviceName(genericBluetoothDevice.getAddress());
        if (deviceName != null) {
            name = deviceName;
        }
        // The title shows the address and the subtitle the name, while the view named for the
        // address shows the details.
        deviceViewHolder.titleView.setText(genericBluetoothDevice.getAddress());
        deviceViewHolder.subtitleView.setText(name);
        deviceViewHolder.addressView.setText(genericBluetoothDevice.getDetails());
        // Forwarders carry position i as bound, so a listener gets an index into the list that was
        // current at bind time.
        deviceViewHolder.itemView.setOnClickListener(new DeviceRowClickForwarder(this, i));
        // The listener is attached even when the button is hidden; GONE keeps it from being
        // tapped.
        deviceViewHolder.removeButton.setOnClickListener(new DeviceActionClickForwarder(this, i));
        if (this.showActionButton) {
            deviceViewHolder.removeButton.setVisibility(View.VISIBLE);
        } else {
            // The hidden button takes no space in the row.
            deviceViewHolder.removeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Clears and refills rather than swapping the list, then asks for every row to be rebound, so
     * the positions held by old forwarders are replaced.
     */
    public void updateDevices(List<GenericBluetoothDevice> list) {
        this.devices.clear();
        this.devices.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new DeviceViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(DialogLayoutResources.deviceListItem, viewGroup, false));
    }

    /**
     * Does nothing when no listener was given; only the position is passed on.
     */
    private void notifyRowClick(int i, View view) {
        OnRowClickListener onRowClickListener = this.rowClickListener;
        if (onRowClickListener != null) {
            onRowClickListener.onRowClick(i);
        }
    }

    private void notifyActionClick(int i, View view) {
        OnActionClickListener onActionClickListener = this.actionClickListener;
        if (onActionClickListener != null) {
            onActionClickListener.onActionClick(i);
        }
    }

    @Override
    public int getItemCount() {
        return this.devices.size();
    }

    public static void dispatchRowClick(DeviceListAdapter deviceListAdapter, int i, View view) {
        deviceListAdapter.notifyRowClick(i, view);
    }

    public static void dispatchActionClick(DeviceListAdapter deviceListAdapter, int i, View view) {
        deviceListAdapter.notifyActionClick(i, view);
    }
}
