package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import settings.AppSettings;
import app.provider.AppComponentProvider;
import app.rating.StringIds;
import app.resourceids.DialogIdResources;
import app.resourceids.DialogLayoutResources;

/**
 * Prompts for an integer between lower and upper and reports it, or a cancellation, through
 * ValueListener.
 */
public class NumberPickerDialogFragment extends DialogFragment {
    private ValueListener listener = null;
    /**
     * A picked value of -1 is reported through onCancel, not onValueSelected.
     */
    private int selectedValue = -1;
    private View dialogView = null;

    /**
     * Create instance fragment that prompts user to select a value in a range
     * @param titleResId Title for the dialog
     * @param message Message to be displayed
     * @return The created fragment
     */
    public static NumberPickerDialogFragment newInstance(int titleResId, String message, int lower, int upper) {
        NumberPickerDialogFragment fragment = new NumberPickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt("title", titleResId);
        args.putString("message", message);
        args.putInt("lower", lower);
        args.putInt("upper", upper);
        fragment.setArguments(args);
        return fragment;
    }


    public void setListener(ValueListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must come from newInstance; title is a string resource id, not text.
        int title = getArguments().getInt("title");
        String message = getArguments().getString("message");
        int lower = getArguments().getInt("lower");
        int upper = getArguments().getInt("upper");

        Activity activity = this.getActivity();
        // The layout inflater comes from the activity, so the fragment must be attached here.
        if (activity == null) {
            throw new AssertionError();
        }
        dialogView = activity.getLayoutInflater().inflate(DialogLayoutResources.numberPickerLayout, null);
        TextView messageTextView = dialogView.findViewById(DialogIdResources.messageTextId);
        // The caller's message is shown in the custom view; the builder's own message comes from
        // settings.
        messageTextView.setText(message);
        final AppSettings settings = AppComponentProvider.getInstance().getComponent().getAppSettings();

        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setTitle(title);
        builder.setMessage(settings.getMessageResId());
        builder.setView(dialogView);
        NumberPicker picker = dialogView.findViewById(DialogIdResources.numberPickerId);
        picker.setMinValue(lower);
        picker.setMaxValue(upper);
        int buttonId = StringIds.positiveButtonId;
        // Set up the buttons
        builder.setPositiveButton(buttonId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads the picker through the stored dialogView field, which holds the view
                // inflated in onCreateDialog.
                final View view = getDialogView();
                NumberPicker picker = view.findViewById(DialogIdResources.numberPickerId);
                setSelectedValue(picker.getValue());

                if (getSelectedValue() == -1) {
                    // The listener is not null-checked, so setListener must be called before
                    // either button is pressed.
                    getListener().onCancel();
                }
                else {
                    getListener().onValueSelected(getSelectedValue());
                }
            }
            private void setSelectedValue(int value) {
                selectedValue = value;
            }

            private int getSelectedValue() {
                return selectedValue;
            }

            private View getDialogView() {
                return dialogView;
            }
            private ValueListener getListener() {
                return listener;
            }
        });
        // The cancel label is registered here and reports through onCancel.
        builder.setNegativeButton(StringIds.cancelButtonId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getListener().onCancel();
            }
            private ValueListener getListener() {
                return listener;
            }
        });
        return builder.create();
    }

    /**
     * Interface for notification of value being selected in the dialog or dialog is cancelled.
     */
    public interface ValueListener {
        /**
         * Handle response when value is selected in the dialog
         * @param selectedValue The value chosen in the picker
         */
        void onValueSelected(int selectedValue);
        /**
         * Handle cancellation of value selection
         */
        void onCancel();
    }
}
