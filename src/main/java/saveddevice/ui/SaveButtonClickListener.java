/*
 * Click listener for the Save button. It forwards to EditDeviceFragment.onSaveClick the fragment,
 * the root view that holds the name field, and the address fixed at construction, along with the
 * view actually clicked.
 */
package saveddevice.ui;

import android.view.View;

public final class SaveButtonClickListener implements View.OnClickListener {
    public final EditDeviceFragment fragment;
    public final View view;
    public final String address;

    /**
     * The address identifies the row to rename.
     */
    public SaveButtonClickListener(EditDeviceFragment fragment, View view, String address) {
        this.fragment = fragment;
        this.view = view;
        this.address = address;
    }

    @Override
    public final void onClick(View view) {
        EditDeviceFragment.onSaveClick(this.fragment, this.view, this.address, view);
    }
}
