/*
 * Keeps the fragment from construction and hands it, with the clicked view, to a static method of
 * the fragment class, which handles the confirm.
 */
package listeners;

import android.view.View;

import com.dorsanor.btfirewall.lib.addtrusteddevice.ConfirmDialogFragment;

/** Forwards the confirm button of the device-picker sheet to ConfirmDialogFragment.callOnConfirm. */
public final class ConfirmClickListener implements View.OnClickListener {
    public final ConfirmDialogFragment fragment;

    public ConfirmClickListener(ConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ConfirmDialogFragment.callOnConfirm(this.fragment, view);
    }
}
