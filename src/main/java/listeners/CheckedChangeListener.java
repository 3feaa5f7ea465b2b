/*
 * One instance per bound row captures the adapter and that row's device. A change always reports
 * that device, along with the button and its new checked state.
 */
package listeners;

import android.widget.CompoundButton;

import com.dorsanor.bluetooth.core.model.GenericBluetoothDevice;
import com.dorsanor.btfirewall.lib.addtrusteddevice.TrustedDeviceAdapter;

/** Forwards a row's check box change, with the row's device, to TrustedDeviceAdapter. */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final TrustedDeviceAdapter adapter;
    /**
     * Fixed at construction, so a row rebound to another device needs a new listener.
     */
    public final GenericBluetoothDevice device;

    public CheckedChangeListener(TrustedDeviceAdapter adapter, GenericBluetoothDevice device) {
        this.adapter = adapter;
        this.device = device;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        TrustedDeviceAdapter.callNotifyCheckChanged(this.adapter, this.device, button, checked);
    }
}
