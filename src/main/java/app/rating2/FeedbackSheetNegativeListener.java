/*
 * Routes a click on the feedback sheet's negative button to FeedbackSheet.onNegativeButton,
 * together with the sheet this listener was created for.
 */
package app.rating2;

import android.view.View;

public final class FeedbackSheetNegativeListener implements View.OnClickListener {
    public final FeedbackSheet sheet;

    public FeedbackSheetNegativeListener(FeedbackSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        FeedbackSheet.onNegativeButton(this.sheet, view);
    }
}
