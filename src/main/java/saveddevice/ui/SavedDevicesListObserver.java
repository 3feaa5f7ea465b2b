/*
 * Lifecycle Observer that casts each emitted value to a raw List and passes it, with the fragment
 * and the view captured at construction, to SavedDevicesFragment.handleDevicesChanged. Element
 * types are not checked here.
 */
package saveddevice.ui;

import android.view.View;

import androidx.lifecycle.Observer;

import com.dorsanor.btfirewall.lib.devices.saved.SavedDevicesFragment;

import java.util.List;

public final class SavedDevicesListObserver implements Observer {
    public final SavedDevicesFragment fragment;
    public final View view;

    public SavedDevicesListObserver(SavedDevicesFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onChanged(Object value) {
        SavedDevicesFragment.handleDevicesChanged(this.fragment, this.view, (List) value);
    }
}
