/*
 * Routes a click on the feedback sheet's positive button to FeedbackSheet.onPositiveButton,
 * passing along the sheet it was built with.
 */
package app.rating2;

import android.view.View;

public final class FeedbackSheetPositiveListener implements View.OnClickListener {
    public final FeedbackSheet sheet;

    public FeedbackSheetPositiveListener(FeedbackSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        FeedbackSheet.onPositiveButton(this.sheet, view);
    }
}
