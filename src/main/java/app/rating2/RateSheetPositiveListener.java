/*
 * Passes a positive-button click, with its view, to RateSheet.onPositiveButton for the sheet this
 * listener was built for.
 */
package app.rating2;

import android.view.View;

public final class RateSheetPositiveListener implements View.OnClickListener {
    public final RateSheet sheet;

    public RateSheetPositiveListener(RateSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        RateSheet.onPositiveButton(this.sheet, view);
    }
}
