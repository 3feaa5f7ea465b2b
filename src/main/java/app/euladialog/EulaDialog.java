/*
 * Shows the licence text with accept and decline buttons and reports the choice to the Listener
 * set through setListener. Both buttons also close the dialog, since the builder's default
 * dismissal stays in place.
 */
package app.euladialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.dorsanor.btfirewall.trial.R;

/**
 * The licence agreement: accept or decline. What each answer does is up to the listener.
 */
public class EulaDialog extends DialogFragment {

    public interface Listener {
        void onDecline();

        void onAccept();
    }

    /**
     * A plain field, not kept in the arguments: after recreation it is null, and a press then only
     * closes the dialog.
     */
    private Listener listener = null;

    public static EulaDialog newInstance() {
        return new EulaDialog();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog stays cancelable, so Back closes it with neither callback.
        return new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.eula_title)
                .setMessage(R.string.eula_message)
                .setPositiveButton(R.string.eula_accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onAccept();
                        }
                    }
                })
                .setNegativeButton(R.string.eula_decline, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onDecline();
                        }
                    }
                })
                .create();
    }
}
