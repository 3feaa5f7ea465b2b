package permissions;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.dialog2.DialogBuilder;
import app.rating.StringIds;

/**
 * Tells the user that a permission was refused and offers to open the app's settings, where it
 * can be granted.
 */
public class SettingsDialogFragment extends DialogFragment {
    private SettingsListener listener = null;

    public static SettingsDialogFragment newInstance(String title, String message) {
        SettingsDialogFragment fragment = new SettingsDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(SettingsListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogBuilder builder = new DialogBuilder(requireContext());
        builder.setTitle(requireArguments().getString("title"));
        builder.setMessage(requireArguments().getString("message"));
        builder.setPositiveButton(StringIds.actionSettings, (dialog, which) -> {
            if (listener != null) {
                listener.onOpenSettings();
            }
        });
        builder.setPositiveButtonRes(StringIds.cancelButtonId, (dialog, which) -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        setCancelable(false);
        return builder.build();
    }

    /**
     * The user's choice: open the settings, or cancel.
     */
    public interface SettingsListener {
        void onCancel();

        void onOpenSettings();
    }
}
