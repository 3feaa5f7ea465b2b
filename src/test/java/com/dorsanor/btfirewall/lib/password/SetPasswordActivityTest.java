/*
 * Fills the new-password, confirmation and hint fields of the set-password screen, presses save
 * and checks which input layout shows which error. In every refused case the screen must stay open
 * and FirewallHelper must report no stored password.
 */
package com.dorsanor.btfirewall.lib.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;


import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.resourceids.DialogIdResources;
import app.resourceids.StringIds;
import bluetooth.firewall.FirewallHelper;

@RunWith(RobolectricTestRunner.class)
public class SetPasswordActivityTest {
    /**
     * Built once per test method, because JUnit creates a new instance of the class for each test.
     */
    private final SetPasswordActivity activity = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();

    private TextInputLayout field(int id) {
        return activity.findViewById(id);
    }

    private void save(String password, String confirmation, String hint) {
        field(DialogIdResources.new_password_layout).getEditText().setText(password);
        field(DialogIdResources.confirm_password_layout).getEditText().setText(confirmation);
        field(DialogIdResources.password_hint_layout).getEditText().setText(hint);
        activity.findViewById(DialogIdResources.button_save).performClick();
    }

    private String error(int id) {
        CharSequence error = field(id).getError();
        // Returns null when the layout shows no error, so assertNull can check that an error has
        // been cleared.
        return error == null ? null : error.toString();
    }

    @Test
    public void mismatchIsRefused() {
        // A mismatch puts the same message on both password fields.
        save("Secret1", "Secret2", "my hint");

        String mismatch = activity.getString(StringIds.error_passwords_mismatch);
        assertEquals(mismatch, error(DialogIdResources.new_password_layout));
        assertEquals(mismatch, error(DialogIdResources.confirm_password_layout));
        assertFalse(activity.isFinishing());
        assertEquals("", FirewallHelper.getFirewallPassword(activity));
    }

    @Test
    public void emptyFieldsAndHintShowTheirErrors() {
        save("", "", "");
        assertEquals(activity.getString(StringIds.error_empty_password), error(DialogIdResources.new_password_layout));

        // A single space counts as an empty confirmation, and the new-password error from the
        // first save must be gone once that field is filled.
        save("Secret1", " ", "");
        assertNull(error(DialogIdResources.new_password_layout));
        assertEquals(activity.getString(StringIds.error_empty_confirm_password), error(DialogIdResources.confirm_password_layout));

        // Matching passwords with an empty hint are still refused.
        save("Secret1", "Secret1", "");
        assertEquals(activity.getString(StringIds.error_empty_password_hint), error(DialogIdResources.password_hint_layout));
        assertFalse(activity.isFinishing());
        assertEquals("", FirewallHelper.getFirewallPassword(activity));
    }
}
