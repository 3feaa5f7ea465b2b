package discovery.ui.callbacks;

import com.dorsanor.btfirewall.lib.devices.discovery.BluetoothClassicScanFragment;

public final class ScanFragmentUpdateTask implements Runnable {
    public final BluetoothClassicScanFragment fragment;
    public final int count;

    /**
     * The count is copied as a primitive at construction, so later changes by the caller do not
     * reach run.
     */
    public ScanFragmentUpdateTask(BluetoothClassicScanFragment fragment, int count) {
        this.fragment = fragment;
        this.count = count;
    }

    @Override
    public final void run() {
        BluetoothClassicScanFragment.dispatchShowToast(this.fragment, this.count);
    }
}
