/*
 * Holds one scanned Bluetooth device with its class string and signal strength. Instances are
 * ordered by RSSI and count as equal when their addresses match, ignoring case.
 */
package com.dorsanor.btfirewall.lib.radar;

import android.bluetooth.BluetoothDevice;

class RadarDevice implements Comparable<RadarDevice> {

    BluetoothDevice device = null;
    String deviceClass = null;
    short rssi = 0;

    @Override
    public int compareTo(RadarDevice other) {
        // Ascending RSSI order, so weaker signals sort first: -90 comes before -60.
        if (this.rssi < other.rssi) return -1;
        if (this.rssi > other.rssi) return 1;
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RadarDevice) {
            RadarDevice other = (RadarDevice) obj;
            // Both this and the other entry need a non-null device here, and so does hashCode.
            String address1 = device.getAddress();
            String address2 = other.device.getAddress();
            if( address1 != null && address2 != null ) {
                if( address1.equalsIgnoreCase(address2) ) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        String address = device.getAddress();
        return (address != null ? address.hashCode() : super.hashCode());
    }
}
