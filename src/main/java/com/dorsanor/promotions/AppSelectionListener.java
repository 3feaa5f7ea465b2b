/*
 * Adapts the adapter's selection callback to the activity, so picking an app calls
 * ViewOurAppsActivity.openPromotion with that app.
 */
package com.dorsanor.promotions;

public final class AppSelectionListener implements PromotedAppAdapter.OnAppSelectedListener {
    public final ViewOurAppsActivity activity;

    public AppSelectionListener(ViewOurAppsActivity viewOurAppsActivity) {
        activity = viewOurAppsActivity;
    }

    @Override
    public final void onAppSelected(PromotedApp promotedApp) {
        ViewOurAppsActivity.openPromotion(activity, promotedApp);
    }
}
