/*
 * Listens for a checkbox change in one alert row and hands the alert it was built with, the button
 * and the new state to the adapter's static dispatch, which stores the choice.
 */
package app.bluetooth.ui;

import android.widget.CompoundButton;

import app.bluetooth2.BluetoothEvent;

public final class AlertCheckedChangeForwarder implements CompoundButton.OnCheckedChangeListener {
    public final AlertListAdapter alertAdapter;
    public final BluetoothEvent alert;

    public AlertCheckedChangeForwarder(AlertListAdapter alertAdapter, BluetoothEvent alert) {
        this.alertAdapter = alertAdapter;
        this.alert = alert;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AlertListAdapter.dispatchAlertCheckChanged(this.alertAdapter, this.alert, compoundButton, isChecked);
    }
}
