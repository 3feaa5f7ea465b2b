/*
 * Lets the user set, clear or abandon the stored password and its hint. handleButtonClick routes
 * the three buttons. OK runs savePassword, which checks the trimmed fields, hashes the password
 * with PasswordHasher and stores it with the hint through DialogFactory. Clear-all shows a
 * confirmation dialog whose ClearPasswordListener is built with this activity, and cancel
 * finishes. Messages are posted through a Handler rather than shown directly.
 */
package com.dorsanor.btfirewall.lib;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.dorsanor.common.AppColors;
import com.dorsanor.common.ThemeHelper;
import com.dorsanor.config.api.AppConfig;
import com.dorsanor.config.impl.ConfigRegistry;

public class SetPasswordActivity extends AppCompatActivity {
    private Resources resources = null;
    /**
     * Created along with the activity on the main thread, so posted messages run on that thread's
     * looper.
     */
    private Handler handler = new Handler();

    private void savePassword() {
        EditText editText =
                (EditText) findViewById(R.id.set_pass_password);
        EditText verifyText =
                (EditText) findViewById(R.id.set_pass_confirm_password);
        EditText hintText =
                (EditText) findViewById(R.id.set_pass_hint);

        // Fields are trimmed, so whitespace-only input counts as empty and " abc " matches "abc".
        String password = editText.getText().toString().trim();
        String verify = verifyText.getText().toString().trim();
        String hint = hintText.getText().toString().trim();

        // Checks run in the order password, confirmation, hint, and only the first failure is
        // reported.
        if (password.equals("")) {
            showMessage(this, this.resources.getString(R.string.str_password_mandatory));
            return;
        }

        if (verify.equals("")) {
            showMessage(this, this.resources.getString(R.string.str_please_confirm_password));
            return;
        }

        if (hint.equals("")) {
            showMessage(this, this.resources.getString(R.string.str_please_enter_password_hint));
            return;
        }

        // On a mismatch both password fields are cleared but the hint is kept.
        if (!password.equals(verify)) {
            showMessage(this, this.resources.getString(R.string.str_password_entries_not_same));
            editText.setText("");
            verifyText.setText("");
            return;
        }

        PasswordHasher hasher = new PasswordHasher();
        String hashedPassword = hasher.hash(password);
        DialogFactory.storePassword(this, hashedPassword, hint);
        showMessage(this, this.resources.getString(R.string.str_password_set));
        editText.setText("");
        verifyText.setText("");
        finish();
    }

    private void showMessage(Context context, String mesg) {
        this.handler.post(new ShowMessageRunnable(this, context, mesg));
    }

    /**
     * Clears the stored password through DialogFactory, then posts a confirmation message.
     */
    final void clearPassword() {
        DialogFactory.clearPassword(this);
        showMessage(this, resources.getString(R.string.str_password_cleared));
    }

    /**
     * Any view id other than the three buttons does nothing.
     */
    public void handleButtonClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_set_pass_ok) {
            savePassword();
        }
        else if (id == R.id.btn_set_pass_clearall)  {
            showDialog(1);
        }
        else if (id == R.id.btn_set_pass_cancel) {
          finish();
      }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        new ThemeHelper(this).applyTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_password);
        ActionBar actionBar =
                getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.ic_launcher);

        AppConfig config =
                ConfigRegistry.getInstance().getConfig();
        AppColors appColors = new AppColors(this);
        appColors.apply(config.getVisualConfig(this));
         // Must be set before any button handling, since savePassword and clearPassword read it.
         this.resources = this.getResources();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        Resources resources = this.getResources();
        switch (id) {
            case 1:
                final String mesg = resources.getString(R.string.confirm_mesg_clear_stored_password);
                dialog = DialogFactory.createConfirmDialog(this, mesg, new ClearPasswordListener(this));
                break;
            default:
                dialog = null;
        }
        return dialog;
    }
}
