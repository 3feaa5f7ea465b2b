/*
 * Observer that casts each emitted value to String and passes it, together with the held activity,
 * to DevicesActivity.dispatchTitle.
 */
package app.firewall.ui2;

import androidx.lifecycle.Observer;

import com.dorsanor.btfirewall.lib.devices.DevicesActivity;

public final class StringObserver implements Observer {

    private final DevicesActivity activity;

    public StringObserver(final DevicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object obj) {
        DevicesActivity.dispatchTitle(this.activity, (String) obj);
    }
}
