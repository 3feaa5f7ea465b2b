/*
 * Routes a tap on the sheet's confirm button to the static dispatch, which notifies the listener
 * of the choice and dismisses the sheet.
 */
package app.bluetooth.ui;

import android.view.View;

public final class SheetConfirmClickForwarder implements View.OnClickListener {
    public final AlertBottomSheetDialog sheet;

    public SheetConfirmClickForwarder(AlertBottomSheetDialog alertBottomSheetDialog) {
        this.sheet = alertBottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        AlertBottomSheetDialog.dispatchConfirmClick(this.sheet, view);
    }
}
