/*
 * Turns Bluetooth adapter, Bluetooth device and package broadcasts into FirewallEvent objects and
 * hands each one to the FirewallDispatcher singleton. It reads the location, password and log-all
 * flags from SettingsManager and returns early unless location or password is enabled. Otherwise
 * it builds one event that carries the flags, settings, context and intent, and sets a numeric
 * event type chosen from the intent action. Only the bond-state branch also attaches the remote
 * device to the event.
 */
package com.dorsanor.btfirewall.lib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorsanor.config.api.Settings;

public class FirewallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        FirewallEvent fwEvent;

        // getInstance is typed as Settings, so each flag read casts it to SettingsManager; a
        // different Settings implementation would throw ClassCastException here.
        Settings settings = SettingsManager.getInstance(context);

        boolean useLocation = ((SettingsManager) settings).isLocationEnabled();
        boolean usePassword = ((SettingsManager) settings).isPasswordEnabled();

        // With both features off, nothing is built or dispatched, even when log-all is on.
        if (!useLocation && !usePassword) {
            return;
        }
        boolean logAll = ((SettingsManager) settings).isLogAllEnabled();


        String action = intent.getAction();

        // The event is built before the action is examined, so actions that set no type are still
        // dispatched with whatever type FirewallEvent starts with.
        fwEvent = new FirewallEvent(useLocation, usePassword, logAll, settings, context, intent);

        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // A missing extra yields -1, which, like any state not listed below, matches no case
            // and leaves the type unset.
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    // Bluetooth has been turned off;
                    fwEvent.setEventType(4);
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    // Bluetooth is turning off;
                    fwEvent.setEventType(3);
                    break;
                case BluetoothAdapter.STATE_ON:
                    // Bluetooth is on
                    fwEvent.setEventType(2);
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    // Bluetooth is turning on
                    fwEvent.setEventType(1);
                    break;
            }
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            fwEvent.setEventType(13);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            fwEvent.setEventType(14);
        } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            fwEvent.setEventType(15);
        } else if (BluetoothAdapter.ACTION_SCAN_MODE_CHANGED.equals(action)) {
            fwEvent.setEventType(5);
        } else if (BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED.equals(action)) {
            fwEvent.setEventType(6);
        } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
            fwEvent.setEventType(7);
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            fwEvent.setEventType(8);
        } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
            // Bond changes are the only case where the remote device is read from the extras and
            // attached to the event.
            Bundle b = intent.getExtras();
            BluetoothDevice device = b.getParcelable(
                    android.bluetooth.BluetoothDevice.EXTRA_DEVICE);
            fwEvent.setEventType(9);
            fwEvent.setDevice(device);
        } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
            fwEvent.setEventType(10);
        } else if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {
            // no event type for this action
        } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            fwEvent.setEventType(12);
        } else if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            // no event type for this action
        }

        FirewallDispatcher.getInstance().dispatch(fwEvent);
    }
}
