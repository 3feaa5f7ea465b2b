/*
 * Holds the fragment given at construction and passes it, with the clicked view, to a static
 * method of the fragment class, which handles the cancel.
 */
package listeners;

import android.view.View;

import com.dorsanor.btfirewall.lib.addtrusteddevice.ConfirmDialogFragment;

/** Forwards the cancel button of the device-picker sheet to ConfirmDialogFragment.callOnCancel. */
public final class CancelClickListener implements View.OnClickListener {
    public final ConfirmDialogFragment fragment;

    public CancelClickListener(ConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ConfirmDialogFragment.callOnCancel(this.fragment, view);
    }
}
