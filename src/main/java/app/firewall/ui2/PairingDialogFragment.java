/*
 * Shows a dialog for entering a device name and a Bluetooth address, with save, cancel and remove
 * buttons whose listener classes call back through the static on...Clicked bridges. While the user
 * types, a TextWatcher reshapes the address into colon-separated hex pairs, caps it at 17
 * characters, and then re-runs validation to refresh the field errors. Save reaches the
 * PairingListener only when both trimmed fields are non-empty. Cancel and remove always dismiss,
 * calling the listener first when one is set.
 */
package app.firewall.ui2;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.resourceids.DialogIdResources;
import app.resourceids.DialogLayoutResources;
import app.resourceids.StringIds;

public class PairingDialogFragment extends DialogFragment {

    /**
     * Only upper-case digits are listed, so lower-case letters are treated as non-hex and dropped
     * by formatAddress.
     */
    private static final char[] HEX_DIGITS = new char[] { '0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    private PairingListener listener = null;
    /**
     * The last text the watcher produced or saw. It is compared with the next edit to detect that
     * a colon has just been deleted.
     */
    private String previousText = "";

    public interface PairingListener {
        void onConfirm(String address, String name);
        void onCancel();
        void onDelete();
    }

    public static PairingDialogFragment newInstance(String title, String message) {
        PairingDialogFragment fragment = new PairingDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(PairingListener listener) {
        this.listener = listener;
    }

    public static void onCancelClicked(final PairingDialogFragment dialog, final View view) {

        dialog.onCancel(view);
    }

    public static void onConfirmClicked(final PairingDialogFragment dialog, final View view, final View clicked) {

        dialog.onConfirm(view, clicked);
    }

    public static void onDeleteClicked(final PairingDialogFragment dialog, final View view) {

        dialog.onDelete(view);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater inflater = LayoutInflater.from(requireContext());
        // Inflated with a null root because the dialog builder, not a parent view, hosts the
        // layout.
        View view = inflater.inflate(DialogLayoutResources.dialogPairing, null);
        this.attachTextWatcher(view);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
                builder.setView(view)
                .setCancelable(false);

        MaterialButton btnConfirm = view.findViewById(DialogIdResources.saveButton);
        // The confirm listener keeps the inflated view so that validation and the read methods can
        // find the input fields.
        btnConfirm.setOnClickListener(new ConfirmClickListener(this, view));

        MaterialButton btnCancel = view.findViewById(DialogIdResources.cancelButton);
        btnCancel.setOnClickListener(new CancelClickListener(this));

        MaterialButton btnRemove = view.findViewById(DialogIdResources.negativeButton);
        btnRemove.setOnClickListener(new DeleteClickListener(this));

        return builder.create();
    }

    private void attachTextWatcher(final View view) {

        final TextInputLayout layout = view.findViewById(DialogIdResources.addressInput);
        final EditText input = layout.getEditText();
        input.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // NO IMPLEMENTATION REQUIRED FOR THIS METHOD OVERRIDE
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // NO IMPLEMENTATION REQUIRED FOR THIS METHOD OVERRIDE
            }

            @Override
            public void afterTextChanged(Editable s) {

                final String inputText = s.toString();
                // Six pairs plus five colons give 17 characters. With 18 characters, delete(17,
                // 18) drops the last one and previousText becomes that dropped character. Editing
                // s re-enters this callback with the shortened text.
                if(inputText.length() > 17) {

                    s.delete(17, 18);
                    previousText = inputText.substring(inputText.length() - 1);
                } else if(previousText.equals(inputText + ":")) {

                    previousText = inputText;
                } else {

                    final String address = formatAddress(s);
                    // Text is replaced only when formatting changed it. setText fires this watcher
                    // again, but the new text already equals its own format, which stops the loop.
                    if(!address.equals(inputText)) {

                        input.setText(address);
                        final Editable cursor = input.getText();
                        // setText does not keep the cursor at the end of the text, so it is moved
                        // there explicitly.
                        input.setSelection(cursor.length());
                        previousText = address;
                    }
                }

                // Errors are refreshed on every edit, and the result is ignored here. Focus stays in
                // the field being typed in.
                validateInputs(view, false);
            }
        });
    }

    /**
     * Name is checked before address, and only the first empty field gets an error, and focus when
     * asked. Values are trimmed, so whitespace-only input counts as empty.
     */
    private boolean validateInputs(View view, boolean focus) {

        final TextInputLayout nameInputLayout = view.findViewById(DialogIdResources.nameInput);
        final TextInputLayout addressInputLayout = view.findViewById(DialogIdResources.addressInput);

        final String name = nameInputLayout.getEditText().getText().toString().trim();
        final String address = addressInputLayout.getEditText().getText().toString().trim();

        if(name.equals("")) {

            // Returning here leaves any earlier address error unchanged until the name is filled
            // in.
            nameInputLayout.setError(this.getString(StringIds.errorNameRequired));
            if(focus) nameInputLayout.requestFocus();
            return false;
        } else {

            nameInputLayout.setError(null);
        }

        if(address.equals("")) {

            addressInputLayout.setError(this.getString(StringIds.errorAddressRequired));
            if(focus) addressInputLayout.requestFocus();
            return false;
        } else {

            addressInputLayout.setError(null);
        }

        return true;
    }

    private void onConfirm(View view, View dialog) {

        // VALIDATE INPUTS
        if(this.validateInputs(view, true)) {

            // IF VALID, CALL onConfirm ON LISTENER AND DISMISS DIALOG
            if(listener != null) {

                // The address is passed first, then the name. Without a listener the dialog stays
                // open even when the input is valid.
                listener.onConfirm(this.readAddress(view), this.readName(view));
                dismiss();
            }
        }
    }

    private void onCancel(final View view) {

        if(listener != null) {

            listener.onCancel();
        }

        // Unlike save, cancel and remove dismiss whether or not a listener is set.
        dismiss();
    }

    private void onDelete(final View view) {

        if(listener != null) {

            listener.onDelete();
        }

        dismiss();
    }

    private String readAddress(final View view) {

        final TextInputLayout layout = view.findViewById(DialogIdResources.addressInput);
        return layout.getEditText().getText().toString().trim();
    }

    private String readName(final View view) {

        final TextInputLayout layout = view.findViewById(DialogIdResources.nameInput);
        return layout.getEditText().getText().toString().trim();
    }

    private String formatAddress(final Editable s) {

        final StringBuilder builder = new StringBuilder();
        int count = 0;
        // Non-hex characters, including existing colons, are skipped. A colon is added after every
        // second digit except the 12th. For example, "0A1B2C" becomes "0A:1B:2C:" with a trailing
        // colon, and 12 digits give "0A:1B:2C:3D:4E:5F" with no trailing colon.
        for(int index = 0; index < s.length(); index++) {

            final char charAt = s.charAt(index);
            if(this.isHexDigit(charAt)) {

                builder.append(charAt);
                if(count != 0 && count != 11 && count % 2 == 1) {

                    builder.append(":");
                }

                count ++;
            }
        }

        return builder.toString();
    }

    private boolean isHexDigit(final char c) {

        final char[] digits = HEX_DIGITS;
        // A linear scan with exact character comparison, so letter case matters.
        for(int digit = 0; digit < digits.length; digit++) {

            if(digits[digit] == c) {

                return true;
            }
        }

        return false;
    }
}
