/*
 * Shows a bottom sheet with an optional title and message and two buttons, built from the strings
 * that newInstance puts in its arguments. onCreateView inflates the layout with a theme picked
 * from the current theme name. onViewCreated then fills in the texts and gives each button a Sheet
 * click listener, which calls back into handleConfirm or handleCancel. setListener must be called
 * before a button is pressed, because both handlers do nothing while the listener is null, and the
 * sheet then stays open.
 */
package app.firewall.ui2;

import android.content.Context;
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
import app.provider.AppComponentProvider;
import settings.AppSettings;

public class ConfirmBottomSheet extends BottomSheetDialogFragment {

    private ConfirmSheetListener listener = null;

    public interface ConfirmSheetListener {
        void onConfirm();
        void onCancel();
    }

    public static ConfirmBottomSheet newInstance(String title, String message) {
        ConfirmBottomSheet sheet = new ConfirmBottomSheet();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        sheet.setArguments(args);
        return sheet;
    }

    /** A sheet with the layout's title and the given message. */
    public static ConfirmBottomSheet newInstance(String message) {
        // A null title makes onViewCreated skip the title view, so its text comes from the layout.
        return newInstance(null, message);
    }

    public void setListener(ConfirmSheetListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Apply theme
        int themeId = resolveTheme();
        // The inflater is cloned into a ContextThemeWrapper so the inflated views use the resolved
        // theme instead of the container's theme.
        Context themedContext = new ContextThemeWrapper(getActivity(), themeId);
        LayoutInflater themedInflater = inflater.cloneInContext(themedContext);

        return themedInflater.inflate(
                DialogLayoutResources.bottomSheetConfirm,
                container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Assumes the sheet was built by newInstance, which always sets the arguments Bundle.
        String title = getArguments().getString("title");
        String message = getArguments().getString("message");

        // A null title or message leaves that view's layout text in place.
        if (title != null) {
            TextView titleView = view.findViewById(DialogIdResources.titleText);
            titleView.setText(title);
        }

        if (message != null) {
            TextView messageView = view.findViewById(DialogIdResources.messageText);
            messageView.setText(message);
        }

        Button btnConfirm = view.findViewById(DialogIdResources.positiveButton);
        btnConfirm.setOnClickListener(new SheetConfirmClickListener(this));

        Button btnCancel = view.findViewById(DialogIdResources.negativeButton);
        btnCancel.setOnClickListener(new SheetCancelClickListener(this));
    }

    private int resolveTheme() {

        ThemeManager theme = new ThemeManager(getActivity());
        String themeName = theme.getThemeName();

        AppSettings settings = AppComponentProvider.getInstance().getAppConfig().getSettings();

        // Only the exact name "dark" selects the dark theme id from settings; any other name falls
        // back to the light one.
        if(themeName.equals("dark")) {

            return settings.getDarkTheme();
        }

        return settings.getLightTheme();
    }

    private void handleConfirm(final View view) {

        // With no listener the click is ignored and the sheet stays open. When a listener is set,
        // dismissal happens only after its callback has returned.
        if(this.listener != null) {

            this.listener.onConfirm();
            this.dismiss();
        }
    }

    /**
     * Static bridge that lets SheetConfirmClickListener reach the private handler.
     */
    public static void handleConfirm(final ConfirmBottomSheet sheet, final View view) {

        sheet.handleConfirm(view);
    }

    private void handleCancel(final View view) {

        if(this.listener != null) {

            this.listener.onCancel();
            this.dismiss();
        }
    }

    /**
     * Static bridge that lets SheetCancelClickListener reach the private handler.
     */
    public static void handleCancel(final ConfirmBottomSheet sheet, final View view) {

        sheet.handleCancel(view);
    }
}
