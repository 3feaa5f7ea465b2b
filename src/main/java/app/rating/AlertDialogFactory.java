/*
 * Builds a Material alert dialog with a title, an optional icon, a body from a string resource and
 * one OK button. A shared click listener sends feedback through FeedbackMailer for the negative
 * button and dismisses the dialog for the positive one.
 */
package app.rating;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class AlertDialogFactory {

    private static final class FeedbackClickListener implements DialogInterface.OnClickListener {

        private Context context;

        FeedbackClickListener (Context context) { this.context = context; }

        @Override
        public void onClick (DialogInterface dialog, int which) {
            // Only the negative and positive buttons are handled; any other which value, such as
            // the neutral button, falls through and does nothing.
            switch (which) {
                case (AlertDialog.BUTTON_NEGATIVE):
                    FeedbackMailer feedbackMailer = new FeedbackMailer (context);
                    feedbackMailer.sendFeedback ();
                    break;

                case (AlertDialog.BUTTON_POSITIVE):
                    dialog.dismiss ();
                    break;

            }
        }

    }

    public AlertDialog createDialog (Context context, String message, Drawable drawable, int rateDialogId) {

        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder (context);

        alertDialogBuilder.setTitle (message);

        if (drawable != null)
            alertDialogBuilder.setIcon (drawable);

        alertDialogBuilder.setMessage (rateDialogId);
        // With cancelable off, back presses and outside touches leave the dialog open, so pressing
        // OK is how it closes.
        alertDialogBuilder.setCancelable (false);

        // Add OK button

        FeedbackClickListener clickListener = new FeedbackClickListener (context);
        alertDialogBuilder.setPositiveButton (StringIds.positiveButtonId, clickListener);

        return alertDialogBuilder.create ();
    }

}
