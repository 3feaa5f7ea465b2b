/*
 * Posts alert notifications through AlertNotifierFactory, then acts out a pressed button by taking
 * the intent saved in its PendingIntent and handing it straight to
 * BluetoothNotificationHandlerService. Results are read from the adapter and device, the
 * notification manager, the firewall log and toasts. The strict mode test moves the main looper
 * clock to show the deny fires exactly at the timeout.
 */
package com.dorsanor.btfirewall.lib.alerts.notifications;

import app.resourceids.StringIds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.dorsanor.btfirewall.lib.alerts.BluetoothAlertActivityTest.bondedDevice;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.bluetooth.alerts.AlertNotifierFactory;
import app.firewall.storage.FirewallDatabase;
import app.resourceids.StringIds;
import bluetooth.BluetoothManagerProxyTestSupport;
import bluetooth.firewall.FirewallPreferences;

/**
 * The buttons of the alert notifications go to BluetoothNotificationHandlerService; strict mode
 * applies the deny action itself when an alert is left unanswered.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertActionsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private NotificationManager notifications;
    private FirewallPreferences prefs;

    /**
     * Same preparation as the alert activity tests: permissions granted, logging on, strict mode
     * off, and a fresh proxy for this test's adapter.
     */
    @Before
    public void setUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        prefs = (FirewallPreferences) FirewallPreferences.getInstance(app);
        prefs.setLoggingEnabled(true);
        prefs.setStrictModeEnabled(false);
        BluetoothManagerProxyTestSupport.forget();
    }

    @Test
    public void denyOnTheBondedDeviceNotificationUnpairsItAndCancelsTheNotification() {
        BluetoothDevice device = bondedDevice("00:11:22:33:55:01", "Stranger");
        // showBonded posts notification id 3 for this device.
        AlertNotifierFactory.create(app).showBonded(device);

        press(notifications, 3, 1); // Allow, Deny
        assertEquals(BluetoothDevice.BOND_NONE, device.getBondState());
        // Handling the deny also cancels the notification, so id 3 is gone.
        assertNull(shadowOf(notifications).getNotification(3));
    }

    @Test
    public void allowLogsAndCancels() {
        AlertNotifierFactory.create(app).showDiscoveryStarted();

        // The discovery alert is notification id 2, and its action 0 allows, logs and cancels.
        press(notifications, 2, 0);
        assertEquals("Alert: allowed (Device discovery started) ", lastLogLine());
        assertNull(shadowOf(notifications).getNotification(2));
    }

    @Test
    public void bluetoothOnDenyTurnsBluetoothOff() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The deny action string is sent directly, without posting a notification first.
        handle(new Intent(app, BluetoothNotificationHandlerService.class)
                .setAction("dorsanor.intent.btfirewall.bt_turned_on.deny"));

        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals("Alert: denied (Bluetooth turned on) ", lastLogLine());
    }

    @Test
    public void failedRevertShowsItsToastAndWithoutNearbyAsksForThePermission() {
        // With no supported adapter and no BLUETOOTH_CONNECT, the revert fails, a toast says so,
        // and notification id 100 asks for the permission.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        handle(new Intent(app, BluetoothNotificationHandlerService.class)
                .setAction("dorsanor.intent.btfirewall.bt_turned_on.deny"));
        ShadowLooper.idleMainLooper();

        assertEquals(app.getString(StringIds.toast_bluetooth_revert_failed), ShadowToast.getTextOfLatestToast());
        Notification prompt = shadowOf(notifications).getNotification(100);
        assertNotNull(prompt);

        // "Not now" cancels the prompt.
        Intent notNow = shadowOf(prompt.actions[0].actionIntent).getSavedIntent();
        // The prompt's first action goes to PermissionNotificationHandlerService, started through
        // create and startCommand, and idling lets its work run before the check.
        Robolectric.buildIntentService(com.dorsanor.btfirewall.lib.permissions.PermissionNotificationHandlerService.class, notNow)
                .create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(notifications).getNotification(100));
    }

    @Test
    public void strictModeDeniesAnUnansweredAlertAfterTheTimeoutAndNotBefore() {
        prefs.setStrictModeEnabled(true);
        prefs.setStrictModeTimeout(5000);
        BluetoothDevice device = bondedDevice("00:11:22:33:55:02", "Intruder");
        AlertNotifierFactory.create(app).showBonded(device);

        // 4999 ms is one short of the 5000 ms timeout, so nothing has happened yet. The next 1 ms
        // reaches it: the bond is removed, notification 3 is cancelled and a log line naming the
        // device is written.
        ShadowLooper.idleMainLooper(4999, TimeUnit.MILLISECONDS);
        assertEquals(BluetoothDevice.BOND_BONDED, device.getBondState());
        assertNotNull(shadowOf(notifications).getNotification(3));

        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(BluetoothDevice.BOND_NONE, device.getBondState());
        assertNull(shadowOf(notifications).getNotification(3));
        assertTrue(lastLogLine().contains("Intruder"));
    }

    private void press(NotificationManager manager, int id, int action) {
        // Asserts the notification exists, then takes the intent saved in the chosen action's
        // PendingIntent, so the PendingIntent itself is never sent.
        Notification notification = shadowOf(manager).getNotification(id);
        assertNotNull(notification);
        handle(shadowOf(notification.actions[action].actionIntent).getSavedIntent());
    }

    private static void handle(Intent intent) {
        // onHandleIntent is called on the test thread rather than through the service's worker, so
        // its effects are visible when handle returns.
        Robolectric.buildIntentService(BluetoothNotificationHandlerService.class, intent)
                .create().get().onHandleIntent(intent);
    }

    private String lastLogLine() {
        Cursor log = new FirewallDatabase(app).getFirewallLog();
        // Same as in BluetoothAlertActivityTest: fails on an empty log and returns column 1 of the
        // first row.
        assertTrue(log.moveToFirst());
        return log.getString(1);
    }
}
