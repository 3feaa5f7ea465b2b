/*
 * Asks for the firewall password and finishes with result code 9 when access is granted, or 10
 * when the user cancels or presses back. The submit button and the keyboard action key both lead
 * to verifyEnteredPassword. It compares the trimmed entry with the stored password after decoding
 * that through PasswordCipher. When no password is stored, any non-empty entry is accepted. A hint
 * button shows the stored hint in a dialog.
 */
package com.dorsanor.btfirewall.lib.password;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import app.resourceids.DialogIdResources;
import app.resourceids.DialogLayoutResources;
import res.DialogStyleIds;
import app.resourceids.StringIds;
import app.insets.EdgeToEdgeHelper;
import bluetooth.firewall.FirewallHelper;
import app.dialog.hint.HintDialogFragment;

public class EnterPasswordActivity extends AppCompatActivity
{
    private final Handler handler = new Handler();
    
    /**
     * A back press is routed to the cancel result instead of a plain finish, so the caller gets 10
     * rather than the default RESULT_CANCELED.
     */
    private void registerBackCallback() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {

            @Override
            public void handleOnBackPressed() {
                dismissWithCancel();
            }
        });
    }

    private void setupClickListeners() {
        findViewById(DialogIdResources.button_submit).
                setOnClickListener(v -> submitPassword(v));

        findViewById(DialogIdResources.button_hint).
                setOnClickListener(v -> showHintDialog(v));

        findViewById(DialogIdResources.button_cancel).
                setOnClickListener(v -> cancelPassword(v));

        TextInputLayout tilPassword =
                findViewById(DialogIdResources.password_layout);

        // The password field's editor action also submits, through handleEditorAction.
        tilPassword.getEditText().setOnEditorActionListener(
                (v, actionId, event) -> handleEditorAction(v, actionId, event));
    }

    private void dismissWithCancel() {
        finishWithResult(10);
    }

    /**
     * The hint is read fresh from FirewallHelper each time. The dialog's dismiss callback does
     * nothing, so closing it leaves the entry screen as it was.
     */
    private void showPasswordHint() {
        String currentHint = FirewallHelper.getFirewallPasswordHint(this);
        final HintDialogFragment hintFragment = HintDialogFragment.newInstance(
                StringIds.password_hint_title,
                currentHint,
                DialogStyleIds.DEFAULT_STYLE
        );

        hintFragment.setListener(new HintDialogFragment.HintDialogListener() {
            @Override
            public void onDismissed() {
            }

        });

        hintFragment.show(getSupportFragmentManager(), "password_hint_dialog");
    }

    private void submitPassword(View view) {
        verifyEnteredPassword();
    }

    private void showHintDialog(View view) {
        showPasswordHint();
    }

    private void cancelPassword(View view) {
        // User canceled password entry - finish with cancelled result code
        finishWithResult(10);
    }

    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        // The soft keyboard's action comes without a key event; a hardware Enter submits on key
        // down only.
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            verifyEnteredPassword();
        }
        // Returning true consumes every editor action, including the key-up of a hardware Enter,
        // so the field never handles it itself.
        return true;
    }

    /**
     * setResult is called before finish so the caller receives this code.
     */
    private void finishWithResult(int resultCode) {
        setResult(resultCode);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        registerBackCallback();
        EdgeToEdgeHelper.enableEdgeToEdge(this);
        // The layout must be set before setupClickListeners, because its findViewById calls need
        // the inflated views.
        setContentView(DialogLayoutResources.activity_enter_password);

        // Setup click listeners
        setupClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void verifyEnteredPassword() {

        final TextInputLayout textInputLayoutPassword = findViewById(
                DialogIdResources.password_layout);
        EditText editTextPassword = textInputLayoutPassword.getEditText();
        // The entry is trimmed, so spaces around it never count; SetPasswordActivity trims the
        // password the same way before saving it.
        String enteredPassword =
                editTextPassword.getText().toString().trim();

        // Check for empty password
        if (enteredPassword.equals("")) {
            textInputLayoutPassword.setError(getString(StringIds.error_empty_password));
            textInputLayoutPassword.requestFocus();
            return;
        } else {
            textInputLayoutPassword.setError(null);
        }

        // The stored value is the PasswordCipher-encoded form, so it is decoded before the
        // comparison.
        String storedPassword = FirewallHelper.getFirewallPassword(this);

        // If no password is stored, allow access
        if (!storedPassword.equals("")) {
            // The comparison ignores case, as SetPasswordActivity does for the confirmation, so
            // "Abc" unlocks a password saved as "abc".
            if (!enteredPassword.equalsIgnoreCase(
                    new PasswordCipher().decodePassword(storedPassword))) {
                textInputLayoutPassword.setError(getString(StringIds.error_wrong_password));
                // A wrong entry clears the field and keeps the activity open for another try.
                editTextPassword.setText("");
                textInputLayoutPassword.requestFocus();
                return;
            } else {
                textInputLayoutPassword.setError(null);
                // Password is correct - finish with success result
                finishWithResult(9);
                return;
            }
        } else {
            // No password stored - finish with success result
            finishWithResult(9);
        }
    }
}
