package app.ads2;

import android.app.Activity;

import app.layout.LayoutItem;

/**
 * BannerAdView acts only on this LayoutItem type and ignores any other implementation.
 */
public class AdConfig implements LayoutItem {
    private final String adUnitId;
    private final Activity activity;

    public AdConfig(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
