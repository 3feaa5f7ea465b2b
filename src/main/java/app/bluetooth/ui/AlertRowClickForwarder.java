/*
 * Passes a tap on an alert row, with the position captured when the row was bound, to the
 * adapter's static dispatch method.
 */
package app.bluetooth.ui;

import android.view.View;

public final class AlertRowClickForwarder implements View.OnClickListener {
    public final AlertListAdapter adapter;
    public final int position;

    public AlertRowClickForwarder(AlertListAdapter alertListAdapter, int i) {
        this.adapter = alertListAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        AlertListAdapter.dispatchAlertRowClick(this.adapter, this.position, view);
    }
}
