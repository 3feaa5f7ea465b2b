/*
 * Routes the help dialog's positive button click to the fragment's positive handler.
 */
package app.help;

import android.content.DialogInterface;

public final class PositiveClickListener implements DialogInterface.OnClickListener {
    public final HelpDialogFragment dialog;

    public PositiveClickListener(HelpDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // If a listener is set, onPositive runs before the dismissal.
        HelpDialogFragment.dispatchPositive(dialog, dialogInterface, i);
    }
}
