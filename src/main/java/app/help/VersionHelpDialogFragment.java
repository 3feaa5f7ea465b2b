package app.help;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.rating.StringIds;
import app.rating.ViewIds;
import app.text.UrlLinkifier;

/**
 * Dialog fragment to present version help to user.
 */
public class VersionHelpDialogFragment extends DialogFragment {
    /**
     * Not stored in the arguments; after recreation it is null until setListener is called again.
     */
    private VersionHelpListener listener = null;

    /**
     * Static entry points let the separate listener classes reach the private notify methods.
     */
    public static void dispatchDismiss(VersionHelpDialogFragment dialog, DialogInterface dialogInterface, int i) {
        dialog.notifyDismiss(dialogInterface, i);
    }

    public static void dispatchVersion(VersionHelpDialogFragment dialog, String s) {
        dialog.notifyVersion(s);
    }

    /**
     * Selecting a version does not dismiss; the dialog stays open.
     */
    private void notifyVersion(String s) {
        if (listener != null) {
            listener.onVersionSelected(s);
        }
    }

    /**
     * The fragment is dismissed only when a listener is set.
     */
    private void notifyDismiss(DialogInterface dialogInterface, int i) {
        if (listener != null) {
            listener.onDismiss();
            dismiss();
        }
    }

    /**
     * Create instance of VersionHelpDialogFragment for a particular help screen
     * @param versionHeader Text shown in the version header view
     * @param helpLayoutResId Layout resource of the help content
     * @return The created dialog
     */
    public static VersionHelpDialogFragment newInstance(final String versionHeader, final int helpLayoutResId) {
        VersionHelpDialogFragment fragment = new VersionHelpDialogFragment();
        Bundle args = new Bundle();
        args.putInt("helpLayoutResId", helpLayoutResId);
        args.putString("versionHeader", versionHeader);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Assign listener for user's response
     * @param listener Listens for user response.
     */
    public void setListener(VersionHelpListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The layout id comes from the arguments and must name a layout containing the
        // ViewIds.versionHeader TextView.
        final int layoutResId = getArguments().getInt("helpLayoutResId");
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        View view = inflater.inflate(layoutResId, null);

        final String versionHeader = getArguments().getString("versionHeader");
        final TextView versionHeaderView = view.findViewById(ViewIds.versionHeader);
        // Fails at creation rather than later at the first link click.
        if (versionHeaderView == null) {
            throw new RuntimeException("Missing resource: Full help layout is missing TextView named 'version_header'.");
        }
        final UrlLinkifier linkifier = new UrlLinkifier();
        // requireActivity() throws if the fragment is detached; link clicks reach notifyVersion
        // through HelpVersionForwarder.
        linkifier.setLinkifiedText(requireActivity(), versionHeaderView, versionHeader, new HelpVersionForwarder(this));

        return new MaterialAlertDialogBuilder(requireContext())
                .setTitle(StringIds.helpTitleId)
                .setView(view)
                .setPositiveButton(StringIds.positiveButtonId, new DismissClickListener(this))
                .create();
    }

    /**
     * Interface for notification of confirmation of dialog
     */
    public interface VersionHelpListener {
        /**
         * Handle positive response when dialog help is no longer needed
         */
        void onDismiss();

        /**
         * Handle help request for a specific version.
         */
        void onVersionSelected(String version);
    }


}
