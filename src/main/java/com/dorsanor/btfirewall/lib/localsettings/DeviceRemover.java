/*
 * Removes the Bluetooth bond for a MAC address through BluetoothBondReflector, turning a
 * BondException into false so callers only ever see a boolean.
 */
package com.dorsanor.btfirewall.lib.localsettings;

import bluetooth.firewall.BluetoothBondReflector;

/*
Helper class to ease the device removal process
 */
public class DeviceRemover {

    boolean remove(final String macAddress) {
        BluetoothBondReflector bluetoothBondReflector = new BluetoothBondReflector();

        try {
            return bluetoothBondReflector.removeBond(macAddress);

        } catch (BluetoothBondReflector.BondException e) {
            return false;
        }
    }
}
