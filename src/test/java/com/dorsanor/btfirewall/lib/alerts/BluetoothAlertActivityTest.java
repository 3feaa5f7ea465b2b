/*
 * Each test starts BluetoothAlertActivity with an alert_type extra and any extras that type reads.
 * It then takes the AlertDialog Robolectric saw last, checks its message, clicks a button and
 * checks the effect on the adapter or device, the firewall log, toasts or started activities.
 * setUp fixes permissions and preferences so every test begins the same way, and the strict mode
 * tests move the main looper clock across the timeout.
 */
package com.dorsanor.btfirewall.lib.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorsanor.btfirewall.lib.viewlog.ViewLogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.firewall.storage.FirewallDatabase;
import bluetooth.BluetoothManagerProxyTestSupport;
import bluetooth.firewall.FirewallPreferences;

/** One test per family of alert types: each shows its message and its buttons act. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothAlertActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FirewallPreferences prefs;

    /**
     * Permissions are granted so Bluetooth calls go through, and logging is on for lastLogLine.
     * Strict mode is off so no timer runs in the other tests, and the proxy is forgotten so it
     * uses this test's adapter.
     */
    @Before
    public void setUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        prefs = (FirewallPreferences) FirewallPreferences.getInstance(app);
        prefs.setLoggingEnabled(true);
        prefs.setStrictModeEnabled(false);
        BluetoothManagerProxyTestSupport.forget();
    }

    @Test
    public void bluetoothOnAlertAllowsOrTurnsBluetoothOff() {
        // Enabled first, so the deny button has something to turn off.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AlertDialog dialog = open(alert(1));
        assertEquals("Bluetooth was turned on. Allow it?", message(dialog));

        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());

        // A fresh alert of the same type covers the allow path. The expected log text ends in a
        // space, as it is logged.
        click(open(alert(1)), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Alert: allowed (Bluetooth turned on) ", lastLogLine());
    }

    @Test
    public void nameChangeAlertRestoresTheSavedName() {
        // The name saved under bt_device_name is what deny restores; the names in the message come
        // only from the two extras.
        prefs.putString("bt_device_name", "My phone");
        AlertDialog dialog = open(alert(4)
                .putExtra("dorsanor.btfirewall.alert_param.oldName", "My phone")
                .putExtra("dorsanor.btfirewall.alert_param.newName", "Evil"));
        assertEquals("The local Bluetooth name was changed from My phone to Evil. Allow it?", message(dialog));

        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("My phone", BluetoothAdapter.getDefaultAdapter().getName());
    }

    @Test
    public void bondAlertUnpairsOnCancel() {
        BluetoothDevice device = bondedDevice("00:11:22:33:66:01", "Stranger");
        AlertDialog dialog = open(alert(6).putExtra("remote_device", device));
        assertEquals("A new device was paired: Stranger", message(dialog));

        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        // Deny removes the bond, which bondedDevice set up as removable.
        assertEquals(BluetoothDevice.BOND_NONE, device.getBondState());
    }

    @Test
    public void bondAlertSaysSoWhenTheDeviceCannotBeUnpaired() {
        BluetoothDevice device = bondedDevice("00:11:22:33:66:04", "Sticky");
        // With createdBond false the unpair attempt leaves the device bonded, and the test expects
        // the failure toast instead.
        shadowOf(device).setCreatedBond(false);

        click(open(alert(6).putExtra("remote_device", device)), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(BluetoothDevice.BOND_BONDED, device.getBondState());
        assertEquals("The device could not be unpaired. Unpair it in the Bluetooth settings.",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appAlertOffersAllowAndUninstall() {
        // Type 7 takes its message from alert_mesg and the package to remove from package_name.
        BluetoothAlertActivity activity = Robolectric.buildActivity(BluetoothAlertActivity.class,
                alert(7).putExtra("alert_mesg", "A new app can use Bluetooth: 'Spy'")
                        .putExtra("package_name", "com.example.spy")).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("A new app can use Bluetooth: 'Spy'", message(dialog));
        assertEquals("Uninstall", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        // Deny starts ACTION_DELETE with a package: URI built from package_name, then finishes the
        // alert.
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.spy", uninstall.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void infoAlertsHaveOneButtonAndTheConnectionAlertOpensTheLog() {
        AlertDialog dialog = open(alert(2));
        assertEquals("Your device is now discoverable by other Bluetooth devices.", message(dialog));
        // Type 2 only informs: its negative button exists but is hidden.
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        // Type 5 is checked only for opening ViewLogActivity and finishing.
        BluetoothAlertActivity activity = Robolectric.buildActivity(BluetoothAlertActivity.class, alert(5)).setup().get();
        assertEquals(ViewLogActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void strictModeUnpairsWhenTheBondDialogIsLeftUnanswered() {
        prefs.setStrictModeEnabled(true);
        // With a 1000 ms timeout, after 800 ms the device is still bonded and the alert is open.
        // After 400 ms more, 1200 in all, the device is unpaired and the alert is finishing.
        prefs.setStrictModeTimeout(1000);
        BluetoothDevice device = bondedDevice("00:11:22:33:66:02", "Lurker");
        BluetoothAlertActivity activity = Robolectric.buildActivity(BluetoothAlertActivity.class,
                alert(6).putExtra("remote_device", device)).setup().get();

        // The dialog's frames move the clock a little further than asked, hence the margins.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        assertEquals(BluetoothDevice.BOND_BONDED, device.getBondState());
        assertFalse(activity.isFinishing());

        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(BluetoothDevice.BOND_NONE, device.getBondState());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void strictModeKeepsAnAnswerGivenAfterTheAlertIsRotated() {
        prefs.setStrictModeEnabled(true);
        prefs.setStrictModeTimeout(1000);
        BluetoothDevice device = bondedDevice("00:11:22:33:66:03", "Guest");
        // recreate replaces the activity as a rotation would, and the answer is given on the new
        // instance's dialog, which is the latest one.
        Robolectric.buildActivity(BluetoothAlertActivity.class, alert(6).putExtra("remote_device", device))
                .setup().recreate();

        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        // 1200 ms passes the 1000 ms timeout, so any timeout still pending after the answer would
        // have unpaired the device.
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        assertEquals(BluetoothDevice.BOND_BONDED, device.getBondState());
    }

    /** A remote device that is bonded and whose bond can be removed. */
    public static BluetoothDevice bondedDevice(String address, String name) {
        // Public and static because AlertActionsTest imports it. The three shadow calls fix the
        // name, the bond state and the createdBond flag that the unpair tests depend on.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(device).setCreatedBond(true);
        return device;
    }

    private Intent alert(int type) {
        // Explicit intent to the alert activity; alert_type selects the message and buttons.
        return new Intent(app, BluetoothAlertActivity.class).putExtra("alert_type", type);
    }

    private static AlertDialog open(Intent intent) {
        // setup runs the lifecycle far enough for the dialog to be shown, so the latest dialog is
        // this alert's.
        Robolectric.buildActivity(BluetoothAlertActivity.class, intent).setup();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        // Reads the standard android.R.id.message view that the alert dialog fills.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void click(AlertDialog dialog, int which) {
        Button button = dialog.getButton(which);
        button.performClick();
        // Idling runs the work the click posted, so its effects are visible to the next assertion.
        ShadowLooper.idleMainLooper();
    }

    private String lastLogLine() {
        Cursor log = new FirewallDatabase(app).getFirewallLog();
        // Fails the test if the log is empty; only the text in column 1 of the first row is
        // returned.
        assertTrue(log.moveToFirst());
        return log.getString(1);
    }
}
