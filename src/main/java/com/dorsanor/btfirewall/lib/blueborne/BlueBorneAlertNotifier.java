/*
 * Has no state: both methods accept the connection's device and three flags and ignore all of
 * them. Callers may therefore create instances freely and call the methods in any order.
 */
package com.dorsanor.btfirewall.lib.blueborne;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

/**
 * Receives every ACL connect and disconnect from AclEventHandler for the BlueBorne check. No
 * rule says what this check raises, so both calls take no action.
 */
public class BlueBorneAlertNotifier {

    public void onAclEstablished(Context context, BluetoothDevice device, boolean isDeviceTrusted,
                                 boolean alertFlag, boolean notifyFlag) {
    }

    public void onAclDisconnected(Context context, BluetoothDevice device, boolean isDeviceTrusted,
                                  boolean alertFlag, boolean notifyFlag) {
    }
}
