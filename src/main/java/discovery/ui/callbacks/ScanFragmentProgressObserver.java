/*
 * Lifecycle Observer that casts each emitted value to Integer and hands it, with the stored
 * fragment, to BluetoothClassicScanFragment.dispatchToastRequest. A non-Integer value throws
 * ClassCastException.
 */
package discovery.ui.callbacks;

import androidx.lifecycle.Observer;

import com.dorsanor.btfirewall.lib.devices.discovery.BluetoothClassicScanFragment;

public final class ScanFragmentProgressObserver implements Observer {
    public final BluetoothClassicScanFragment fragment;

    public ScanFragmentProgressObserver(BluetoothClassicScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        BluetoothClassicScanFragment.dispatchToastRequest(this.fragment, (Integer) value);
    }
}
