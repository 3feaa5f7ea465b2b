/*
 * Builds and shows an info dialog from three string resources. show resolves the texts, packs them
 * into the fragment's arguments and hands the two callbacks to the fragment as plain fields before
 * showing it. onCreateDialog rebuilds the view from the arguments, so the texts survive
 * recreation, and sends clicks on links in the details to the link callback. onDismiss fires the
 * completion listener whenever the dialog goes away, by the OK button or otherwise.
 */
package upgrade;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dorsanor.btfirewall.trial.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.text.StringCallback;
import app.text.UrlLinkifier;
import components.CompletionListener;

/**
 * Shows the app's info dialog: its title, a summary and details whose links are reported to the
 * caller before they open.
 */
public class UpgradeFlow {
    private final Context context;
    private final FragmentManager fragmentManager;

    public UpgradeFlow(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Strings are resolved here with the caller's context, so the dialog keeps the texts from the
     * moment of the call. The fields must be set before show, because onCreateDialog and onDismiss
     * read them later.
     */
    public void show(int titleResId, int summaryResId, int detailsResId, StringCallback linkCallback, CompletionListener completionListener) {
        InfoDialogFragment fragment = InfoDialogFragment.newInstance(context.getString(titleResId), context.getString(summaryResId), context.getString(detailsResId));
        fragment.linkCallback = linkCallback;
        fragment.completionListener = completionListener;
        fragment.show(fragmentManager, "upgrade_info_dialog");
    }

    public static class InfoDialogFragment extends DialogFragment {
        // Not kept in the arguments: after recreation the dialog still shows, and reports nothing.
        StringCallback linkCallback;
        CompletionListener completionListener;

        static InfoDialogFragment newInstance(String title, String summary, String details) {
            InfoDialogFragment fragment = new InfoDialogFragment();
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("summary", summary);
            args.putString("details", details);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Reads only the arguments for its texts, so a recreated fragment shows the same title,
         * summary and details.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            View view = LayoutInflater.from(requireContext()).inflate(R.layout.upgrade_info_dialog, null);
            ((TextView) view.findViewById(R.id.info_summary)).setText(getArguments().getString("summary"));
            // The lambda reads linkCallback at click time rather than when the dialog is built,
            // and the null check covers a fragment that has no callback.
            new UrlLinkifier().setLinkifiedText(requireActivity(), view.findViewById(R.id.info_details), getArguments().getString("details"), url -> {
                if (linkCallback != null) {
                    linkCallback.onLinkClicked(url);
                }
            });
            // The OK button has no listener but still closes the dialog, because alert dialog
            // buttons dismiss on press. That dismissal reaches onDismiss below.
            return new MaterialAlertDialogBuilder(requireContext())
                    .setTitle(getArguments().getString("title"))
                    .setView(view)
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // Runs for every way the dialog closes, whether OK, back or a touch outside, so the
            // listener hears about each shown dialog once.
            if (completionListener != null) {
                completionListener.onComplete();
            }
        }
    }
}
