/*
 * Click listener that forwards each click, with the clicked view, to
 * EditDeviceFragment.onCancelClick for the fragment captured at construction.
 */
package saveddevice.ui;

import android.view.View;

public final class CancelButtonClickListener implements View.OnClickListener {
    public final EditDeviceFragment fragment;

    public CancelButtonClickListener(EditDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        EditDeviceFragment.onCancelClick(this.fragment, view);
    }
}
