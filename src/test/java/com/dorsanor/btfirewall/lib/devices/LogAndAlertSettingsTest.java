/*
 * Robolectric tests for the firewall log screen, the alert settings screen and the bottom
 * navigation. The log test writes two entries straight through FirewallDatabase, opens
 * ViewLogActivity and checks that they are listed below one day row. It then confirms the clear
 * sheet and checks that both the screen and the stored table are empty. The settings test unticks
 * the first alert kind, reads its preference back from FirewallPreferences and follows the
 * local-device settings menu item. The navigation test checks that one item starts DevicesActivity
 * and that Home finishes the screen.
 */
package com.dorsanor.btfirewall.lib.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsanor.btfirewall.lib.firewallsettings.FirewallSettingsActivity;
import com.dorsanor.btfirewall.lib.localsettings.LocalDeviceSettingsActivity;
import com.dorsanor.btfirewall.lib.viewlog.ViewLogActivity;
import com.dorsanor.btfirewall.trial.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.firewall.storage.FirewallDatabase;
import bluetooth.firewall.FirewallPreferences;

@RunWith(RobolectricTestRunner.class)
public class LogAndAlertSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void logShowsLinesUnderTheirDayAndClearEmptiesIt() {
        FirewallDatabase db = new FirewallDatabase(app);
        db.insertFirewallLog("Bluetooth turned on");
        db.insertFirewallLog("Headset connected");
        db.close();
        ViewLogActivity activity = Robolectric.buildActivity(ViewLogActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.log_recycler_view);
        // Two entries written in the same run share a day, so the expected count is 3: one day row
        // plus two log lines. Position 0 must have view type 1, the day row.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(1, list.getAdapter().getItemViewType(0));
        shadowOf(Looper.getMainLooper()).idle();
        // Children 1 and 2 are the two log lines below the day row. They are joined into one
        // string so the check does not depend on their order.
        String lines = ((TextView) list.getChildAt(1)).getText() + "|" + ((TextView) list.getChildAt(2)).getText();
        // Each shown line has a prefix before ": " and the message, so only the ": message" part
        // is matched.
        assertTrue(lines, lines.contains(": Bluetooth turned on") && lines.contains(": Headset connected"));

        shadowOf(activity).clickMenuItem(R.id.clear_log_item);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("clear_log_bottom_sheet");
        // The clear sheet is a bottom-sheet fragment found by its tag, and nothing is cleared
        // until its confirm button is pressed.
        sheet.requireView().findViewById(R.id.sheet_confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_log_text).getVisibility());
        FirewallDatabase check = new FirewallDatabase(app);
        Cursor cursor = check.getFirewallLog();
        // Checking the table as well as the empty-state text shows that clearing deletes the
        // stored entries and does not just hide them.
        assertEquals(0, cursor.getCount());
        cursor.close();
        check.close();
    }

    @Test
    public void uncheckingAnAlertKindWritesItsPref() {
        FirewallSettingsActivity activity = Robolectric.buildActivity(FirewallSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.firewall_settings_list);
        // Nine alert kinds are listed; the first row is the Bluetooth-on alert and starts out
        // ticked.
        assertEquals(9, list.getAdapter().getItemCount());
        CheckBox btOn = list.getChildAt(0).findViewById(R.id.alert_check_box);
        assertTrue(btOn.isChecked());
        btOn.performClick();
        // The default passed here is true, so a false result can only come from a value the click
        // wrote.
        assertFalse(FirewallPreferences.getInstance(app).getBoolean("alert_bt_on", true));

        shadowOf(activity).clickMenuItem(R.id.menu_local_device_settings);
        // The menu item must start LocalDeviceSettingsActivity; getNextStartedActivity reports the
        // intent the activity sent.
        assertEquals(LocalDeviceSettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bottomNavigationOpensTheDevicesAndHomeClosesTheScreen() {
        ViewLogActivity activity = Robolectric.buildActivity(ViewLogActivity.class).setup().get();
        com.google.android.material.bottomnavigation.BottomNavigationView nav = activity.findViewById(R.id.bottom_navigation);
        nav.setSelectedItemId(R.id.nav_devices);
        assertEquals(DevicesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        nav.setSelectedItemId(R.id.nav_home);
        // Selecting Home starts nothing; it finishes the log screen.
        assertTrue(activity.isFinishing());
    }
}
