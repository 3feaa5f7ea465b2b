/*
 * Lets the user set the firewall password and its hint. savePassword checks the trimmed fields in
 * a fixed order and stops at the first failure with an error on that field. Otherwise it stores
 * the PasswordCipher-encoded password and the hint through FirewallHelper, runs a DeviceSyncer
 * sync, shows a toast and finishes. Cancel closes the screen without saving.
 */
package com.dorsanor.btfirewall.lib.password;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import sync.DeviceSyncer;

import app.rating.ViewIds;
import app.resourceids.DialogIdResources;
import app.resourceids.DialogLayoutResources;
import app.resourceids.StringIds;
import app.insets.EdgeToEdgeHelper;
import bluetooth.firewall.FirewallHelper;
import navigation.NavigationHelper;

public class SetPasswordActivity extends AppCompatActivity
{
    private void handleCancelClick(View view) {
        finish();
    }

    private void handleSaveClick(View view) {
        savePassword();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // NavigationHelper gets the first chance at up navigation; the default AppCompat handling
        // runs only if it returns false.
        if (NavigationHelper.handleNavigateUp(this)) {
            return true;
        }

        return super.onSupportNavigateUp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        EdgeToEdgeHelper.enableEdgeToEdge(this);
            setContentView(DialogLayoutResources.activity_set_password);

        // Setup the toolbar with back navigation
        setupToolbar();

        // Setup button listeners
        setupButtonListeners();

    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(StringIds.set_password_title);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        // Shows the up arrow, whose press reaches onSupportNavigateUp.
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    private void setupButtonListeners() {
        MaterialButton saveButton = findViewById(DialogIdResources.button_save);
        saveButton.setOnClickListener(v -> handleSaveClick(v));

        MaterialButton dismissButton = findViewById(DialogIdResources.button_close);
        dismissButton.setOnClickListener(v -> handleCancelClick(v));
    }

    private void savePassword() {

        final TextInputLayout textInputLayoutPassword = findViewById(
                DialogIdResources.new_password_layout);
        final TextInputLayout textInputLayoutRePassword = findViewById(
                DialogIdResources.confirm_password_layout);
        final TextInputLayout textInputLayoutPasswordHint = findViewById(
                DialogIdResources.password_hint_layout);
        EditText editTextPassword = textInputLayoutPassword.getEditText();
        EditText editTextRePassword = textInputLayoutRePassword.getEditText();
        EditText editTextPasswordHint = textInputLayoutPasswordHint.getEditText();

        // All three inputs are trimmed, so a field holding only spaces counts as empty, and spaces
        // around a password are never stored.
        String password = editTextPassword.
                getText().toString().trim();
        String rePassword =
                editTextRePassword.getText().toString().trim();
        String passwordHint =
                editTextPasswordHint.getText().toString().trim();

        // Check for empty fields
        if (password.equals("")) {

            // The checks run in the order password, confirmation, match, hint. Each failure marks
            // one field, focuses it and returns before anything is saved, and each passed check
            // clears that field's earlier error.
            textInputLayoutPassword.setError(getString(StringIds.error_empty_password));
            textInputLayoutPassword.requestFocus();
            return;
        } else {
            textInputLayoutPassword.setError(null);
        }
        if (rePassword.equals("")) {
            textInputLayoutRePassword.setError(getString(StringIds.error_empty_confirm_password));
            textInputLayoutRePassword.requestFocus();
            return;
        } else {
            textInputLayoutRePassword.setError(null);
        }

        // Check if passwords match
        if (!password.equalsIgnoreCase(rePassword)) {

            // The match ignores case, so "Secret" and "secret" pass. A mismatch marks both fields
            // but focuses the confirmation.
            textInputLayoutPassword.setError(getString(StringIds.error_passwords_mismatch));
            textInputLayoutRePassword.setError(getString(StringIds.error_passwords_mismatch));
            textInputLayoutRePassword.requestFocus();
            return;
        } else {
            textInputLayoutPassword.setError(null);
            textInputLayoutRePassword.setError(null);
        }

        // Check for empty hint - making it mandatory
        if (passwordHint.equals("")) {
            textInputLayoutPasswordHint.setError(getString(StringIds.error_empty_password_hint));
            textInputLayoutPasswordHint.requestFocus();
            return;
        } else {
            textInputLayoutPasswordHint.setError(null);
        }

        // Save the password and hint
        FirewallHelper.saveFirewallPassword(this, new PasswordCipher().encodePassword(password), passwordHint);

        // DeviceSyncer runs only after a successful save, once per saved change.
        DeviceSyncer syncer= new DeviceSyncer(this);
        syncer.sync();

        // Show success message
        showMessage(getString(StringIds.password_saved));

        // Clear the text fields
        editTextPassword.setText("");
        editTextRePassword.setText("");

        // Close the activity
        finish();
    }

    // Helper method to show a message; a toast, because the activity finishes right after
    private void showMessage(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
