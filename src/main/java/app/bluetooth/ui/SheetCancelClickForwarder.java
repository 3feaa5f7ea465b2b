/*
 * Routes a tap on the sheet's cancel button to the static dispatch, which tells the listener and
 * dismisses the sheet.
 */
package app.bluetooth.ui;

import android.view.View;

public final class SheetCancelClickForwarder implements View.OnClickListener {
    public final AlertBottomSheetDialog sheet;

    public SheetCancelClickForwarder(AlertBottomSheetDialog alertBottomSheetDialog) {
        this.sheet = alertBottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        AlertBottomSheetDialog.dispatchCancelClick(this.sheet, view);
    }
}
