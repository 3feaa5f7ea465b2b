/*
 * Lifecycle Observer that casts each emitted value to Boolean and forwards it, with the fragment
 * given at construction, to BluetoothClassicScanFragment.dispatchScanState. A non-Boolean value
 * throws ClassCastException.
 */
package discovery.ui.callbacks;

import androidx.lifecycle.Observer;

import com.dorsanor.btfirewall.lib.devices.discovery.BluetoothClassicScanFragment;

public final class ScanFragmentVisibilityObserver implements Observer {
    public final BluetoothClassicScanFragment fragment;

    public ScanFragmentVisibilityObserver(BluetoothClassicScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        BluetoothClassicScanFragment.dispatchScanState(this.fragment, (Boolean) value);
    }
}
