/*
 * Logs bond-state transitions for one remote device and, when it becomes bonded, may raise an
 * alert. The device is fixed at construction by EventHandlerRunnable, which takes it from the bond
 * broadcast's EXTRA_DEVICE. onBonded and onBondNone both resolve its name, check whether its
 * address is listed and write a single "<label> <name> (<address>)" log entry when notifyFlag is
 * set. Only onBonded alerts, and only for unlisted devices.
 */
package com.dorsanor.btfirewall.lib.monitoring.receiver;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import permissions.AlertContext;

import com.dorsanor.btfirewall.lib.alerts.BluetoothAlertActivity;

import app.bluetooth.DeviceNameResolver;

import bluetooth.firewall.FirewallHelper;

import app.bluetooth.alerts.AlertNotifierFactory;

import app.resourceids.StringIds;

import app.firewall.storage.FirewallDatabase;

/**
 * Handles Bluetooth bond-state transitions: bonded vs none paths including logging and
 * BluetoothAlertActivity launching.
 */
class BondStateHandler {
    /**
     * Set once by the constructor; both handlers call getAddress on it, so it must not be null.
     */
    private BluetoothDevice device;

    BondStateHandler(final BluetoothDevice device) {
        this.device = device;
    }

    void onBonded(
            final boolean alertBondStateBonded,
            final boolean alertFlag,
            final boolean notifyFlag,
            final boolean alertsPermitted,
            final Intent intent,
            final Context context
    ) {
        AlertContext alertContext = new AlertContext(context);
        DeviceNameResolver resolver = new DeviceNameResolver();
        String name = resolver.resolveName(alertContext, device, context.getString(StringIds.device_name_fallback));
        String address = device.getAddress();

        final Resources resources = context.getResources();
        final boolean isListed = FirewallHelper.isDeviceListed(context, address);

        if( notifyFlag ) {
            final StringBuilder logMessage = new StringBuilder();
            if( isListed ) {
                logMessage.append(resources.getString(StringIds.bond_bonded_listed) +
                        " " + name + " (" + address + ")");
            } else {
                logMessage.append(resources.getString(StringIds.bond_bonded_unlisted) +
                        " " + name + " (" + address + ")");
            }

            // The database is opened only when there is something to log, and closed in finally
            // even if logMessage throws.
            FirewallDatabase dbHelper = new FirewallDatabase(context);
            try {
                dbHelper.logMessage(logMessage.toString());
            } finally {
                dbHelper.close();
            }
        }

        // Listed devices never raise a bond alert, and the three switches must all be on; the log
        // entry above is written either way.
        if(!alertFlag ||
                !alertsPermitted ||
                !alertBondStateBonded ||
                isListed)
            return;

        // From API 29 the notifier shows the alert; older releases start BluetoothAlertActivity
        // directly, which needs FLAG_ACTIVITY_NEW_TASK because the context passed in from
        // EventProcessingService is a service, not an Activity.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AlertNotifierFactory.create(context).showBonded(device);
        } else {
            Intent alertIntent = new Intent(context, BluetoothAlertActivity.class);
            alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The activity receives the original broadcast action, the device under
            // "remote_device" and the fixed alert type 6.
            alertIntent.setAction(intent.getAction());

            Bundle paramBundle = new Bundle();
            paramBundle.putParcelable("remote_device", device);
            paramBundle.putInt("alert_type", 6);
            alertIntent.putExtras(paramBundle);
            context.startActivity(alertIntent);
        }
    }

    /**
     * Log-only counterpart of onBonded for a transition to BOND_NONE; it never alerts and takes no
     * alert switches.
     */
    void onBondNone(
            final Context context,
            final boolean notifyFlag
    ) {
        AlertContext alertContext = new AlertContext(context);
        DeviceNameResolver resolver = new DeviceNameResolver();
        String name = resolver.resolveName(alertContext, device, context.getString(StringIds.device_name_fallback));
        String address = device.getAddress();

        final Resources resources = context.getResources();
        final boolean isListed = FirewallHelper.isDeviceListed(context, address);

        if( notifyFlag ) {
            final StringBuilder logMessage = new StringBuilder();
            if( isListed ) {
                logMessage.append(resources.getString(StringIds.bond_none_listed) +
                        " " + name + " (" + address + ")");
            } else {
                logMessage.append(resources.getString(StringIds.bond_none_unlisted) +
                        " " + name + " (" + address + ")");
            }

            FirewallDatabase dbHelper = new FirewallDatabase(context);
            try {
                dbHelper.logMessage(logMessage.toString());
            } finally {
                dbHelper.close();
            }
        }
    }
}
