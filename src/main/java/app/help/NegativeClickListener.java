/*
 * Routes the help dialog's neutral button click to the fragment's negative handler.
 */
package app.help;

import android.content.DialogInterface;

public final class NegativeClickListener implements DialogInterface.OnClickListener {
    public final HelpDialogFragment dialog;

    public NegativeClickListener(HelpDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Does nothing unless a listener is set.
        HelpDialogFragment.dispatchNegative(dialog, dialogInterface, i);
    }
}
