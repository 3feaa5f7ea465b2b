package app.permission;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.resourceids.StringIds;

/**
 * Tells the user that a refused permission can now only be granted in the app settings.
 * "Open settings" reports onDismiss (the caller leaves for the settings), "Not now" reports
 * onRetry.
 */
public class SettingsDialog extends DialogFragment {

    private Listener listener = null;

    public static SettingsDialog create(String title, String message) {
        SettingsDialog fragment = new SettingsDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MaterialAlertDialogBuilder(requireContext())
                .setTitle(requireArguments().getString("title"))
                .setMessage(requireArguments().getString("message"))
                .setPositiveButton(StringIds.permissionOpenSettingsButton, (dialog, which) -> {
                    if (listener != null) {
                        listener.onDismiss();
                    }
                })
                .setNegativeButton(StringIds.permissionNotNowButton, (dialog, which) -> {
                    if (listener != null) {
                        listener.onRetry();
                    }
                })
                .create();
    }

    public interface Listener {
        void onRetry();

        void onDismiss();
    }
}
