package banner;

import android.view.View;

import com.dorsanor.common.banner.BannerView;

/**
 * Forwards clicks on the banner's secondary control to the negative-click bridge, not to the
 * positive-click bridge the primary listener uses.
 */
public final class BannerSecondaryClickListener implements View.OnClickListener {
    public final BannerView bannerView;

    public BannerSecondaryClickListener(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public final void onClick(View view) {
        BannerView.onNegativeClick(bannerView, view);
    }
}
