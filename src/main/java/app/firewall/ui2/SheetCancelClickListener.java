/*
 * Forwards a click on the sheet's cancel button to ConfirmBottomSheet.handleCancel with the held
 * sheet and the clicked view.
 */
package app.firewall.ui2;

import android.view.View;

public final class SheetCancelClickListener implements View.OnClickListener {

    private final ConfirmBottomSheet sheet;

    public SheetCancelClickListener(final ConfirmBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(final View v) {
        ConfirmBottomSheet.handleCancel(this.sheet, v);
    }
}
