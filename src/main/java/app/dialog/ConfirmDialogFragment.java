package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.rating.StringIds;

/**
 * Dialog fragment for confirming yes/no
 */
public class ConfirmDialogFragment extends DialogFragment {
    /**
     * With no listener set, both buttons do nothing beyond what the builder does by default.
     */
    private ChoiceListener listener = null;

    /**
     * Create instance fragment
     * @param title Title for the dialog
     * @param message Message to be displayed
     * @return The created fragment
     */
    public static ConfirmDialogFragment newInstance(String title, String message) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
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
    public void setListener(ChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must come from newInstance; there is no null check.
        String title = getArguments().getString("title");
        String message = getArguments().getString("message");

        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setTitle(title);
        builder.setMessage(message);

        int buttonId = StringIds.yesButtonId;
        // Set up the buttons
        builder.setPositiveButton(buttonId, new DialogInterface.OnClickListener() {
            // Reads the outer field at click time, so a listener set after the dialog is built is
            // still used.
            private ChoiceListener getListener() {
                return listener;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (getListener() != null) {
                    getListener().onPositive();
                }
            }
        });

        // buttonId is reused for the "no" label, whose click reports onNegative.
        buttonId = StringIds.noButtonId;
        // Set up the buttons
        builder.setNegativeButton(buttonId, new DialogInterface.OnClickListener() {
            private ChoiceListener getListener() {
                return listener;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A null listener makes the click a no-op here.
                if (getListener() != null) {
                    getListener().onNegative();
                }
            }
        });

        return builder.create();
    }

    /**
     * Interface for notification positive/negative response of dialog
     */
    public interface ChoiceListener {
        /**
         * Handle positive response to dialog
         */
        void onPositive();

        /**
         * Handle negative response to dialog
         */
        void onNegative();
    }


}
