/*
 * Sends a tap on a device row's remove button, with the position fixed at bind time, to the
 * adapter's static dispatch method.
 */
package app.bluetooth.ui;

import android.view.View;

public final class DeviceActionClickForwarder implements View.OnClickListener {
    public final DeviceListAdapter adapter;
    public final int position;

    public DeviceActionClickForwarder(DeviceListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        DeviceListAdapter.dispatchActionClick(adapter, position, view);
    }
}
