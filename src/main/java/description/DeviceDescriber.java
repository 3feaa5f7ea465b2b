/*
 * Builds one line from three parts: a name resolved through DeviceNameResolver with a resource
 * fallback, a label chosen by whether FirewallHelper lists the address, and the address itself.
 */
package description;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import app.bluetooth.DeviceNameResolver;
import app.resourceids.StringIds;

import bluetooth.firewall.FirewallHelper;

import permissions.AlertContext;

/**
 * The log line for an established ACL connection: the label for a listed or unlisted device, its
 * name and its address, in the same form as the disconnect line.
 */
public class DeviceDescriber {

    public String describe(Context context, BluetoothDevice device) {
        String name = new DeviceNameResolver().resolveName(new AlertContext(context), device,
                context.getString(StringIds.device_name_fallback));
        String address = device.getAddress();
        // A listed device named Car at 00:11 gives the listed label followed by "Car (00:11)"; an
        // unlisted one gets the other label.
        String label = FirewallHelper.isDeviceListed(context, address)
                ? context.getString(StringIds.acl_connected_listed)
                : context.getString(StringIds.acl_connected_unlisted);
        return label + " " + name + " (" + address + ")";
    }
}
