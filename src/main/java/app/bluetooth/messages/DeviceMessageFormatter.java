/*
 * Builds one line of notification text: the connected label, then the device's resolved name, then
 * its hardware address in parentheses.
 */
package app.bluetooth.messages;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import app.bluetooth.DeviceNameResolver;
import app.resourceids.StringIds;

import permissions.AlertContext;

/**
 * Notification text for a device that has connected: "label name (address)".
 */
public class DeviceMessageFormatter {

    public String connectedMessage(Context context, BluetoothDevice device) {
        // The unknown_device string is passed as the resolver's fallback name.
        String name = new DeviceNameResolver().resolveName(new AlertContext(context), device,
                context.getString(StringIds.unknown_device));
        return context.getString(StringIds.device_connected_alert) + " " + name
                + " (" + device.getAddress() + ")";
    }
}
