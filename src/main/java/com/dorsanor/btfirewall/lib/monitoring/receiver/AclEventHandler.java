/*
 * Turns an ACL connect or disconnect broadcast into database updates, log entries, a BlueBorne
 * check and, on connect, an optional alert. Both entry points take the remote device from the
 * intent's EXTRA_DEVICE, resolve a display name with a fallback string and ask FirewallHelper
 * whether the address is listed. alertFlag governs the connected-device table (insert on connect,
 * delete on disconnect) and notifyFlag governs the message log, with each database helper closed
 * in a finally block. The BlueBorne notifier is called after the database work in both directions.
 */
package com.dorsanor.btfirewall.lib.monitoring.receiver;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import permissions.AlertContext;

import app.strings2.ResourceResolver;

import com.dorsanor.btfirewall.lib.blueborne.BlueBorneAlertNotifier;

import description.DeviceDescriber;

import app.bluetooth.DeviceClassLabeler;
import app.bluetooth.DeviceNameResolver;

import bluetooth.firewall.FirewallHelper;

import app.bluetooth.alerts.AlertNotifierFactory;

import app.resourceids.StringIds;

import saveddevice.ui.DeviceRepository;

import config.PreferenceStore;

import app.firewall.storage.FirewallDatabase;

/**
 * Handles ACL connect/disconnect events: persistence, logging, alerts, and BlueBorne checks.
 */
public class AclEventHandler {

    /**
     * One checker per handler; EventHandlerRunnable builds a new AclEventHandler for every ACL
     * event, so each connect or disconnect reaches a fresh instance of this field.
     */
    private final BlueBorneAlertNotifier blueborneChecker = new BlueBorneAlertNotifier();

    /**
     * Passes an established ACL connection to the BlueBorne checker.
     *
     * @param context the context
     * @param device the Bluetooth device
     * @param isDeviceTrusted whether the device is listed
     * @param alertFlag whether alerts are enabled
     * @param notifyFlag whether logging is enabled
     */
    private void checkBlueborneOnConnect(final Context context, BluetoothDevice device, boolean isDeviceTrusted, boolean alertFlag, boolean notifyFlag) {
        blueborneChecker.onAclEstablished(context, device, isDeviceTrusted, alertFlag, notifyFlag);
    }

    /**
     * Disconnect counterpart of checkBlueborneOnConnect, forwarding the listed flag and both
     * switches unchanged.
     */
    private void checkBlueborneOnDisconnect(final Context context, final BluetoothDevice device, boolean isDeviceTrusted, boolean alertFlag, boolean notifyFlag) {
        blueborneChecker.onAclDisconnected(context, device, isDeviceTrusted, alertFlag, notifyFlag);
    }

    /** Persist connected device and optionally log/alert on ACL connect. */
    void onAclConnected(
            final PreferenceStore settings,
            final boolean alertFlag,
            final boolean notifyFlag,
            final boolean alertsPermitted,
            final Intent intent,
            final Context context
    ) {
        // The device is read from the bundle directly, so the broadcast must carry EXTRA_DEVICE
        // for getAddress and the calls below to work.
        BluetoothDevice device = intent.getExtras().getParcelable(BluetoothDevice.EXTRA_DEVICE);

        AlertContext alertContext = new AlertContext(context);
        DeviceNameResolver resolver = new DeviceNameResolver();
        // Falls back to the device_name_fallback string when the resolver has no name; this name
        // is stored with the connected device, while the log entry below comes from
        // DeviceDescriber instead.
        String name = resolver.resolveName(alertContext, device, context.getString(StringIds.device_name_fallback));
        String address = device.getAddress();
        boolean isListed = FirewallHelper.isDeviceListed(context, address);

        FirewallDatabase dbHelper = new FirewallDatabase(context);
        try {
            // The connected-device row is written only when alertFlag is on, matching
            // onAclDisconnected, which deletes it under the same flag.
            if( alertFlag ) {
                String typeLabel = new DeviceClassLabeler(new AlertContext(context), new ResourceResolver(context)).describeDevice(device);
                dbHelper.insertConnectedDevice(address, name, typeLabel);
            }

            if( notifyFlag ) {
                String shortText = new DeviceDescriber().describe(context, device);
                dbHelper.logMessage(shortText);
            }
        } finally {
            dbHelper.close();
        }

        // BlueBorne check
        checkBlueborneOnConnect(context, device, isListed, alertFlag, notifyFlag);

        // Alerts need both alertFlag and alertsPermitted, while the BlueBorne check just above
        // runs regardless of either and receives the flags to decide for itself.
        if( !alertFlag || !alertsPermitted )
            return;

        // Both branches show the same connected alert; whether the device is listed only selects
        // the preference that gates it, and each preference defaults to true when unset.
        if( isListed ) {
            boolean alertAclEstablishedFromTrusted = settings.getBoolean("alert_acl_established_by_trusted_device", true);
            if( alertAclEstablishedFromTrusted ) {
                AlertNotifierFactory.create(context).showConnected(device);
            }
        } else {
            boolean alertAclEstablished = settings.getBoolean("alert_acl_established", true);
            if( alertAclEstablished ) {
                AlertNotifierFactory.create(context).showConnected(device);
            }
        }
    }

    /** Remove connected device and optionally log on ACL disconnect. */
    void onAclDisconnected(
            final boolean alertFlag,
            final boolean notifyFlag,
            final Intent intent,
            final Context context
    ) {
        BluetoothDevice device = intent.getExtras().getParcelable(BluetoothDevice.EXTRA_DEVICE);

        AlertContext alertContext = new AlertContext(context);
        DeviceNameResolver resolver = new DeviceNameResolver();
        String name = resolver.resolveName(alertContext, device, context.getString(StringIds.device_name_fallback));
        String address = device.getAddress();
        boolean isListed = FirewallHelper.isDeviceListed(context, address);

        FirewallDatabase dbHelper = new FirewallDatabase(context);
        // A saved name for this address, if the repository has one, replaces the resolved name; it
        // is used only in the disconnect log line.
        String mappedName = new DeviceRepository(context).getDeviceName(address);
        if(mappedName != null) {
            name = mappedName;
        }

        try {
            if( alertFlag ) {
                dbHelper.deleteConnectedDevice(address);
            }

            if( notifyFlag ) {
                // The entry reads "<label> <name> (<address>)", with the label chosen by whether
                // the address is listed.
                final String logMessage;
                if( isListed ) {
                    String trustedLabel = context.getString(StringIds.acl_disconnected_listed);
                    logMessage = (trustedLabel + " " + name + " (" + address + ")");
                } else {
                    String untrustedLabel = context.getString(StringIds.acl_disconnected_unlisted);
                    logMessage = (untrustedLabel + " " + name + " (" + address + ")");
                }
                dbHelper.logMessage(logMessage);
            }
        } finally {
            dbHelper.close();
        }

        // BlueBorne check
        checkBlueborneOnDisconnect(context, device, isListed, alertFlag, notifyFlag);
    }
}
