/*
 * Checks the monitoring path end to end: a Bluetooth or package broadcast must make
 * FirewallReceiver queue job 1001, after which the test runs EventProcessingService.onHandleWork
 * on the same intent. Results are read back from FirewallDatabase, both the firewall log and the
 * connected-devices table, and from the NotificationManager shadow by notification id. setUp turns
 * on the firewall, logging and the three alert preferences the tests rely on. The discoverable
 * alert key is left unset so one test can check its default.
 */
package com.dorsanor.btfirewall.lib.monitoring.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;

import androidx.core.app.JobIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;

import app.firewall.storage.FirewallDatabase;
import bluetooth.firewall.FirewallPreferences;

/**
 * A broadcast goes to the manifest's FirewallReceiver, which enqueues it for
 * EventProcessingService; the test then runs that job as JobScheduler would.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitoringPipelineTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FirewallPreferences prefs;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        // JobIntentService keeps the JobScheduler of the first application it saw; this test's
        // application is new.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        prefs = (FirewallPreferences) FirewallPreferences.getInstance(app);
        prefs.setFirewallStarted(true);
        prefs.setLoggingEnabled(true);
        prefs.setProcessThisEvent(true);
        prefs.setStrictModeEnabled(false);
        // These three alert keys are on in every test; alert_scanmode_discoverable is left unset
        // so its default stays in force.
        for (String key : new String[] {"alert_acl_established", "alert_bond_state_bonded", "alert_app_installed"}) {
            prefs.putBoolean(key, true);
        }
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aclConnectedFromUnlistedDeviceIsLoggedStoredAndNotified() {
        BluetoothDevice device = device("00:11:22:33:44:01", "Headset");
        deliver(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));

        // The log line carries the device name followed by its address in brackets, and the first
        // column of the connected-devices row is the address.
        assertEquals("Connection established by untrusted device Headset (00:11:22:33:44:01)", lastLogLine());
        Cursor rows = db().getConnectedDevices();
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals("00:11:22:33:44:01", rows.getString(0));
        // Notification id 7 is the one checked after an ACL connection, both here and in the test
        // with its preference off.
        assertNotNull(shadowOf(notifications).getNotification(7));
    }

    @Test
    public void bondToUnlistedDeviceAlertsAndToListedDeviceDoesNot() {
        BluetoothDevice listed = device("00:11:22:33:44:02", "Car kit");
        FirewallDatabase db = db();
        // The device is inserted as trusted and the helper is closed before delivery, so the
        // handler runs against a database that already lists it.
        db.insertTrustedDevice(listed.getAddress(), "Car kit", "");
        db.close();
        // Bonding with the listed device must leave notification 3 absent; the same event for an
        // unlisted device must then post it.
        deliver(bond(listed));
        assertNull(shadowOf(notifications).getNotification(3));

        deliver(bond(device("00:11:22:33:44:03", "Stranger")));
        assertNotNull(shadowOf(notifications).getNotification(3));
    }

    @Test
    public void installedAppAskingForBluetoothRaisesTheInstallAlertAndOtherAppsNone() {
        // A package requesting no permissions posts no id 4 notification; one requesting
        // BLUETOOTH_CONNECT posts it and is logged by package name.
        deliver(installed("com.example.plain", 10101));
        assertNull(shadowOf(notifications).getNotification(4));

        deliver(installed("com.example.btapp", 10102, Manifest.permission.BLUETOOTH_CONNECT));
        assertNotNull(shadowOf(notifications).getNotification(4));
        assertTrue(lastLogLine().contains("com.example.btapp"));
    }

    @Test
    public void installAlertOpensTheInstallDialogWithItsMessageAndDenyOpensTheUninstall() throws Exception {
        deliver(installed("com.example.btapp2", 10103, Manifest.permission.BLUETOOTH_CONNECT));
        android.app.Notification alert = shadowOf(notifications).getNotification(4);
        // The full-screen intent must carry alert_type 7 and a message naming the package; the
        // second action's intent must carry alert_type 9.
        Intent open = shadowOf(alert.fullScreenIntent).getSavedIntent();
        assertEquals(7, open.getIntExtra("alert_type", 0));
        assertTrue(open.getStringExtra("alert_mesg").contains("com.example.btapp2"));
        assertEquals(9, shadowOf(alert.actions[1].actionIntent).getSavedIntent().getIntExtra("alert_type", 0));
    }

    @Test
    public void alertWhosePreferenceIsOffIsNotRaisedButStillLogged() {
        // With the ACL alert off, the connection is still logged but notification 7 is not posted.
        prefs.putBoolean("alert_acl_established", false);
        deliver(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device("00:11:22:33:44:04", "Watch")));

        assertNull(shadowOf(notifications).getNotification(7));
        assertEquals("Connection established by untrusted device Watch (00:11:22:33:44:04)", lastLogLine());
    }

    @Test
    public void discoverableAlertIsOffByDefaultAndRaisedOnceItsPreferenceIsOn() {
        deliver(scanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE));
        assertEquals("Bluetooth is discoverable", lastLogLine());
        assertNull(shadowOf(notifications).getNotification(6));

        prefs.putBoolean("alert_scanmode_discoverable", true);
        // The mode goes to none and then back to discoverable with the preference on, and only
        // after that is notification 6 expected.
        deliver(scanMode(BluetoothAdapter.SCAN_MODE_NONE));
        deliver(scanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE));
        assertNotNull(shadowOf(notifications).getNotification(6));
    }

    @Test
    public void withFirewallAndLoggingOffNothingIsQueuedOrWritten() {
        // With the firewall and logging both off, the receiver must queue no job at all.
        prefs.setFirewallStarted(false);
        prefs.setLoggingEnabled(false);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device("00:11:22:33:44:05", "Mouse")));
        ShadowLooper.idleMainLooper();
        assertNull(jobScheduler().getPendingJob(1001));

        // Even when the job runs, the handlers write nothing with both flags off.
        handle(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device("00:11:22:33:44:05", "Mouse")));
        assertEquals(0, db().getFirewallLog().getCount());
        assertEquals(0, db().getConnectedDevices().getCount());
        assertNull(shadowOf(notifications).getNotification(7));
    }

    /** Sends the broadcast, checks the receiver queued the job, then runs the job. */
    private void deliver(Intent intent) {
        // Intents with data, which are the package broadcasts, take the direct path below; the
        // others go through sendBroadcast and a main-looper idle so the manifest receiver runs.
        if (intent.getData() == null) {
            app.sendBroadcast(intent);
            ShadowLooper.idleMainLooper();
        } else {
            // Robolectric registers the manifest's filters without their data scheme, so a
            // package broadcast is handed to the receiver directly.
            new FirewallReceiver().onReceive(app, intent);
        }
        // The job is checked and then cancelled, so the next deliver call sees only its own job
        // and not a leftover one; the work itself is then run through handle.
        assertNotNull(jobScheduler().getPendingJob(1001));
        jobScheduler().cancel(1001);
        handle(intent);
    }

    private void handle(Intent intent) {
        // A fresh service is built and created for each intent, and onHandleWork runs on the test
        // thread, so all of its effects are in place when this returns.
        Robolectric.buildService(EventProcessingService.class).create().get().onHandleWork(intent);
    }

    private JobScheduler jobScheduler() {
        return (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    private FirewallDatabase db() {
        // Opens a new FirewallDatabase on every call, so each query reads what the handlers have
        // written so far.
        return new FirewallDatabase(app);
    }

    private String lastLogLine() {
        // Reads column 1 of the first row the log cursor returns, which the tests treat as the
        // newest line; an empty log fails the test.
        Cursor log = db().getFirewallLog();
        assertTrue(log.moveToFirst());
        return log.getString(1);
    }

    private static BluetoothDevice device(String address, String name) {
        // Gives the default adapter's device for this address a name in its shadow, which the
        // handlers put into the log line.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }

    private static Intent scanMode(int mode) {
        return new Intent(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED).putExtra(BluetoothAdapter.EXTRA_SCAN_MODE, mode);
    }

    private static Intent bond(BluetoothDevice device) {
        return new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED);
    }

    /**
     * Installs a package with the given uid and requested permissions and maps the uid to it, so
     * the handler can find the package from EXTRA_UID. The package data URI on the intent is what
     * sends deliver down its direct path.
     */
    private Intent installed(String packageName, int uid, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = uid;
        info.requestedPermissions = permissions;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setPackagesForUid(uid, packageName);
        return new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName))
                .putExtra(Intent.EXTRA_UID, uid);
    }
}
