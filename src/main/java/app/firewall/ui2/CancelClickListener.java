/*
 * Forwards a click on the pairing dialog's cancel button to PairingDialogFragment.onCancelClicked,
 * passing the held dialog and the clicked view.
 */
package app.firewall.ui2;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {

    private final PairingDialogFragment dialog;

    public CancelClickListener(final PairingDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        PairingDialogFragment.onCancelClicked(this.dialog, v);
    }
}
