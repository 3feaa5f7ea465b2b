/*
 * Holds one device's three strings, fixed at construction, and carries them between components as
 * a Parcelable. Equality and hashing read only the address, so two instances with the same address
 * but different names count as one in sets, maps and list lookups.
 */
package com.dorsanor.bluetooth.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Bluetooth device as the app lists and stores it: address, name and a class or type label.
 * Two devices are the same device when their addresses match.
 */
public class GenericBluetoothDevice implements Parcelable {
    /**
     * The identity key that equals and hashCode use; it may be null, and a null address equals
     * only another null address.
     */
    private final String address;
    private final String name;
    private final String deviceClass;

    public GenericBluetoothDevice(String address, String name, String deviceClass) {
        this.address = address;
        this.name = name;
        this.deviceClass = deviceClass;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getDeviceClass() {
        return deviceClass;
    }

    /** The detail line that device lists show under the name: the class label. */
    public String getDetails() {
        return deviceClass;
    }

    /** The class label doubles as the device type that saved devices show. */
    public String getType() {
        return deviceClass;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GenericBluetoothDevice)) {
            return false;
        }
        String otherAddress = ((GenericBluetoothDevice) other).address;
        // This comparison is null-safe: null against null gives true, and null against "AA" gives
        // false.
        return address == null ? otherAddress == null : address.equals(otherAddress);
    }

    @Override
    public int hashCode() {
        // A null address hashes to 0, so any two equal devices always share a hash.
        return address == null ? 0 : address.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (address, name, class label) must match the read order in
        // createFromParcel.
        dest.writeString(address);
        dest.writeString(name);
        dest.writeString(deviceClass);
    }

    public static final Creator<GenericBluetoothDevice> CREATOR = new Creator<GenericBluetoothDevice>() {
        @Override
        public GenericBluetoothDevice createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the three reads come back in the order
            // writeToParcel wrote them.
            return new GenericBluetoothDevice(in.readString(), in.readString(), in.readString());
        }

        @Override
        public GenericBluetoothDevice[] newArray(int size) {
            return new GenericBluetoothDevice[size];
        }
    };
}
