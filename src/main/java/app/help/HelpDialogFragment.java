package app.help;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.rating.LayoutIds;
import app.rating.StringIds;
import app.rating.ViewIds;

/**
 * Dialog fragment to help user.
 */
public class HelpDialogFragment extends DialogFragment {
    /**
     * Not stored in the arguments; after recreation it is null until setListener is called again.
     */
    private HelpListener listener = null;

    /**
     * Static entry points let the separate click listener classes reach the private notify
     * methods.
     */
    public static void dispatchNegative(HelpDialogFragment dialog, DialogInterface dialogInterface, int i) {
        dialog.notifyNegative(dialogInterface, i);
    }

    public static void dispatchPositive(HelpDialogFragment dialog, DialogInterface dialogInterface, int i) {
        dialog.notifyPositive(dialogInterface, i);
    }

    /**
     * This code dismisses the fragment only when a listener is set, and only after notifying it.
     */
    private void notifyPositive(DialogInterface dialogInterface, int i) {
        if (listener != null) {
            listener.onPositive();
            dismiss();
        }
    }

    /**
     * Wired to the neutral "more help" button, not a negative button.
     */
    private void notifyNegative(DialogInterface dialogInterface, int i) {
        if (listener != null) {
            listener.onNegative();
            dismiss();
        }
    }

    /**
     * Create instance of HelpDialogFragment for a particular help screen
     * @param title Title for the dialog
     * @param screenName Name of help screen
     * @param helpContent Help content
     * @return The created dialog
     */
    public static HelpDialogFragment newInstance(String title, String screenName, String helpContent) {
        HelpDialogFragment fragment = new HelpDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("screenName", screenName);
        args.putString("helpContent", helpContent);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Assign listener for user's response
     * @param listener Listens for user response.
     */
    public void setListener(HelpListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        View view = inflater.inflate(LayoutIds.helpDialog, null);

        String title = getArguments().getString("title");
        String screenName = getArguments().getString("screenName");
        String helpContent = getArguments().getString("helpContent");

        // A null screen name or help content leaves the layout's own text in that view unchanged.
        if (screenName != null) {
            TextView screenNameView = view.findViewById(ViewIds.helpScreenName);
            screenNameView.setText(screenName);
        }
        if (helpContent != null) {
            TextView helpContentView = view.findViewById(ViewIds.helpContent);
            helpContentView.setText(helpContent);
        }

        // Positive goes to PositiveClickListener, and the neutral "more help" button goes to
        // NegativeClickListener and so to onNegative.
        return new MaterialAlertDialogBuilder(requireContext())
                .setTitle(title)
                .setView(view)
                .setPositiveButton(StringIds.positiveButtonId, new PositiveClickListener(this))
                .setNeutralButton(requireContext().getString(StringIds.moreHelpButtonId), new NegativeClickListener(this))
                .create();
    }

    /**
     * Interface for notification of confirmation of dialog
     */
    public interface HelpListener {
        /**
         * Handle positive response when dialog help is no longer needed
         */
        void onPositive();

        /**
         * Handle negative response when the user wants the version help.
         */
        void onNegative();
    }


}
