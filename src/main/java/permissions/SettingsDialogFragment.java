/*
 * Shows a two-button dialog whose title and message come from the arguments newInstance stores,
 * and reports the user's choice to an optional ChoiceListener. The arguments are kept when the
 * fragment is recreated but the listener is not, so after a rotation the buttons report nothing
 * until setListener is called again.
 */
package permissions;

import com.dorsanor.btfirewall.trial.R;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Told when a permission was refused before: explains why it is needed and offers the app's
 * settings page. Settings reports onOpenSettings; Cancel or dismissing reports onDismissed.
 */
public class SettingsDialogFragment extends DialogFragment {
    private ChoiceListener listener = null;

    public interface ChoiceListener {
        void onDismissed();

        void onOpenSettings();
    }

    public static SettingsDialogFragment newInstance(String title, String message) {
        SettingsDialogFragment fragment = new SettingsDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(ChoiceListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if the fragment was created without newInstance; a missing key
        // gives a null title or message.
        return new MaterialAlertDialogBuilder(requireContext())
                .setTitle(requireArguments().getString("title"))
                .setMessage(requireArguments().getString("message"))
                .setPositiveButton(R.string.open_settings, (dialog, which) -> {
                    if (listener != null) listener.onOpenSettings();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (listener != null) listener.onDismissed();
                })
                .create();
    }

    /**
     * Back or a tap outside comes here, not through the Cancel button, so each way of leaving
     * reports onDismissed once.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) listener.onDismissed();
    }
}
