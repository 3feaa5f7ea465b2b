/*
 * Adapter listener that forwards an action click to the settings activity's static handler,
 * passing the activity and item list captured at construction together with the clicked position.
 */
package app.settings;

import com.dorsanor.btfirewall.lib.localsettings.LocalDeviceSettingsActivity;

import java.util.List;

import app.bluetooth.ui.DeviceListAdapter;

public final class ListPortSelectListener implements DeviceListAdapter.OnActionClickListener {
    public final LocalDeviceSettingsActivity activity;
    public final List items;

    public ListPortSelectListener(LocalDeviceSettingsActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onActionClick(int position) {
        LocalDeviceSettingsActivity.handleDeviceClick(this.activity, this.items, position);
    }
}
