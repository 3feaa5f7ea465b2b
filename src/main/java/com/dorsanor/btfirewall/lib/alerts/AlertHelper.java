/*
 * Records the choice made on a Bluetooth firewall alert, by the user or automatically, and carries
 * out denials. Allow methods only write a log line. Deny methods write one through writeAlertEntry
 * and then try to undo the event: they ask BluetoothManagerProxy to revert Bluetooth being turned
 * on, the visibility or the device name, or they remove a bond or start an uninstall. When a proxy
 * revert fails, a task is posted to the main thread, and on Android 12 and later without
 * BLUETOOTH_CONNECT a notification is also shown. The logging setting is read once, when the
 * helper is built.
 */
package com.dorsanor.btfirewall.lib.alerts;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import alerttasks.BluetoothEnableTask;
import alerttasks.BluetoothVisibilityTask;
import alerttasks.PairingRequestTask;

import app.bluetooth.DeviceNameResolver;

import bluetooth.BluetoothManagerProxy;

import permissions.AlertContext;

import bluetooth.firewall.BluetoothBondReflector;
import bluetooth.firewall.FirewallPreferences;

import notifications.NotificationChannelHelper;
import notifications.NotificationHelperFactory;

import app.resourceids.StringIds;

import app.firewall.storage.FirewallDatabase;

import com.dorsanor.btfirewall.trial.R;

public class AlertHelper {
    private boolean loggingEnabled;
    private Context context;
    /**
     * Bound to the main looper, so anything posted through it runs on the main thread whichever
     * thread calls a deny method.
     */
    private final Handler mainHandler;
    private final FirewallPreferences settings;

    public AlertHelper(Context context) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        // The application context is kept instead of the caller's, so a helper does not hold on to
        // the activity that created it.
        this.context = context.getApplicationContext();
        this.settings = (FirewallPreferences) FirewallPreferences.getInstance(context);
        // A snapshot: if logging is switched later, this helper keeps the old value, and only a
        // newly built helper sees the change.
        this.loggingEnabled = this.settings.isLoggingEnabled();
    }

    /**
     * Static bridges to the private toast methods, for code outside the class.
     */
    public static void callShowNameRevertFailedToast(AlertHelper alertHelper) {
        alertHelper.showNameRevertFailedToast();
    }

    public static void callShowBluetoothRevertFailedToast(AlertHelper alertHelper) {
        alertHelper.showBluetoothRevertFailedToast();
    }

    public static void callShowDiscoveryRevertFailedToast(AlertHelper alertHelper) {
        alertHelper.showDiscoveryRevertFailedToast();
    }

    private void showBluetoothRevertFailedToast() {
        Toast.makeText(this.context, StringIds.toast_bluetooth_revert_failed, Toast.LENGTH_LONG).show();
    }

    private void showNameRevertFailedToast() {
        Toast.makeText(this.context, StringIds.toast_name_revert_failed, Toast.LENGTH_LONG).show();
    }

    private void showDiscoveryRevertFailedToast() {
        Toast.makeText(this.context, StringIds.toast_discoverable_revert_failed, Toast.LENGTH_LONG).show();
    }

    /**
     * Logs an action taken for an alert. automatic selects the prefix, and subject is appended in
     * parentheses when non-null. The database is opened even when logging is off and is always
     * closed.
     */
    private void writeAlertEntry(boolean automatic, String subject) {
        FirewallDatabase firewallDatabase = null;
        try {
            firewallDatabase = new FirewallDatabase(this.context);
            if (this.loggingEnabled) {
                // An automatic denial uses only the auto-denied text; a user denial joins the
                // prefix and the denied text.
                String message;
                if (automatic) {
                    message = this.context.getString(StringIds.alert_log_auto_denied) + ": ";
                } else {
                    String prefix = this.context.getString(StringIds.alert_log_prefix) + ": ";
                    message = prefix + this.context.getString(StringIds.alert_log_denied);
                }
                // For subject S, a user denial reads prefix + ": " + denied text + " (S) ", with
                // the trailing space left in.
                if (subject != null) {
                    message = message + " (" + subject + ") ";
                }
                firewallDatabase.logMessage(message);
            }
        } finally {
            if (firewallDatabase != null) {
                firewallDatabase.close();
            }
        }
    }

    /**
     * Log entry for a choice made in the dialog, always with the StringIds.alert_log_prefix prefix.
     */
    private void writeAlertLog(String subject) {
        String prefix = this.context.getString(StringIds.alert_log_prefix) + ": ";
        FirewallDatabase firewallDatabase = null;
        try {
            firewallDatabase = new FirewallDatabase(this.context);
            if (this.loggingEnabled) {
                // For subject S, the line reads prefix + ": " + allowed text + " (S) ".
                String message = prefix + this.context.getString(StringIds.alert_log_allowed);
                if (subject != null) {
                    message = message + " (" + subject + ") ";
                }
                firewallDatabase.logMessage(message);
            }
        } finally {
            if (firewallDatabase != null) {
                firewallDatabase.close();
            }
        }
    }

    public void logBluetoothOnAllowed() {
        writeAlertLog(this.context.getString(StringIds.alert_subject_bluetooth_on));
    }

    public void logDiscoveryAllowed() {
        writeAlertLog(this.context.getString(StringIds.alert_subject_discovery));
    }

    public void logPairingAllowed(BluetoothDevice bluetoothDevice) {
        AlertContext alertContext = new AlertContext(this.context);
        String deviceName = new DeviceNameResolver().resolveName(alertContext, bluetoothDevice, this.context.getString(StringIds.alert_unknown_device_name));
        String address = bluetoothDevice.getAddress();
        String label = this.context.getString(StringIds.alert_subject_pairing);
        // For name N, address A and pairing label L, the subject is "L N (A)", so the logged line
        // ends "(L N (A)) ".
        writeAlertLog(label + " " + deviceName + " (" + address + ")");
    }

    public void logNameChangeAllowed() {
        writeAlertLog(this.context.getString(StringIds.alert_subject_name_change));
        // Stores the device name in settings. denyNameChange reads it back through
        // getDeviceName.
        this.settings.saveDeviceName();
    }

    void onDeviceAction(BluetoothDevice bluetoothDevice) {
    }

    void onDismiss() {
    }

    public void logAppAllowed() {
        writeAlertLog(this.context.getString(StringIds.alert_subject_app));
    }

    /**
     * The log entry is written before the revert, so it is kept even when the revert then fails.
     */
    public void denyBluetoothOn(boolean automatic) {
        writeAlertEntry(automatic, this.context.getString(StringIds.alert_subject_bluetooth_on));
        if (!BluetoothManagerProxy.getInstance(this.context).revertBluetoothEnable()) {
            // Reached only when the revert returned false. The task is posted instead of run
            // directly, so it runs on the main thread.
            this.mainHandler.post(new BluetoothVisibilityTask(this));
            // BLUETOOTH_CONNECT is a runtime permission only from API 31 (Build.VERSION_CODES.S),
            // so older versions never show this notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this.context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                NotificationHelperFactory.getInstance().showNotification(this.context, NotificationChannelHelper.ChannelType.NEARBY, this.context.getString(StringIds.permission_nearby_notification_title), this.context.getString(StringIds.permission_nearby_notification_text));
            }
        }
    }

    public void denyNameChange(boolean automatic) {
        writeAlertEntry(automatic, this.context.getString(StringIds.alert_subject_name_change));
        // A stored name equal to the default passed here means no revert is tried. The method also
        // returns once revertDeviceName succeeds, so the task and the notification follow only a
        // failed revert.
        String deviceName = this.settings.getDeviceName("");
        if (deviceName.equals("") || BluetoothManagerProxy.getInstance(this.context).revertDeviceName(deviceName)) {
            return;
        }
        this.mainHandler.post(new PairingRequestTask(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this.context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            NotificationHelperFactory.getInstance().showNotification(this.context, NotificationChannelHelper.ChannelType.NEARBY, this.context.getString(StringIds.permission_nearby_notification_title), this.context.getString(StringIds.permission_nearby_notification_text));
        }
    }

    public void denyDiscovery(boolean automatic) {
        writeAlertEntry(automatic, this.context.getString(StringIds.alert_subject_discovery));
        // As in denyBluetoothOn, the task and the permission check follow only a failed revert.
        if (!BluetoothManagerProxy.getInstance(this.context).revertVisibility()) {
            this.mainHandler.post(new BluetoothEnableTask(this));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this.context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                NotificationHelperFactory.getInstance().showNotification(this.context, NotificationChannelHelper.ChannelType.NEARBY, this.context.getString(StringIds.permission_nearby_notification_title), this.context.getString(StringIds.permission_nearby_notification_text));
            }
        }
    }

    /**
     * ACTION_DELETE only opens the system's uninstall confirmation, so the log entry is written
     * even if the user then keeps the app.
     */
    public void uninstallPackage(boolean automatic, String packageName) {
        writeAlertEntry(automatic, this.context.getString(StringIds.alert_subject_app));
        // For example, packageName "com.example.app" gives "package:com.example.app".
        Uri uri = Uri.parse("package:" + packageName);
        Intent intent = new Intent(Intent.ACTION_DELETE, uri);
        // NEW_TASK is needed to start an activity from the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }

    /**
     * The log entry is written before the bond is removed. If the bond cannot be removed, a toast
     * tells the user, as for the other reverts.
     */
    public void unpairDevice(boolean automatic, BluetoothDevice bluetoothDevice) {
        AlertContext alertContext = new AlertContext(this.context);
        String deviceName = new DeviceNameResolver().resolveName(alertContext, bluetoothDevice, this.context.getString(StringIds.alert_unknown_device_name));
        String label = this.context.getString(StringIds.alert_subject_pairing);
        // Unlike logPairingAllowed, this subject holds the device name but not the address.
        writeAlertEntry(automatic, label + " " + deviceName);
        String address = bluetoothDevice.getAddress();
        BluetoothBondReflector bluetoothBondReflector = new BluetoothBondReflector();
        try {
            // A false return and a BondException are treated alike: both fall through to the toast
            // below.
            if (bluetoothBondReflector.removeBond(address)) {
                return;
            }
        } catch (BluetoothBondReflector.BondException unused) {
        }
        // Posted to mainHandler, so the toast is built on the main thread whichever thread ran the
        // removal.
        this.mainHandler.post(() -> Toast.makeText(this.context, R.string.toast_unpair_failed, Toast.LENGTH_LONG).show());
    }
}
