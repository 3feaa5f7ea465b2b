/*
 * Runnable that carries a FirewallCallback, the DeviceRemover and the device, so the removal and
 * list refresh can be posted to the UI thread from FirewallCallback.onResult. run forwards all
 * three to callForgetDevice.
 */
package com.dorsanor.btfirewall.lib.localsettings;

import com.dorsanor.bluetooth.core.model.GenericBluetoothDevice;

public final class ForgetDeviceTask implements Runnable {

    public final FirewallCallback owner;
    public final DeviceRemover remover;
    public final GenericBluetoothDevice device;

    public ForgetDeviceTask(final FirewallCallback firewallCallback, final DeviceRemover deviceRemover, final GenericBluetoothDevice genericBluetoothDevice) {
        owner = firewallCallback;
        remover = deviceRemover;
        device = genericBluetoothDevice;
    }

    @Override
    public final void run() {
        FirewallCallback.callForgetDevice(owner, remover, device);
    }
}
