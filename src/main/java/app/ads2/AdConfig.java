package app.ads2;

import android.app.Activity;

import app.layout.AdParams;

/**
 * BannerAdView acts only on this AdParams type and ignores any other implementation.
 */
public class AdConfig implements AdParams {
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
