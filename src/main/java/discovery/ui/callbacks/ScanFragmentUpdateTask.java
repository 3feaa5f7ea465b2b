package discovery.ui.callbacks;

import com.dorsanor.btfirewall.lib.devices.discovery.BluetoothClassicScanFragment;

public final class ScanFragmentUpdateTask implements Runnable {
    public final BluetoothClassicScanFragment fragment;
    public final int resId;

    /**
     * The string id is copied as a primitive at construction, so later changes by the caller do not
     * reach run.
     */
    public ScanFragmentUpdateTask(BluetoothClassicScanFragment fragment, int resId) {
        this.fragment = fragment;
        this.resId = resId;
    }

    @Override
    public final void run() {
        BluetoothClassicScanFragment.dispatchShowToast(this.fragment, this.resId);
    }
}
