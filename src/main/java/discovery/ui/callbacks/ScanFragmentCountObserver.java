/*
 * Lifecycle Observer that casts each emitted value to Integer and passes it, with the fragment
 * captured at construction, to BluetoothClassicScanFragment.dispatchProgress. A non-Integer value
 * throws ClassCastException.
 */
package discovery.ui.callbacks;

import androidx.lifecycle.Observer;

import com.dorsanor.btfirewall.lib.devices.discovery.BluetoothClassicScanFragment;

public final class ScanFragmentCountObserver implements Observer {
    public final BluetoothClassicScanFragment fragment;

    public ScanFragmentCountObserver(BluetoothClassicScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        BluetoothClassicScanFragment.dispatchProgress(this.fragment, (Integer) value);
    }
}
