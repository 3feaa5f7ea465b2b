/*
 * Forwards a click on the sheet's confirm button to ConfirmBottomSheet.handleConfirm with the held
 * sheet and the clicked view.
 */
package app.firewall.ui2;

import android.view.View;

public final class SheetConfirmClickListener implements View.OnClickListener {

    private final ConfirmBottomSheet sheet;

    public SheetConfirmClickListener(final ConfirmBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(final View v) {
        ConfirmBottomSheet.handleConfirm(this.sheet, v);
    }
}
