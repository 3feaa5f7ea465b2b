/*
 * Forwards a click on the pairing dialog's remove button to PairingDialogFragment.onDeleteClicked
 * with the held dialog and the clicked view.
 */
package app.firewall.ui2;

import android.view.View;

public final class DeleteClickListener implements View.OnClickListener {

    private final PairingDialogFragment dialog;

    public DeleteClickListener(final PairingDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        PairingDialogFragment.onDeleteClicked(this.dialog, v);
    }
}
