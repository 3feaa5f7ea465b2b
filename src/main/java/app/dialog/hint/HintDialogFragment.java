/*
 * Builds an OK-only message dialog from arguments, and five factories all feed create. The
 * arguments are a title id, a message given as text or as a resource, an optional icon, a dialog
 * style and an optional day count formatted into the message. OK dismisses the dialog and then
 * tells the listener, which is a field and is not saved in the arguments.
 */
package app.dialog.hint;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.rating.StringIds;

/**
 * Dialog fragment that shows a hint or an information message with an OK button.
 */
public class HintDialogFragment extends DialogFragment {
    private HintDialogListener listener = null;

    /** A title and a message, both resources, with an icon. */
    public static HintDialogFragment newInstance(int title, int message, int icon) {
        return create(title, null, message, icon, 0, null);
    }

    /** A title and a message text, shown with the given dialog style. */
    public static HintDialogFragment newInstance(int title, String message, int style) {
        return create(title, message, 0, 0, style, null);
    }

    /** A title and a message text, with an icon. */
    public static HintDialogFragment newInstanceWithText(int title, String message, int icon) {
        return create(title, message, 0, icon, 0, null);
    }

    /** A title and a message text in which the days left are filled in. */
    public static HintDialogFragment newInstanceWithMessage(int title, String message, int days) {
        return create(title, message, 0, 0, 0, days);
    }

    /** A title and a message resource in which the days left are filled in. */
    public static HintDialogFragment newInstanceNoAd(int title, int message, int days) {
        return create(title, null, message, 0, 0, days);
    }

    /**
     * Options a factory doesn't use are stored as null or 0. days is boxed so that null can mean
     * absent, and only then is the "days" key left out.
     */
    private static HintDialogFragment create(int title, String messageText, int messageRes, int icon,
                                             int style, Integer days) {
        HintDialogFragment fragment = new HintDialogFragment();
        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putString("message_text", messageText);
        args.putInt("message_res", messageRes);
        args.putInt("icon", icon);
        args.putInt("style", style);
        if (days != null) {
            args.putInt("days", days);
        }
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(HintDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // Every factory except newInstance(int, String, int) passes 0 as the style.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext(), args.getInt("style"));
        String message = args.getString("message_text");
        // Text wins over the resource; with neither, the message stays null.
        if (message == null && args.getInt("message_res") != 0) {
            message = getString(args.getInt("message_res"));
        }
        // The presence of the key decides, not its value, so days 0 is still formatted. "%d days
        // left" with days 5 becomes "5 days left", text with no specifier is unchanged, and a
        // specifier that cannot take an int makes String.format throw.
        if (message != null && args.containsKey("days")) {
            message = String.format(message, args.getInt("days"));
        }
        builder.setTitle(args.getInt("title"));
        builder.setMessage(message);
        if (args.getInt("icon") != 0) {
            builder.setIcon(args.getInt("icon"));
        }
        // Dismisses before calling the listener; closing the dialog with Back makes no call.
        builder.setPositiveButton(StringIds.positiveButtonId, (dialog, which) -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onDismissed();
            }
        });
        return builder.create();
    }

    /**
     * Notified when the user closes the dialog with OK.
     */
    public interface HintDialogListener {
        void onDismissed();
    }
}
