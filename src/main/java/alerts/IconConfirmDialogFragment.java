/*
 * Lets callers pass resource ids instead of text: the ids go into the arguments, become strings
 * when the dialog is built, and the icon is set on the result.
 */
package alerts;

import android.app.Dialog;
import android.os.Bundle;

import app.dialog.ConfirmDialogFragment;

/**
 * A yes/no confirmation whose title, message and icon are resources.
 */
public class IconConfirmDialogFragment extends ConfirmDialogFragment {

    public static IconConfirmDialogFragment newInstance(int title, int message, int icon) {
        IconConfirmDialogFragment fragment = new IconConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putInt("title_res", title);
        args.putInt("message_res", message);
        args.putInt("icon", icon);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // The strings go in under "title" and "message" before the superclass builds the dialog;
        // getString throws for an id of 0.
        args.putString("title", getString(args.getInt("title_res")));
        args.putString("message", getString(args.getInt("message_res")));
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        ((androidx.appcompat.app.AlertDialog) dialog).setIcon(args.getInt("icon"));
        return dialog;
    }
}
