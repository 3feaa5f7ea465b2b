/*
 * Lists Bluetooth events in a RecyclerView, each row showing the device name and address with a
 * checkbox for whether alerts of that event's type are on. The checkbox state is read from and
 * written to AlertPreferences by event type. Changes travel through an AlertCheckedChangeForwarder
 * back to applyAlertChange, and row taps go through an AlertRowClickForwarder to onAlertRowClick.
 */
package app.bluetooth.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bluetooth2.BluetoothEvent;
import app.resourceids.DialogIdResources;
import app.resourceids.DialogLayoutResources;

import java.util.List;

public class AlertListAdapter extends RecyclerView.Adapter<AlertListAdapter.AlertViewHolder> {
    /**
     * Held by reference, not copied, so the caller's later changes to the list show in
     * getItemCount and the next bind.
     */
    private List<BluetoothEvent> bluetoothEvents;
    private AlertPreferences prefs = null;

    static class AlertViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView nameView;
        TextView descriptionView;

        AlertViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(DialogIdResources.alertNameText);
            this.descriptionView = (TextView) view.findViewById(DialogIdResources.alertDescriptionText);
            this.checkBox = (CheckBox) view.findViewById(DialogIdResources.alertCheckBox);
        }
    }

    public AlertListAdapter(Context context, List<BluetoothEvent> list) {
        this.bluetoothEvents = list;
        this.prefs = new AlertPreferences(context);
    }

    @Override
    public void onBindViewHolder(AlertViewHolder alertViewHolder, int i) {
        BluetoothEvent bluetoothEvent = this.bluetoothEvents.get(i);
        alertViewHolder.nameView.setText(bluetoothEvent.getDeviceName());
        alertViewHolder.descriptionView.setText(bluetoothEvent.getDeviceAddress());
        // Detach the listener of a recycled row so setChecked does not store the value for its previous alert
        alertViewHolder.checkBox.setOnCheckedChangeListener(null);
        // The state comes from the event's type, so two rows for events of the same type share one
        // stored value: toggling one changes what the other shows when it is next bound.
        alertViewHolder.checkBox.setChecked(this.prefs.isAlertEnabled(bluetoothEvent.getType()));
        // A new forwarder per bind ties the listener to the event now shown in this row.
        alertViewHolder.checkBox.setOnCheckedChangeListener(new AlertCheckedChangeForwarder(this, bluetoothEvent));
        // The position is fixed when the row is bound.
        alertViewHolder.itemView.setOnClickListener(new AlertRowClickForwarder(this, i));
    }

    @Override
    public AlertViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AlertViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(DialogLayoutResources.alertListItem, viewGroup, false));
    }

    private void onAlertRowClick(int i, View view) {
    }

    /**
     * Only the event's type is used to pick the preference key.
     */
    private void applyAlertChange(BluetoothEvent bluetoothEvent, CompoundButton compoundButton, boolean isChecked) {
        this.prefs.setAlertEnabled(bluetoothEvent.getType(), isChecked);
    }

    @Override
    public int getItemCount() {
        return this.bluetoothEvents.size();
    }

    public static void dispatchAlertRowClick(AlertListAdapter alertListAdapter, int i, View view) {
        alertListAdapter.onAlertRowClick(i, view);
    }

    public static void dispatchAlertCheckChanged(AlertListAdapter alertListAdapter, BluetoothEvent bluetoothEvent, CompoundButton compoundButton, boolean isChecked) {
        alertListAdapter.applyAlertChange(bluetoothEvent, compoundButton, isChecked);
    }
}
