/*
 * Forwards the version help dialog's positive-button click to the owning fragment.
 */
package app.help;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final VersionHelpDialogFragment dialog;

    public DismissClickListener(VersionHelpDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The fragment dismisses itself only if a listener is set.
        VersionHelpDialogFragment.dispatchDismiss(dialog, dialogInterface, i);
    }
}
