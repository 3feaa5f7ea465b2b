/*
 * Observer for the selected-device LiveData that casts each emitted value to
 * GenericBluetoothDevice and passes it, null included, to SavedDeviceFragment.onDeviceUpdated.
 */
package app.firewall.ui2;

import androidx.lifecycle.Observer;

import com.dorsanor.bluetooth.core.model.GenericBluetoothDevice;

public final class DeviceObserver implements Observer {

    private final SavedDeviceFragment fragment;

    public DeviceObserver(final SavedDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object obj) {
        SavedDeviceFragment.onDeviceUpdated(this.fragment, (GenericBluetoothDevice) obj);
    }
}
