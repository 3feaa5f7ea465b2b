/*
 * Passes a negative-button click, with its view, to RateSheet.onNegativeButton for the sheet this
 * listener was built for.
 */
package app.rating2;

import android.view.View;

public final class RateSheetNegativeListener implements View.OnClickListener {
    public final RateSheet sheet;

    public RateSheetNegativeListener(RateSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        RateSheet.onNegativeButton(this.sheet, view);
    }
}
