/*
 * Builds a three-button dialog from resource ids kept in its arguments. In onStart it swaps each
 * button's click handling for a call to ExpiryDialogListener, so a press no longer closes the
 * dialog on its own. The listener is a plain field, not saved in the arguments, so a fragment
 * recreated by the system has none until setListener is called again.
 */
package app.dialog.expiry;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Shown when the trial is over: watch an ad, subscribe or exit. The buttons do not close the
 * dialog by themselves; the listener decides.
 */
public class ExpiryDialogFragment extends DialogFragment {

    public interface ExpiryDialogListener {
        void onWatchAd();

        void onExit();

        void onSubscribe();
    }

    /**
     * While null, every button press does nothing and the dialog stays open.
     */
    private ExpiryDialogListener listener = null;

    /**
     * All arguments are resource ids; iconId 0 means no icon.
     */
    public static ExpiryDialogFragment newInstance(int titleId, int messageId, int iconId,
                                                   int watchAdId, int subscribeId, int exitId) {
        ExpiryDialogFragment fragment = new ExpiryDialogFragment();
        Bundle args = new Bundle();
        args.putInt("title", titleId);
        args.putInt("message", messageId);
        args.putInt("icon", iconId);
        args.putInt("watch_ad", watchAdId);
        args.putInt("subscribe", subscribeId);
        args.putInt("exit", exitId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(ExpiryDialogListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // The null listeners here only create the buttons; left as they are, any press would
        // dismiss the dialog.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext())
                .setTitle(args.getInt("title"))
                .setMessage(args.getInt("message"))
                .setPositiveButton(args.getInt("watch_ad"), null)
                .setNeutralButton(args.getInt("subscribe"), null)
                .setNegativeButton(args.getInt("exit"), null);
        // setIcon runs only for a nonzero id, so 0 never reaches the resource lookup.
        if (args.getInt("icon") != 0) {
            builder.setIcon(args.getInt("icon"));
        }
        return builder.create();
    }

    /**
     * The click listeners are set once the buttons exist, replacing the builder's dismissing ones.
     */
    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dialog = (AlertDialog) getDialog();
        // getDialog is null when the fragment is not showing as a dialog, and then there are no
        // buttons to wire.
        if (dialog == null) {
            return;
        }
        // Setting the button view's own OnClickListener bypasses the dialog's dismiss-on-click, so
        // to close the dialog the listener has to dismiss the fragment itself.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onWatchAd();
                }
            }
        });
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSubscribe();
                }
            }
        });
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onExit();
                }
            }
        });
    }
}
