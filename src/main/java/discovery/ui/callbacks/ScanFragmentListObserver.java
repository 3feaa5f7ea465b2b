/*
 * Lifecycle Observer that casts each emitted value to a raw List and forwards it, with the
 * fragment captured at construction, to BluetoothClassicScanFragment.dispatchDevices. Element
 * types are not checked here.
 */
package discovery.ui.callbacks;

import androidx.lifecycle.Observer;

import com.dorsanor.btfirewall.lib.devices.discovery.BluetoothClassicScanFragment;

import java.util.List;

public final class ScanFragmentListObserver implements Observer {
    public final BluetoothClassicScanFragment fragment;

    public ScanFragmentListObserver(BluetoothClassicScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        BluetoothClassicScanFragment.dispatchDevices(this.fragment, (List) value);
    }
}
