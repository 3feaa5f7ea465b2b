/*
 * Picks a display name for a device: its reported name when that name may be read and is non-null,
 * otherwise the given address. On Android 12 and later, without BLUETOOTH_CONNECT the name is
 * never read.
 */
package app.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import permissions.AlertContext;

public class DeviceNameResolver {
	@SuppressLint("MissingPermission")
	public String resolveName(AlertContext permissions, BluetoothDevice device, String address) {
		boolean includePermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;

		if (includePermissions) {
			boolean granted = permissions.hasPermission("android.permission.BLUETOOTH_CONNECT");
			if (!granted) {
				return address;
			}
		}

		String name = device.getName();
		return firstNonNull(name, address);
	}

	private String firstNonNull(String... options) {
		for (String opt : options) {
			if (opt != null) {
				return opt;
			}
		}
		// Reached only when every option is null, so it returns null.
		return options[options.length - 1];
	}

}
