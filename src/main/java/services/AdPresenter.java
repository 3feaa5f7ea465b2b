/*
 * Keeps at most one BannerAdView per fragment in a map. attach creates the banner on first use and
 * binds it to the container again on every call with a fresh AdConfig; release removes it and
 * calls onDismiss. A fragment stays in the map until release is called for it.
 */
package services;

import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import com.dorsanor.btfirewall.trial.R;

import app.ads2.AdConfig;
import app.ads2.BannerAdView;
import app.layout.LayoutCallback;

/**
 * Puts a banner ad into a fragment's container and takes it out again; one banner per fragment.
 */
public class AdPresenter {

    private final Map<Fragment, LayoutCallback> banners = new HashMap<>();

    public void attach(Fragment fragment, LinearLayout container) {
        // Skips a missing container or a fragment not attached to an activity, so requireActivity
        // below cannot throw.
        if (container == null || fragment.getActivity() == null) {
            return;
        }
        LayoutCallback banner = banners.get(fragment);
        if (banner == null) {
            banner = new BannerAdView();
            banners.put(fragment, banner);
        }
        banner.onBind(container, new AdConfig(fragment.getString(R.string.banner_ad_unit_id), fragment.requireActivity()));
    }

    public void release(Fragment fragment) {
        LayoutCallback banner = banners.remove(fragment);
        if (banner != null) {
            banner.onDismiss();
        }
    }
}
