package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.rating.StringIds;

/**
 * Dialog fragment for simple message with OK button
 */
public class MessageDialogFragment extends DialogFragment {
    /**
     * Not stored in the arguments, so after the fragment is recreated this is null and OK only
     * dismisses until setListener is called again.
     */
    private ConfirmListener listener = null;

    /**
     * Create instance fragment
     * @param title Title for the dialog
     * @param message Message to be displayed
     * @return The created fragment
     */
    public static MessageDialogFragment newInstance(String title, String message) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        // Title and message go into the arguments so they survive recreation of the fragment.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Assign confirm listener
     * @param listener Listen to receive the event
     */
    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        Bundle args = getArguments();
        String title = null;
        String message = null;
        // Arguments are null when the fragment was built without newInstance; the builder then
        // receives a null title and message.
        if (args != null) {
            title = args.getString("title");
            message = args.getString("message");
        }

        builder.setTitle(title);
        builder.setMessage(message);

        int buttonId = StringIds.positiveButtonId;
        // Set up the buttons
        builder.setPositiveButton(buttonId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the listener runs, and is dismissed even when no
                // listener is set.
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        return builder.create();
    }

    /**
     * Interface for notification of confirmation of dialog
     */
    public interface ConfirmListener {
        /**
         * Handle positive response to dialog
         */
        void onConfirm();
    }


}
