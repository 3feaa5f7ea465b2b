/*
 * Forwards a negative-button click to LikeSheet.onNegativeButton for the sheet given at
 * construction, which then notifies its listener.
 */
package app.rating2;

import android.view.View;

public final class LikeSheetNegativeListener implements View.OnClickListener {
    public final LikeSheet sheet;

    public LikeSheetNegativeListener(LikeSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        LikeSheet.onNegativeButton(this.sheet, view);
    }
}
