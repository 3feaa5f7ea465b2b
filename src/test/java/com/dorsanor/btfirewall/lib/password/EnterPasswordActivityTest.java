/*
 * Stores an encoded password and its hint, opens the password entry screen and checks how it
 * answers. Empty and wrong entries must show their errors on the input layout, a correct one must
 * finish the screen with result code 9, cancel must end it with 10, and the hint button must show
 * the stored hint in a dialog.
 */
package com.dorsanor.btfirewall.lib.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorsanor.btfirewall.trial.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import bluetooth.firewall.FirewallHelper;

@RunWith(RobolectricTestRunner.class)
public class EnterPasswordActivityTest {
    private EnterPasswordActivity activity;
    private TextInputLayout layout;

    @Before
    public void storePassword() {
        // The stored value is what PasswordCipher.encodePassword produces, together with a hint,
        // so every test starts from a known password and hint.
        FirewallHelper.saveFirewallPassword(RuntimeEnvironment.getApplication(),
                new PasswordCipher().encodePassword("Secret"), "my cat");
        activity = Robolectric.buildActivity(EnterPasswordActivity.class).setup().get();
        layout = activity.findViewById(R.id.password_layout);
    }

    @Test
    public void refusesEmptyAndWrongPasswordsAndAcceptsTheRightOne() {
        submit("");
        assertEquals(activity.getString(R.string.error_empty_password), layout.getError());
        submit("wrong");
        assertEquals(activity.getString(R.string.error_wrong_password), layout.getError());
        // A wrong entry also clears the field, besides showing its error.
        assertEquals("", layout.getEditText().getText().toString());
        assertFalse(activity.isFinishing());

        // The stored password differs from this entry only in the case of its first letter, and
        // the entry is still accepted.
        submit("secret");
        assertTrue(activity.isFinishing());
        assertEquals(9, shadowOf(activity).getResultCode());
    }

    @Test
    public void hintButtonShowsTheStoredHintAndCancelEndsWithTen() {
        activity.findViewById(R.id.button_hint).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("my cat", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        activity.findViewById(R.id.button_cancel).performClick();
        assertEquals(10, shadowOf(activity).getResultCode());
    }

    private void submit(String password) {
        // The field is filled before submit is clicked, because the screen reads it when the click
        // happens.
        layout.getEditText().setText(password);
        activity.findViewById(R.id.button_submit).performClick();
    }
}
