/*
 * Stores four resource ids and a day count in the arguments and builds a one-button message dialog
 * from them. The values sit in the fragment arguments, so they survive recreation of the fragment.
 */
package app.dialog.access;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.dorsanor.btfirewall.trial.R;

/**
 * Tells the user that the rewarded ad was closed before a reward was earned, with the trial days
 * left and a note. Its only button closes it.
 */
public class OneTimeAccessDialogFragment extends DialogFragment {

    public static OneTimeAccessDialogFragment newInstance(int titleId, int messageId, int daysRemaining,
                                                          int noteId) {
        OneTimeAccessDialogFragment fragment = new OneTimeAccessDialogFragment();
        Bundle args = new Bundle();
        args.putInt("title", titleId);
        args.putInt("message", messageId);
        args.putInt("days", daysRemaining);
        args.putInt("note", noteId);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // The message is the message text, a blank line, the trial_days_left format filled with
        // the day count (days 3 puts 3 into it), a line break, then the note.
        String message = getString(args.getInt("message")) + "\n\n"
                + getString(R.string.trial_days_left, args.getInt("days")) + "\n"
                + getString(args.getInt("note"));
        return new MaterialAlertDialogBuilder(requireContext())
                .setTitle(args.getInt("title"))
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
