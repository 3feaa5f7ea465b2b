package app.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * The app's dialog builder: Material's alert dialog builder under the names the dialogs call.
 * setPositiveButtonRes registers the second, dismissing button (no, cancel).
 */
public class DialogBuilder extends MaterialAlertDialogBuilder {
    public DialogBuilder(Context context) {
        super(context);
    }

    @Override
    public DialogBuilder setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    public DialogBuilder setTitleRes(int title) {
        super.setTitle(title);
        return this;
    }

    public DialogBuilder setMessageRes(int message) {
        super.setMessage(message);
        return this;
    }

    public DialogBuilder setCustomView(View view) {
        super.setView(view);
        return this;
    }

    @Override
    public DialogBuilder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(text, listener);
        return this;
    }

    public DialogBuilder setPositiveButtonRes(int text, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(text, listener);
        return this;
    }

    public DialogBuilder setNeutralButtonText(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setNeutralButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        return create();
    }
}
