/*
 * Bridges a LiveData Boolean to one fragment: each value it receives is passed, together with the
 * stored controller and fragment, to the static AdVisibilityController.onAdStateChanged.
 */
package adstate;

import androidx.lifecycle.Observer;

import com.dorsanor.common.ads.AdDisplayFragment;
import com.dorsanor.common.ads.AdVisibilityController;

/**
 * Forwards each ad state value to the controller for one fragment.
 */
public final class AdObserver implements Observer<Boolean> {

    private final AdVisibilityController controller;
    private final AdDisplayFragment fragment;

    public AdObserver(AdVisibilityController controller, AdDisplayFragment fragment) {
        this.controller = controller;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean shouldShow) {
        // LiveData delivers this on the main thread.
        AdVisibilityController.onAdStateChanged(controller, fragment, shouldShow);
    }
}
