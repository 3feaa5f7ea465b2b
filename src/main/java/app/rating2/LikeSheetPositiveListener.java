/*
 * Forwards a positive-button click to LikeSheet.onPositiveButton for the sheet given at
 * construction, along with the clicked view.
 */
package app.rating2;

import android.view.View;

public final class LikeSheetPositiveListener implements View.OnClickListener {
    public final LikeSheet sheet;

    public LikeSheetPositiveListener(LikeSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        LikeSheet.onPositiveButton(this.sheet, view);
    }
}
