package app.rating;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AlertDialog;

public final class AlertDialogFactory {

    /**
     * The negative button sends feedback by email, the positive button dismisses the dialog, and
     * any other button id is ignored.
     */
    private static final class FeedbackClickListener implements DialogInterface.OnClickListener {

        private Context context;

        FeedbackClickListener (Context context) { this.context = context; }

        @Override
        public void onClick (DialogInterface dialog, int which) {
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

    /**
     * A null drawable is skipped. The one listener is attached together with the OK string id.
     */
    public AlertDialog createDialog (Context context, String message, Drawable drawable, int rateDialogId) {

        y6.b_2 alertDialogBuilder = new y6.b_2 (context);

        alertDialogBuilder.q (message);

        if (drawable != null)
            alertDialogBuilder.g (drawable);

        alertDialogBuilder.h (rateDialogId);
        alertDialogBuilder.x (false);

        // Add OK button

        FeedbackClickListener clickListener = new FeedbackClickListener (context);
        alertDialogBuilder.n (StringIds.positiveButtonId, clickListener);

        return alertDialogBuilder.a ();
    }

}
