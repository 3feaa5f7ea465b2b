package saveddevice.ui;

import android.view.View;

import com.dorsanor.btfirewall.lib.devices.saved.SavedDevicesFragment;

public final class DeleteDeviceClickListener implements View.OnClickListener {
    public final SavedDevicesFragment fragment;
    public final View view;

    public DeleteDeviceClickListener(SavedDevicesFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        // Passes both the view bound at construction and the clicked view on to handleAddDeviceClick.
        SavedDevicesFragment.handleAddDeviceClick(this.fragment, this.view, view);
    }
}
