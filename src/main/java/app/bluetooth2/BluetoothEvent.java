/*
 * Holds an event's BluetoothEventType together with a device name and address. All three fields
 * are final and set only in the constructor, and the class offers getters only, so an instance
 * never changes after it is built.
 */
package app.bluetooth2;

public class BluetoothEvent {

    private final BluetoothEventType type;

    private final String deviceName;

    private final String deviceAddress;

    public BluetoothEvent(BluetoothEventType type, String deviceName, String deviceAddress) {
        this.type = type;
        this.deviceName = deviceName;
        this.deviceAddress = deviceAddress;
    }

    public BluetoothEventType getType() {
        return type;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
