/*
 * Captures the row position at bind time and passes it with the clicked view to the adapter's
 * static method. If rows move without being rebound, the click reports the position captured at
 * bind time.
 */
package listeners;

import android.view.View;

import com.dorsanor.btfirewall.lib.addtrusteddevice.TrustedDeviceAdapter;

/** Forwards a row click, with the position bound at bind time, to TrustedDeviceAdapter. */
public final class ItemClickListener implements View.OnClickListener {
    public final TrustedDeviceAdapter adapter;
    public final int position;

    public ItemClickListener(TrustedDeviceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        TrustedDeviceAdapter.callPerformItemClick(this.adapter, this.position, view);
    }
}
