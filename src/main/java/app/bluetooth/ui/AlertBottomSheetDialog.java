/*
 * Shows a bottom sheet with a title, a message and confirm and cancel buttons, themed by the app's
 * selected style. The factory stores the texts in the fragment arguments, and onViewCreated reads
 * them back and wires each button to a forwarder object. The forwarder calls a static dispatch
 * method, which reaches the private handler. Each handler notifies the listener set through
 * setActionListener and then dismisses the sheet.
 */
package app.bluetooth.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.rating.ThemeManager;
import app.resourceids.DialogIdResources;
import app.resourceids.DialogLayoutResources;

public class AlertBottomSheetDialog extends BottomSheetDialogFragment {
    /**
     * Kept only in this field and not in the arguments, so an instance recreated by the system has
     * no listener until setActionListener is called again.
     */
    private OnSheetActionListener actionListener = null;

    public interface OnSheetActionListener {
        void onCancel();

        void onConfirm();
    }

    /**
     * Texts go into the arguments Bundle, which the framework keeps across recreation; a null
     * title or message leaves the layout's own text in place.
     */
    public static AlertBottomSheetDialog newInstance(String title, String message) {
        AlertBottomSheetDialog dialog = new AlertBottomSheetDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    public void setActionListener(OnSheetActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cloning the inflater with a theme wrapper makes the sheet's layout take the style chosen
        // in ThemeManager rather than the dialog's default theme.
        int themeStyle = new ThemeManager(getActivity()).getThemeStyle();
        LayoutInflater themedInflater = inflater.cloneInContext(
                new ContextThemeWrapper(getActivity(), themeStyle));
        return themedInflater.inflate(DialogLayoutResources.bottomSheetDialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are set only by newInstance, so a sheet built with the bare constructor fails
        // here.
        String title = getArguments().getString("title");
        String message = getArguments().getString("message");

        if (title != null) {
            ((TextView) view.findViewById(DialogIdResources.sheetTitleText)).setText(title);
        }
        if (message != null) {
            ((TextView) view.findViewById(DialogIdResources.sheetMessageText)).setText(message);
        }

        Button confirmButton = (Button) view.findViewById(DialogIdResources.confirmButton);
        confirmButton.setOnClickListener(new SheetConfirmClickForwarder(this));

        Button cancelButton = (Button) view.findViewById(DialogIdResources.cancelButton);
        cancelButton.setOnClickListener(new SheetCancelClickForwarder(this));
    }

    /**
     * The listener hears the choice before dismiss is called; with no listener set, the tap does
     * nothing.
     */
    private void handleConfirm(View view) {
        if (actionListener != null) {
            actionListener.onConfirm();
            dismiss();
        }
    }

    private void handleCancel(View view) {
        if (actionListener != null) {
            actionListener.onCancel();
            dismiss();
        }
    }

    /**
     * Static entry points let the forwarder classes reach the private handlers.
     */
    public static void dispatchConfirmClick(AlertBottomSheetDialog dialog, View view) {
        dialog.handleConfirm(view);
    }

    public static void dispatchCancelClick(AlertBottomSheetDialog dialog, View view) {
        dialog.handleCancel(view);
    }
}
