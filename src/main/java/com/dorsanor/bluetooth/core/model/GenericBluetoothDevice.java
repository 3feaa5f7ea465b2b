package com.dorsanor.bluetooth.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Bluetooth device as the firewall stores it: address, name and the device-class label.
 * Two devices are equal when their addresses are equal.
 */
public class GenericBluetoothDevice implements Parcelable {
    private final String address;
    private final String name;
    private final String deviceClass;

    public GenericBluetoothDevice(String address, String name, String deviceClass) {
        this.address = address;
        this.name = name;
        this.deviceClass = deviceClass;
    }

    protected GenericBluetoothDevice(Parcel in) {
        this(in.readString(), in.readString(), in.readString());
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    /** The device-class label, e.g. "Phone > Smart phone". */
    public String getDeviceClass() {
        return deviceClass;
    }

    /** The detail line shown under the name: the device-class label. */
    public String getDetails() {
        return deviceClass;
    }

    /** The device type shown in lists: the device-class label. */
    public String getType() {
        return deviceClass;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GenericBluetoothDevice)) return false;
        String other = ((GenericBluetoothDevice) o).address;
        return address == null ? other == null : address.equals(other);
    }

    @Override
    public int hashCode() {
        return address == null ? 0 : address.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(name);
        dest.writeString(deviceClass);
    }

    public static final Creator<GenericBluetoothDevice> CREATOR = new Creator<GenericBluetoothDevice>() {
        @Override
        public GenericBluetoothDevice createFromParcel(Parcel in) {
            return new GenericBluetoothDevice(in);
        }

        @Override
        public GenericBluetoothDevice[] newArray(int size) {
            return new GenericBluetoothDevice[size];
        }
    };
}
