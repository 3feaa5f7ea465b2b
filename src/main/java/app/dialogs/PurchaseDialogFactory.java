/*
 * Each public method picks a title and message string pair and hands the resolved strings to
 * MessageDialogFragment.newInstance; the caller still has to show the returned fragment.
 */
package app.dialogs;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dorsanor.btfirewall.trial.R;

import app.dialog.MessageDialogFragment;

/**
 * Builds the purchase result dialogs: success, pending and failed.
 */
public class PurchaseDialogFactory {

    public DialogFragment createSuccessDialog(FragmentActivity activity) {
        return create(activity, R.string.purchase_success_title, R.string.purchase_success_message);
    }

    public DialogFragment createPendingDialog(FragmentActivity activity) {
        return create(activity, R.string.purchase_pending_title, R.string.purchase_pending_message);
    }

    public DialogFragment createFailedDialog(FragmentActivity activity) {
        return create(activity, R.string.purchase_failed_title, R.string.purchase_failed_message);
    }

    private DialogFragment create(FragmentActivity activity, int titleId, int messageId) {
        // Strings are resolved here with the activity, so the fragment receives text rather than
        // resource ids.
        return MessageDialogFragment.newInstance(activity.getString(titleId), activity.getString(messageId));
    }
}
