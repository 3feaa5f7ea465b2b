package com.dorsanor.common.ads;

import android.view.View;

import adstate.AdObserver;
import ads.AdStateHolder;

/**
 * Controller responsible for showing or hiding ads based on the shared ad state
 * held by {@link AdStateHolder}.
 * <p>
 * This class:
 * <ul>
 *   <li>Observes the ad state exposed by {@link AdStateHolder}.</li>
 *   <li>Shows or hides the ad container view accordingly.</li>
 *   <li>Delegates actual ad attachment/release to {@link AdDisplayFragment}.</li>
 * </ul>
 */
public class AdVisibilityController {

    /**
     * Called by the ad state observer with a new value of ad availability.
     *
     * @param controller The controller applying the change.
     * @param fragment The fragment managing the ad.
     * @param shouldShow True to show and attach the ad; false to hide and release it.
     */
    public static void onAdStateChanged(AdVisibilityController controller, AdDisplayFragment fragment, Boolean shouldShow) {
        // Static entry point used by the observer to forward each new value to the controller.
        controller.applyVisibility(fragment, shouldShow);
    }

    /**
     * Observes the ad state of {@link AdStateHolder} for the lifetime of the fragment's view
     * and attaches or releases the ad based on ad availability.
     *
     * @param fragment The fragment hosting the ad and container.
     */
    public void observeAd(AdDisplayFragment fragment) {
        // Tied to the view lifecycle owner, not the fragment, so observation follows the view,
        // which is recreated on each onCreateView.
        AdStateHolder.getInstance().getAdState().observe(fragment.getViewLifecycleOwner(), new AdObserver(this, fragment));
    }

    /**
     * Applies visibility and ad state based on the new value of ad availability.
     *
     * @param fragment The fragment managing the ad.
     * @param shouldShow True to show and attach the ad; false to hide and release it.
     */
    private void applyVisibility(AdDisplayFragment fragment, Boolean shouldShow) {
        // A null value counts as false and hides the ad; Boolean.TRUE.equals avoids unboxing a
        // null.
        if (Boolean.TRUE.equals(shouldShow)) {
            showAd(fragment);
        } else {
            hideAd(fragment);
        }
    }

    /**
     * Shows the ad container and attaches the ad.
     *
     * @param fragment The fragment to update.
     */
    public void showAd(AdDisplayFragment fragment) {
        View root = fragment.getView();
        // getView() is null before onCreateView and after onDestroyView; attachAd still runs in
        // that case.
        if (root != null) {
            root.setVisibility(View.VISIBLE);
        }
        // The container is made visible before attaching, and hideAd releases before hiding, so
        // the two paths mirror each other.
        fragment.attachAd();
    }

    /**
     * Hides the ad container and releases any ad resources from the fragment.
     *
     * @param fragment The fragment to update.
     */
    public void hideAd(AdDisplayFragment fragment) {
        fragment.releaseAd();
        View root = fragment.getView();
        if (root != null) {
            root.setVisibility(View.GONE);
        }
    }
}
