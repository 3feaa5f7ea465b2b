/*
 * Runs each notification button press on IntentService's worker thread. The action string decides
 * what AlertHelper does and which notification id gets cancelled. Each action is the prefix, an
 * event name, and then allow, deny or ok. Deny calls pass false, and the pairing actions need the
 * device extra.
 */
package com.dorsanor.btfirewall.lib.alerts.notifications;

import android.app.IntentService;
import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import com.dorsanor.btfirewall.lib.alerts.AlertHelper;

/**
 * Handles the Allow / Deny / OK buttons of the alert notifications posted by
 * app.bluetooth.alerts.BluetoothAlertNotifier. Each action does what the same button of
 * BluetoothAlertActivity does, through AlertHelper, and cancels its notification.
 */
public class BluetoothNotificationHandlerService extends IntentService {
    /**
     * Every handled action starts with this prefix, and the switch compares whole strings, so an
     * action that differs by any character falls to default.
     */
    private static final String PREFIX = "dorsanor.intent.btfirewall.";

    public BluetoothNotificationHandlerService() {
        super("BluetoothNotificationHandlerService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // With no intent or no action there is no button to handle.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        AlertHelper alertHelper = new AlertHelper(this);
        // Only the two pairing actions read this extra; for the others it may be null.
        BluetoothDevice device = intent.getParcelableExtra("remote_device");
        int notificationId;
        // Ids as in BluetoothAlertNotifier: 1 Bluetooth on, 2 discovery, 3 bonded, 4 installed,
        // 5 updated, 6 discoverable, 7 connected, 8 name changed.
        switch (intent.getAction()) {
            case PREFIX + "bt_turned_on.allow":
                alertHelper.logBluetoothOnAllowed();
                notificationId = 1;
                break;
            case PREFIX + "bt_turned_on.deny":
                alertHelper.denyBluetoothOn(false);
                notificationId = 1;
                break;
            case PREFIX + "bt_turned_on.ok":
                notificationId = 1;
                break;
            case PREFIX + "device_discovery_started.allow":
                alertHelper.logDiscoveryAllowed();
                notificationId = 2;
                break;
            case PREFIX + "device_discovery_started.deny":
                alertHelper.denyDiscovery(false);
                notificationId = 2;
                break;
            case PREFIX + "remote_device_bonded.allow":
                // Without the device extra there is nothing to log or unpair, but the notification
                // is still cancelled below.
                if (device != null) {
                    alertHelper.logPairingAllowed(device);
                }
                notificationId = 3;
                break;
            case PREFIX + "remote_device_bonded.deny":
                if (device != null) {
                    alertHelper.unpairDevice(false, device);
                }
                notificationId = 3;
                break;
            case PREFIX + "app_installed.allow":
                alertHelper.logAppAllowed();
                notificationId = 4;
                break;
            case PREFIX + "app_updated.allow":
                alertHelper.logAppAllowed();
                notificationId = 5;
                break;
            // The ok buttons do nothing except dismiss their notification.
            case PREFIX + "scanmode_to_discoverable.ok":
                notificationId = 6;
                break;
            case PREFIX + "acl_established.ok":
                notificationId = 7;
                break;
            case PREFIX + "device_name_changed.allow":
                alertHelper.logNameChangeAllowed();
                notificationId = 8;
                break;
            case PREFIX + "device_name_changed.deny":
                alertHelper.denyNameChange(false);
                notificationId = 8;
                break;
            // Unknown actions return before the cancel, so no notification is touched.
            default:
                return;
        }
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // cancel(int) removes the notification posted with this id and no tag; if none is showing,
        // it does nothing.
        notificationManager.cancel(notificationId);
    }
}
