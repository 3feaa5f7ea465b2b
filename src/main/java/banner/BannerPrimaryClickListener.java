package banner;

import android.view.View;

import com.dorsanor.common.banner.BannerView;

/**
 * Forwards clicks on the banner's primary control to the BannerView positive-click bridge,
 * passing the clicked view through unchanged.
 */
public final class BannerPrimaryClickListener implements View.OnClickListener {
    public final BannerView bannerView;

    public BannerPrimaryClickListener(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public final void onClick(View view) {
        BannerView.onPositiveClick(bannerView, view);
    }
}
