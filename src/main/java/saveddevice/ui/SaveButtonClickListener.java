package saveddevice.ui;

import android.view.View;

public final class SaveButtonClickListener implements View.OnClickListener {
    public final EditDeviceFragment fragment;
    public final View view;
    public final String name;

    /**
     * The name field receives the device address from bindDevice, and that address identifies the
     * row to rename.
     */
    public SaveButtonClickListener(EditDeviceFragment fragment, View view, String name) {
        this.fragment = fragment;
        this.view = view;
        this.name = name;
    }

    @Override
    public final void onClick(View view) {
        EditDeviceFragment.onSaveClick(this.fragment, this.view, this.name, view);
    }
}
