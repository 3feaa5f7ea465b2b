/*
 * Sends a tap on a whole device row, with the position fixed at bind time, to the adapter's static
 * row dispatch method.
 */
package app.bluetooth.ui;

import android.view.View;

public final class DeviceRowClickForwarder implements View.OnClickListener {
    public final DeviceListAdapter adapter;
    public final int position;

    public DeviceRowClickForwarder(DeviceListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        DeviceListAdapter.dispatchRowClick(adapter, position, view);
    }
}
