/*
 * Bottom-sheet dialog with a title from AppSettings and two buttons. Each button click travels
 * through its listener class to a static on...Button method, then to a private notify method that
 * calls the FeedbackSheetListener and dismisses the sheet. setListener must run before the user
 * clicks; with no listener a click does nothing and the sheet stays open. The listener is held
 * only in a field, so a sheet the framework re-creates after a configuration change starts without
 * one.
 */
package app.rating2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.data.AppSettings;
import app.di.AppComponentProvider;
import app.rating.LayoutIds;
import app.rating.ThemeManager;
import app.resourceids.DialogIdResources;

public class FeedbackSheet extends BottomSheetDialogFragment {
    private FeedbackSheetListener listener = null;

    public static void onNegativeButton(FeedbackSheet feedbackSheet, View view) {
        feedbackSheet.notifyNegative(view);
    }

    public static void onPositiveButton(FeedbackSheet feedbackSheet, View view) {
        feedbackSheet.notifyPositive(view);
    }

    private void notifyNegative(View view) {
        if (this.listener != null) {
            this.listener.onNegative();
            dismiss();
        }
    }

    private void notifyPositive(View view) {
        if (this.listener != null) {
            this.listener.onPositive();
            dismiss();
        }
    }

    public static FeedbackSheet newInstance() {
        return new FeedbackSheet();
    }

    public void setListener(FeedbackSheetListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int theme = new ThemeManager(getActivity()).getThemeStyle();
        // A cloned inflater with a ContextThemeWrapper applies the ThemeManager style to this
        // layout only and leaves the host activity's theme as it is.
        return inflater.cloneInContext(new ContextThemeWrapper(getActivity(), theme)).inflate(LayoutIds.layoutId6, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each findViewById below assumes the layout defines that ID; if a view is missing, the
        // call on the null result throws a NullPointerException.
        AppSettings settings = AppComponentProvider.getInstance().getComponent().getSettings();
        ((TextView) view.findViewById(DialogIdResources.titleText)).setText(settings.getTitleText());
        ((Button) view.findViewById(DialogIdResources.negativeButton)).setOnClickListener(new FeedbackSheetNegativeListener(this));
        ((Button) view.findViewById(DialogIdResources.positiveButton)).setOnClickListener(new FeedbackSheetPositiveListener(this));
    }

    public interface FeedbackSheetListener {
        void onPositive();
        void onNegative();
    }
}
