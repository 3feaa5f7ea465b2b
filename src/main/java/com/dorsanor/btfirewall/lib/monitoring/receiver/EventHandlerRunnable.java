/*
 * Carries out the work for one queued broadcast: EventProcessingService builds an instance with
 * three switches, the preferences, a context and the intent, sets an event code (and, for bond
 * changes, the device) and calls run, which dispatches to one private handler. Handlers log
 * through FirewallDatabase when notifyEnabled is set; where a handler alerts, it needs
 * alertEnabled, alertsPermitted and usually a per-event preference, using AlertNotifierFactory
 * from API 29 and BluetoothAlertActivity below it. ACL and bond events go to AclEventHandler and
 * BondStateHandler, package events to PackageChangeHandler. Scan-mode history lives in static
 * fields so it outlives the per-event instances.
 */
package com.dorsanor.btfirewall.lib.monitoring.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import com.dorsanor.bluetooth.core.model.GenericBluetoothDevice;
import com.dorsanor.btfirewall.lib.alerts.BluetoothAlertActivity;

import bluetooth.firewall.FirewallHelper;
import bluetooth.firewall.FirewallPreferences;

import app.bluetooth.alerts.AlertNotifierFactory;

import app.resourceids.StringIds;

import config.PreferenceStore;

import app.firewall.storage.FirewallDatabase;

import java.util.ArrayList;

/**
 * Handles a single Bluetooth or package event.
 * On API level 29 and above alerts are shown through {@link AlertNotifierFactory};
 * on lower API levels the BluetoothAlertActivity is started instead.
 */
public class EventHandlerRunnable implements Runnable {

    /**
     * Scan mode from the latest scan-mode event, -1 before the first one and after Bluetooth turns
     * off; static because a new instance handles each event.
     */
    private static int currentScanMode = -1;
    /**
     * The mode that was current before the latest change; together with currentScanMode and
     * lastScanChangeTime it detects a quick return to the earlier mode.
     */
    private static int previousScanMode = -1;
    /**
     * Grace period in milliseconds: a flip back within 4000 ms of the last change is not reported
     * (see handleScanModeChanged).
     */
    private int scanModeDelayMs = 4000;
    /**
     * Wall-clock time of the last scan-mode event, refreshed even when the mode repeats; 0 until
     * the first one.
     */
    private static long lastScanChangeTime = 0;

    public static final int EVENT_ACTION_BT_STATE_CHANGED_TURNED_ON = 2;
    public static final int EVENT_ACTION_BT_STATE_CHANGED_TURNING_ON = 1;

    public static final int EVENT_ACTION_BT_STATE_CHANGED_TURNING_OFF = 3;
    public static final int EVENT_ACTION_BT_STATE_CHANGED_TURNED_OFF = 4;

    public static final int EVENT_ACTION_BT_SCAN_MODE_CHANGED = 5;
    public static final int EVENT_ACTION_BT_LOCAL_NAME_CHANGED = 6;

    public static final int EVENT_ACTION_BT_DISCOVERY_STARTED = 7;
    public static final int EVENT_ACTION_BT_DISCOVERY_FINISHED = 8;

    public static final int EVENT_ACTION_BT_BOND_STATE_CHANGED = 9;
    public static final int EVENT_ACTION_BT_ACL_CONNECTED = 10;
    public static final int EVENT_ACTION_BT_ACL_DISCONNECTED = 12;

    public static final int EVENT_ACTION_PACKAGE_ADDED = 13;
    public static final int EVENT_ACTION_PACKAGE_REMOVED = 14;
    public static final int EVENT_ACTION_PACKAGE_REPLACED = 15;

    /**
     * Stays -1 unless setEventType is called, in which case run matches no case and does nothing.
     */
    private int eventType = -1;

    private BluetoothDevice bondDevice = null; /* this attribute is only set for bond-state events */

    private Context context;
    private PreferenceStore settings;
    private Intent intent;

    private boolean alertEnabled = false;
    private boolean notifyEnabled = false;
    private boolean alertsPermitted = false; // alert notifications and/or alert dialog popups

    /**
     * EventProcessingService passes isFirewallStarted as alertEnabled, isLoggingEnabled as
     * notifyEnabled and isProcessThisEvent as alertsPermitted.
     */
    public EventHandlerRunnable(
            final boolean alertEnabled,
            final boolean notifyEnabled,
            final boolean alertsPermitted,
            final PreferenceStore settings,
            final Context context,
            final Intent intent) {
        this.alertEnabled = alertEnabled;
        this.notifyEnabled = notifyEnabled;
        this.alertsPermitted = alertsPermitted;
        this.settings = settings;
        this.context = context;
        this.intent = intent;
    }

    /**
     * A new AclEventHandler per event; only the connect path needs settings and alertsPermitted,
     * since the disconnect path never alerts.
     */
    private void handleAclConnected() {
        AclEventHandler aclHandler = new AclEventHandler();
        aclHandler.onAclConnected(
                settings, alertEnabled, notifyEnabled, alertsPermitted, intent, context);
    }

    private void handleAclDisconnected() {
        AclEventHandler aclHandler = new AclEventHandler();
        aclHandler.onAclDisconnected(alertEnabled, notifyEnabled, intent, context);
    }

    /**
     * The end of discovery is only logged, never alerted.
     */
    private void handleDiscoveryFinished() {
        FirewallDatabase dbHelper = new FirewallDatabase(context);

        if( notifyEnabled ) {
            dbHelper.logMessageResource(StringIds.discovery_finished);
        }

        dbHelper.close();
    }

    private void handleDiscoveryStarted() {
        if( notifyEnabled ) {
            FirewallDatabase dbHelper = new FirewallDatabase(context);
            try {
                dbHelper.logMessageResource(StringIds.discovery_started);
            } finally {
                dbHelper.close();
            }
        }

        // The preference defaults to true, and the alert also needs alertEnabled and
        // alertsPermitted; below API 29 the activity gets alert type 3 and no device.
        boolean alertDiscoveryStart = settings.getBoolean("alert_start_discovery", true);
        if( alertEnabled && alertDiscoveryStart && alertsPermitted ) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AlertNotifierFactory.create(context).showDiscoveryStarted();
            } else {
                final Intent alertIntent = new Intent(context, BluetoothAlertActivity.class);
                alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                alertIntent.setAction(intent.getAction());

                final Bundle paramBundle = new Bundle();
                paramBundle.putInt("alert_type", 3);
                alertIntent.putExtras(paramBundle);

                context.startActivity(alertIntent);
            }
        }
    }

    private void handleLocalNameChanged() {
        final Bundle extras = intent.getExtras();
        // If EXTRA_LOCAL_NAME is absent, newName is null, which oldName.equals treats as a change,
        // and the log line then shows "null".
        String newName = extras.getString(BluetoothAdapter.EXTRA_LOCAL_NAME);

        final PreferenceStore settings = FirewallPreferences.getInstance(context);
        // The old name is the one held by FirewallPreferences, with an empty default; this method
        // only reads it.
        String oldName = ((FirewallPreferences) settings).getDeviceName("");

        final StringBuilder logMsg = new StringBuilder();
        if( notifyEnabled ) {
            FirewallDatabase dbHelper = new FirewallDatabase(context);
            try {
                // An unchanged name writes nothing. Otherwise two entries are logged, the short
                // local_name_changed text first and then the detail, e.g. "<old label>:Phone, <new
                // label>:Phone 2".
                if (!oldName.equals(newName)) {
                    logMsg.append("");
                    logMsg.append(context.getString(StringIds.old_name_label));
                    logMsg.append(":");
                    logMsg.append(oldName);
                    logMsg.append(", ");
                    logMsg.append(context.getString(StringIds.new_name_label));
                    logMsg.append(":");
                    logMsg.append(newName);
                    // note: separate the short description from the more detailed one
                    dbHelper.logMessageResource(StringIds.local_name_changed);
                    dbHelper.logMessage(logMsg.toString());
                }
            } finally {
                dbHelper.close();
            }
        }

        // Read from the FirewallPreferences instance fetched above, not the settings field; the
        // alert also requires a real change, so a repeated name neither logs nor alerts.
        final boolean alertLocalNameChange = settings.getBoolean("alert_device_name_change", true);
        if( alertEnabled && alertLocalNameChange && alertsPermitted && !oldName.equals(newName) ) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AlertNotifierFactory.create(context).showNameChanged(oldName, newName);
            } else {
                final Intent alertIntent = new Intent(context, BluetoothAlertActivity.class);
                alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                alertIntent.setAction(intent.getAction());

                /* Add extra parameters to the intent (bundle). */
                final Bundle paramBundle = new Bundle();
                paramBundle.putInt("alert_type", 4);
                // Old and new names travel as string extras alongside alert type 4.
                paramBundle.putString("dorsanor.btfirewall.alert_param.oldName", oldName);
                paramBundle.putString("dorsanor.btfirewall.alert_param.newName", newName);
                alertIntent.putExtras(paramBundle);

                /* Launch the alert activity with the intent created above. */
                context.startActivity(alertIntent);
            }
        }
    }

    private void handleScanModeChanged() {
        // -1 when the extra is missing; -1 matches none of the three branches below, so nothing is
        // logged, yet it is still stored as the current mode.
        final int newScanMode = intent.getIntExtra(BluetoothAdapter.EXTRA_SCAN_MODE, -1);

        /* the same scan mode again: only remember it as the previous mode and refresh the time */
        if( currentScanMode == newScanMode ) {
            // After a repeat, previous and current are equal, which disarms both grace-period
            // checks until the mode actually changes.
            previousScanMode = currentScanMode;
            lastScanChangeTime = System.currentTimeMillis();
            return;
        }

        final FirewallDatabase dbHelper = new FirewallDatabase(context);

        try {
            if (newScanMode == BluetoothAdapter.SCAN_MODE_NONE) {

                if (notifyEnabled) {
                    dbHelper.logMessageResource(StringIds.scan_mode_none);
                }
            } else if (newScanMode == BluetoothAdapter.SCAN_MODE_CONNECTABLE) {

                /* a switch back from discoverable within the grace period is not logged */
                final boolean isDiscoveryJustTimingOut = ((currentScanMode == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) && (previousScanMode == BluetoothAdapter.SCAN_MODE_CONNECTABLE) &&
                        (System.currentTimeMillis() - lastScanChangeTime) < scanModeDelayMs);

                // Example: discoverable (current) was entered from connectable (previous) 3000 ms
                // ago and connectable arrives again, so isDiscoveryJustTimingOut is true and
                // nothing is logged; at 5000 ms it would be logged.
                if (notifyEnabled && !isDiscoveryJustTimingOut) {
                    dbHelper.logMessageResource(StringIds.scan_mode_connectable);
                }
            } else if (newScanMode == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {

                // Mirror case: connectable entered from discoverable less than 4000 ms ago, then
                // discoverable again, is neither logged nor alerted.
                boolean isConnectable = (currentScanMode == BluetoothAdapter.SCAN_MODE_CONNECTABLE);
                boolean wasDiscoverable = (previousScanMode == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE);
                boolean isTimerStillRunning = ((System.currentTimeMillis() - lastScanChangeTime) < scanModeDelayMs);
                /* a switch back to discoverable within the grace period is neither logged nor alerted */
                boolean isDiscoverableAgain = (isConnectable && wasDiscoverable && isTimerStillRunning);

                if (!isDiscoverableAgain) {
                    if (notifyEnabled) {
                        dbHelper.logMessageResource(StringIds.scan_mode_discoverable);
                    }

                    // Unlike the other alert preferences this one defaults to false, so a
                    // discoverable alert must be switched on explicitly; below API 29 the activity
                    // gets alert type 2.
                    boolean alertScanModeChange = settings.getBoolean("alert_scanmode_discoverable", false);
                    if (alertEnabled && alertScanModeChange && alertsPermitted) {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            AlertNotifierFactory.create(context).showDiscoverable();
                        } else {
                            final Intent alertIntent = new Intent(context, BluetoothAlertActivity.class);
                            alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            alertIntent.setAction(intent.getAction());

                            /* Create a new parameter bundle that will be passed to the activity, using the intent. */
                            final Bundle paramBundle = new Bundle();
                            paramBundle.putInt("alert_type", 2);
                            alertIntent.putExtras(paramBundle);

                            context.startActivity(alertIntent);
                        }
                    }
                }
            }
        } finally {
            dbHelper.close();
        }

        /* note: this only works if only ONE EventHandlerRunnable executes at a time! */
        previousScanMode = currentScanMode;
        // The shift happens after the branches, because they must compare against the state before
        // this event.
        currentScanMode = newScanMode;
        lastScanChangeTime = System.currentTimeMillis();
    }

    /**
     * Resetting both modes to -1 makes the first scan-mode event after Bluetooth returns count as
     * a change with both grace-period checks false; lastScanChangeTime is left as it is.
     */
    private void handleBluetoothOff() {
        // reset the stored scan modes
        currentScanMode = -1;
        previousScanMode = -1;

        FirewallDatabase dbHelper = new FirewallDatabase(context);

        try {
            if( notifyEnabled ) {
                dbHelper.logMessageResource(StringIds.bluetooth_turned_off);
            }

            /* clear the connected devices if the device list is not empty */
            final ArrayList<GenericBluetoothDevice> devices = FirewallHelper.loadDeviceList(context);
            // Connected devices are cleared only when FirewallHelper's device list is non-empty;
            // with an empty list the table is left untouched.
            if (devices.size() > 0)
                dbHelper.clearConnectedDevices();
        } finally {
            dbHelper.close();
        }
    }

    private void handleBluetoothOn() {
        // saveDeviceName and saveDeviceAddress run on every turn-on, before and independent of the
        // logging and alert switches.
        final PreferenceStore settings = FirewallPreferences.getInstance(context);
        final FirewallPreferences preferences = (FirewallPreferences) settings;

        preferences.saveDeviceName();
        preferences.saveDeviceAddress();

        if( notifyEnabled ) {
            FirewallDatabase dbHelper = new FirewallDatabase(context);
            dbHelper.logMessageResource(StringIds.bluetooth_turned_on);
            dbHelper.close();
        }

        // The preference defaults to true; below API 29 the activity gets alert type 1.
        boolean alertBluetoothOn = settings.getBoolean("alert_bt_on", true);
        if( alertEnabled && alertBluetoothOn && alertsPermitted ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AlertNotifierFactory.create(context).showBluetoothOn();
            } else {
                final Intent alertIntent = new Intent(context, BluetoothAlertActivity.class);
                alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                alertIntent.setAction(intent.getAction());

                /* Create a new parameter bundle that will be passed to the activity, using the intent. */
                final Bundle paramBundle = new Bundle();
                paramBundle.putInt("alert_type", 1);
                alertIntent.putExtras(paramBundle);

                context.startActivity(alertIntent);
            }

        }
    }

    /**
     * Logs the turning-off message followed by one "<listed label> <name> (<address>)" entry for
     * each device from FirewallHelper.loadDeviceList; with logging off nothing happens.
     */
    private void handleBluetoothTurningOff() {
        if( notifyEnabled ) {
            FirewallDatabase dbHelper = new FirewallDatabase(context);
            try {
                dbHelper.logMessageResource(StringIds.bluetooth_turning_off);
                final ArrayList<GenericBluetoothDevice> devices = FirewallHelper.loadDeviceList(context);
                final Resources resources = context.getResources();
                for (int i = 0; i < devices.size(); i++) {
                    GenericBluetoothDevice gbDevice = devices.get(i);
                    dbHelper.logMessage(resources.getString(StringIds.listed_device) +
                            " " + gbDevice.getName() +
                            " (" + gbDevice.getAddress() + ")");
                }
            } finally {
                dbHelper.close();
            }
        }
    }

    private void handleBluetoothTurningOn() {
        if( notifyEnabled ) {
            FirewallDatabase dbHelper = new FirewallDatabase(context);
            try {
                dbHelper.logMessageResource(StringIds.bluetooth_turning_on);
            } finally {
                dbHelper.close();
            }
        }
    }

    private void handleBondStateChanged() {

        // -1 if the extra is missing; that value, BOND_BONDING and any other state pass through
        // the switch with no effect. bondDevice was set by EventProcessingService from
        // EXTRA_DEVICE.
        final int newBondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
        BondStateHandler bondHandler = new BondStateHandler(bondDevice);
        switch( newBondState ) {
            case BluetoothDevice.BOND_BONDED:
                // The preference defaults to true and is passed on; BondStateHandler still skips
                // listed devices.
                boolean alertBondStateBonded = settings.getBoolean("alert_bond_state_bonded", true);
                bondHandler.onBonded(alertBondStateBonded, alertEnabled, notifyEnabled, alertsPermitted, intent, context);
                break;
            case BluetoothDevice.BOND_BONDING:
                // do nothing
                break;
            case BluetoothDevice.BOND_NONE:
                bondHandler.onBondNone(context, notifyEnabled);
                break;
        }
    }

    /**
     * The whole PackageChangeHandler call is gated on the alert switches and alert_app_installed
     * (default true); notifyEnabled is passed along.
     */
    private void handlePackageAdded() {
        boolean alertInstalledApps = settings.getBoolean("alert_app_installed", true);
        if( alertEnabled && alertInstalledApps && alertsPermitted ) {
            PackageChangeHandler pch = new PackageChangeHandler();
            pch.handlePermissionAdded(intent, context, notifyEnabled);
        }
    }

    /**
     * Removal never alerts; PackageChangeHandler is called only when logging is on.
     */
    private void handlePackageRemoved() {
        if( notifyEnabled ) {
            PackageChangeHandler pch = new PackageChangeHandler();
            pch.handlePackageRemoved(intent, context);
        }
    }

    /**
     * Same gating as handlePackageAdded, with alert_app_updated (default true).
     */
    private void handlePackageReplaced() {
        boolean alertUpdatedApps = settings.getBoolean("alert_app_updated", true);
        if( alertEnabled && alertUpdatedApps && alertsPermitted ) {
            PackageChangeHandler pch = new PackageChangeHandler();
            pch.handlePermissionChanged(intent, context, notifyEnabled);
        }
    }

    /**
     * Must be called before run; EventProcessingService sets it from the broadcast action.
     */
    void setEventType(int eventType) {
        this.eventType = eventType;
    }

    /**
     * Only set for bond-state events; handleBondStateChanged hands it to BondStateHandler.
     */
    void setBondDevice(BluetoothDevice device) {
        bondDevice = device;
    }

    @Override
    public void run() {
        switch(eventType) {
            case EVENT_ACTION_BT_ACL_CONNECTED:
                handleAclConnected(); break;
            case EVENT_ACTION_BT_ACL_DISCONNECTED:
                handleAclDisconnected(); break;
            case EVENT_ACTION_BT_BOND_STATE_CHANGED:
                handleBondStateChanged(); break;
            case EVENT_ACTION_BT_DISCOVERY_FINISHED:
                handleDiscoveryFinished(); break;
            case EVENT_ACTION_BT_DISCOVERY_STARTED:
                handleDiscoveryStarted(); break;
            case EVENT_ACTION_BT_LOCAL_NAME_CHANGED:
                handleLocalNameChanged(); break;
            case EVENT_ACTION_BT_SCAN_MODE_CHANGED:
                handleScanModeChanged(); break;
            case EVENT_ACTION_BT_STATE_CHANGED_TURNED_OFF:
                handleBluetoothOff(); break;
            case EVENT_ACTION_BT_STATE_CHANGED_TURNED_ON:
                handleBluetoothOn(); break;
            case EVENT_ACTION_BT_STATE_CHANGED_TURNING_OFF:
                handleBluetoothTurningOff(); break;
            case EVENT_ACTION_BT_STATE_CHANGED_TURNING_ON:
                handleBluetoothTurningOn(); break;
            case EVENT_ACTION_PACKAGE_ADDED:
                handlePackageAdded(); break;
            case EVENT_ACTION_PACKAGE_REMOVED:
                handlePackageRemoved(); break;
            case EVENT_ACTION_PACKAGE_REPLACED:
                handlePackageReplaced(); break;
        }
    }

    @Override
    public String toString() {
        // Renders the code by constant name, e.g. "EventHandlerRunnable {
        // EVENT_ACTION_BT_ACL_CONNECTED } ", or unknown_event for -1 and any other code.
        StringBuilder sb = new StringBuilder();
        sb.append("EventHandlerRunnable { ");

        switch(eventType) {
            case EVENT_ACTION_BT_ACL_CONNECTED: sb.append("EVENT_ACTION_BT_ACL_CONNECTED"); break;
            case EVENT_ACTION_BT_ACL_DISCONNECTED: sb.append("EVENT_ACTION_BT_ACL_DISCONNECTED"); break;
            case EVENT_ACTION_BT_BOND_STATE_CHANGED: sb.append("EVENT_ACTION_BT_BOND_STATE_CHANGED"); break;
            case EVENT_ACTION_BT_DISCOVERY_FINISHED: sb.append("EVENT_ACTION_BT_DISCOVERY_FINISHED"); break;
            case EVENT_ACTION_BT_DISCOVERY_STARTED: sb.append("EVENT_ACTION_BT_DISCOVERY_STARTED"); break;
            case EVENT_ACTION_BT_LOCAL_NAME_CHANGED: sb.append("EVENT_ACTION_BT_LOCAL_NAME_CHANGED"); break;
            case EVENT_ACTION_BT_SCAN_MODE_CHANGED: sb.append("EVENT_ACTION_BT_SCAN_MODE_CHANGED"); break;
            case EVENT_ACTION_BT_STATE_CHANGED_TURNED_OFF: sb.append("EVENT_ACTION_BT_STATE_CHANGED_TURNED_OFF"); break;
            case EVENT_ACTION_BT_STATE_CHANGED_TURNED_ON: sb.append("EVENT_ACTION_BT_STATE_CHANGED_TURNED_ON"); break;
            case EVENT_ACTION_BT_STATE_CHANGED_TURNING_OFF: sb.append("EVENT_ACTION_BT_STATE_CHANGED_TURNING_OFF"); break;
            case EVENT_ACTION_BT_STATE_CHANGED_TURNING_ON: sb.append("EVENT_ACTION_BT_STATE_CHANGED_TURNING_ON"); break;
            case EVENT_ACTION_PACKAGE_ADDED: sb.append("EVENT_ACTION_PACKAGE_ADDED"); break;
            case EVENT_ACTION_PACKAGE_REMOVED: sb.append("EVENT_ACTION_PACKAGE_REMOVED"); break;
            case EVENT_ACTION_PACKAGE_REPLACED: sb.append("EVENT_ACTION_PACKAGE_REPLACED"); break;
            default:
                sb.append("unknown_event");
                break;
        }
        sb.append(" } ");
        return sb.toString();
    }
}
