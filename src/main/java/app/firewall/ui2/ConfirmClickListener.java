/*
 * Forwards a save-button click to PairingDialogFragment.onConfirmClicked, passing the dialog, the
 * inflated dialog view held since construction, and the clicked view.
 */
package app.firewall.ui2;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {

    private final PairingDialogFragment dialog;
    private final View view;

    public ConfirmClickListener(final PairingDialogFragment dialog, final View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public final void onClick(final View v) {
        PairingDialogFragment.onConfirmClicked(this.dialog, this.view, v);
    }
}
