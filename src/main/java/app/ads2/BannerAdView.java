package app.ads2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.List;

import app.ads.AdsHelper;
import app.provider.AppComponentProvider;
import app.layout.LayoutItem;
import app.layout.LayoutCallback;

public class BannerAdView implements LayoutCallback {
    private AdView adView = null;

    @Override
    public void onBind(LinearLayout view, LayoutItem params) {
        // Any other LayoutItem type returns here and leaves the layout unchanged.
        if (!(params instanceof AdConfig)) return;
        AdConfig config = (AdConfig) params;

        // Clears the layout and destroys the earlier banner first, so that a repeated bind neither
        // stacks banners inside it nor keeps the old one alive.
        view.removeAllViews();
        onDismiss();

        // Test device IDs are set process-wide before the request is built, so they apply to this
        // load.
        boolean isTestDevice = AppComponentProvider.getInstance().getComponent().getAds().isTestDevice(config.getActivity());
        if (isTestDevice) {
            List<String> testDeviceIds = AdsHelper.getTestDeviceIds(config.getActivity());
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        adView = createAdView(config.getActivity(), config.getAdUnitId(), view);

        // Only load the ad when the INTERNET permission is granted
        int permissionCheck = ContextCompat.checkSelfPermission(config.getActivity(), "android.permission.INTERNET");
        // Without the permission the banner stays attached but empty.
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            adView.loadAd(adRequest);
        }
    }

    private AdView createAdView(Activity activity, String adUnitId, LinearLayout layout) {
        AdView adView = new AdView(activity);
        AdSize adSize = buildAdSize(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        layout.addView(adView);
        return adView;
    }

    private AdSize buildAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // The width is in dp. For example, 1080 px at density 2.625 gives 411.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    @Override
    public void onDismiss() {
        // Clearing the field makes a second onDismiss call do nothing.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
