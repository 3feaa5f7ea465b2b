/*
 * Row-click listener that hands only the clicked position to a static method on the settings
 * activity.
 */
package app.settings;

import com.dorsanor.btfirewall.lib.localsettings.LocalDeviceSettingsActivity;

import app.bluetooth.ui.DeviceListAdapter;

public final class PortSelectListener implements DeviceListAdapter.OnRowClickListener {
    @Override
    public final void onRowClick(int position) {
        LocalDeviceSettingsActivity.noOp(position);
    }
}
