package com.dorsanor.btfirewall.lib.alerts;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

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

/**
 * Carries out the actions behind alerts and writes them to the firewall log.
 */
public class AlertHelper {
    private boolean alertsEnabled;
    private Context context;
    private final Handler mainHandler;
    private final FirewallPreferences settings;

    public AlertHelper(Context context) {
        this.context = null;
        this.alertsEnabled = false;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Keeps the application context so the helper does not hold the calling activity.
        this.context = context.getApplicationContext();
        this.settings = (FirewallPreferences) FirewallPreferences.getInstance(context);
        // Read once, so later changes to the setting are not seen by this instance.
        this.alertsEnabled = this.settings.isLoggingEnabled();
    }

    /**
     * Static entry points for the private toast methods.
     */
    public static void callShowPermissionToast(AlertHelper alertHelper) {
        alertHelper.showPermissionToast();
    }

    public static void callShowBluetoothToast(AlertHelper alertHelper) {
        alertHelper.showBluetoothToast();
    }

    public static void callShowServiceToast(AlertHelper alertHelper) {
        alertHelper.showServiceToast();
    }

    private void showBluetoothToast() {
        Toast.makeText(this.context, StringIds.toast_bluetooth_revert_failed, 1).show();
    }

    private void showPermissionToast() {
        Toast.makeText(this.context, StringIds.toast_name_revert_failed, 1).show();
    }

    private void showServiceToast() {
        Toast.makeText(this.context, StringIds.toast_discoverable_revert_failed, 1).show();
    }

    /**
     * Logs an action taken for an alert. automatic selects the prefix, and str is appended in
     * parentheses when non-null. The database is opened even when logging is off and is always
     * closed.
     */
    private void writeAlertEntry(boolean automatic, String str) {
        FirewallDatabase firewallDatabase = null;
        try {
            firewallDatabase = new FirewallDatabase(this.context);
            if (this.alertsEnabled) {
                String message;
                if (automatic) {
                    message = this.context.getString(StringIds.alert_log_auto_denied) + ": ";
                } else {
                    String prefix = this.context.getString(StringIds.alert_log_prefix) + ": ";
                    message = prefix + this.context.getString(StringIds.alert_log_denied);
                }
                if (str != null) {
                    message = message + " (" + str + ") ";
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
    private void writeAlertLog(String str) {
        String prefix = this.context.getString(StringIds.alert_log_prefix) + ": ";
        FirewallDatabase firewallDatabase = null;
        try {
            firewallDatabase = new FirewallDatabase(this.context);
            if (this.alertsEnabled) {
                String message = prefix + this.context.getString(StringIds.alert_log_allowed);
                if (str != null) {
                    message = message + " (" + str + ") ";
                }
                firewallDatabase.logMessage(message);
            }
        } finally {
            if (firewallDatabase != null) {
                firewallDatabase.close();
            }
        }
    }

    public void logAllowAction() {
        writeAlertLog(this.context.getString(StringIds.alert_subject_bluetooth_on));
    }

    public void logBlockAction() {
        writeAlertLog(this.context.getString(StringIds.alert_subject_discovery));
    }

    public void logDeviceBlocked(BluetoothDevice bluetoothDevice) {
        AlertContext alertContext = new AlertContext(this.context);
        String deviceName = new DeviceNameResolver().resolveName(alertContext, bluetoothDevice, this.context.getString(StringIds.alert_unknown_device_name));
        // bluetoothDevice must not be null, because its address is read directly.
        String address = bluetoothDevice.getAddress();
        String label = this.context.getString(StringIds.alert_subject_pairing);
        writeAlertLog(label + " " + deviceName + " (" + address + ")");
    }

    public void logDisconnectAction() {
        writeAlertLog(this.context.getString(StringIds.alert_subject_name_change));
        // Stores the device name in settings. requestBluetoothPair reads it back through
        // getDeviceName.
        this.settings.saveDeviceName();
    }

    void onDeviceAction(BluetoothDevice bluetoothDevice) {
    }

    void onDismiss() {
    }

    public void logRemoveAction() {
        writeAlertLog(this.context.getString(StringIds.alert_subject_app));
    }

    /**
     * Logs first, then asks the proxy to revert. Only if that fails does it post a task on the
     * main thread, and on API 31+ without BLUETOOTH_CONNECT it also posts a notification.
     */
    public void requestBluetoothEnable(boolean automatic) {
        writeAlertEntry(automatic, this.context.getString(StringIds.alert_subject_bluetooth_on));
        if (!BluetoothManagerProxy.getInstance(this.context).revertBluetoothEnable()) {
            this.mainHandler.post(new BluetoothVisibilityTask(this));
            if (Build.VERSION.SDK_INT >= 31 && androidx.core.content.ContextCompat.checkSelfPermission(this.context, "android.permission.BLUETOOTH_CONNECT") != 0) {
                Context context = this.context;
                NotificationHelperFactory.getInstance().showNotification(this.context, NotificationChannelHelper.ChannelType.NEARBY, context.getString(StringIds.permission_nearby_notification_title), context.getString(StringIds.permission_nearby_notification_text));
            }
        }
    }

    public void requestBluetoothPair(boolean automatic) {
        writeAlertEntry(automatic, this.context.getString(StringIds.alert_subject_name_change));
        String deviceName = this.settings.getDeviceName("");
        // An empty saved name means nothing to restore, so it returns. It also returns when the
        // proxy restores the name.
        if (deviceName.equals("") || BluetoothManagerProxy.getInstance(this.context).revertDeviceName(deviceName)) {
            return;
        }
        this.mainHandler.post(new PairingRequestTask(this));
        if (Build.VERSION.SDK_INT >= 31 && androidx.core.content.ContextCompat.checkSelfPermission(this.context, "android.permission.BLUETOOTH_CONNECT") != 0) {
            Context context = this.context;
            NotificationHelperFactory.getInstance().showNotification(this.context, NotificationChannelHelper.ChannelType.NEARBY, context.getString(StringIds.permission_nearby_notification_title), context.getString(StringIds.permission_nearby_notification_text));
        }
    }

    public void requestBluetoothVisible(boolean automatic) {
        writeAlertEntry(automatic, this.context.getString(StringIds.alert_subject_discovery));
        if (!BluetoothManagerProxy.getInstance(this.context).revertVisibility()) {
            this.mainHandler.post(new BluetoothEnableTask(this));
            if (Build.VERSION.SDK_INT >= 31 && androidx.core.content.ContextCompat.checkSelfPermission(this.context, "android.permission.BLUETOOTH_CONNECT") != 0) {
                Context context = this.context;
                NotificationHelperFactory.getInstance().showNotification(this.context, NotificationChannelHelper.ChannelType.NEARBY, context.getString(StringIds.permission_nearby_notification_title), context.getString(StringIds.permission_nearby_notification_text));
            }
        }
    }

    public void uninstallPackage(boolean automatic, String str) {
        writeAlertEntry(automatic, this.context.getString(StringIds.alert_subject_app));
        // For example, str "com.example.app" gives "package:com.example.app".
        Uri uri = Uri.parse("package:" + str);
        Intent intent = new Intent("android.intent.action.DELETE", uri);
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed to start an activity from the application
        // context.
        intent.setFlags(268435456);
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
        writeAlertEntry(automatic, label + " " + deviceName);
        String address = bluetoothDevice.getAddress();
        BluetoothBondReflector bluetoothBondReflector = new BluetoothBondReflector();
        try {
            if (bluetoothBondReflector.removeBond(address)) {
                return;
            }
        } catch (BluetoothBondReflector.BondException unused) {
        }
        this.mainHandler.post(() -> Toast.makeText(this.context, R.string.toast_unpair_failed, 1).show());
    }
}
