/*
 * Nine constants naming the kinds of event a BluetoothEvent carries as its type.
 */
package app.bluetooth2;

public enum BluetoothEventType {
    BT_ON,
    DEVICE_DISCOVERABLE,
    DEVICE_DISCOVERY,
    DEVICE_NAME,
    ACL_CONNECTION_FROM_UNTRUSTED_DEVICE,
    ACL_CONNECTION_FROM_TRUSTED_DEVICE,
    DEVICE_BONDED,
    APP_INSTALLED,
    APP_UPDATED,
}
