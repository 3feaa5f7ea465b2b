/*
 * Keeps at most one loaded rewarded ad in a process-wide singleton. loadAd requests an ad from the
 * Mobile Ads library only when the slot is empty, and stores the ad on success. showAd presents
 * the stored ad and reports the outcome to a show listener. The slot is emptied when the reward is
 * earned, on dismissal, on show or load failure, or by clearAd, so another load is needed before
 * each show. The anonymous callbacks read and write the slot through the static accessors.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.ads.AdsHelper;
import app.provider.AppComponentProvider;

public class RewardedAdManager implements RewardedAdController {
    /**
     * Created on the first getInstance call; later calls return this same object and ignore their
     * adUnitId argument.
     */
    private static RewardedAdManager instance = null;
    private String adUnitId;
    private RewardedAd rewardedAd = null;

    private RewardedAdManager(String adUnitId) {
        this.adUnitId = adUnitId;
        initialize();
    }

    /**
     * Static accessors that the anonymous callback classes below use to read and write the single
     * ad slot.
     */
    static RewardedAd getRewardedAd(RewardedAdManager manager) {
        return manager.rewardedAd;
    }

    static void setRewardedAd(RewardedAdManager manager, RewardedAd ad) {
        manager.rewardedAd = ad;
    }

    public static RewardedAdManager getInstance(String adUnitId) {
        if (instance == null) {
            instance = new RewardedAdManager(adUnitId);
        }
        return instance;
    }

    private void initialize() {
    }

    @Override
    public void showAd(Activity activity, final RewardedAdShowListener listener) {
        // With no loaded ad, the listener hears onAdUnavailable and nothing is shown.
        if (this.rewardedAd == null) {
            if (listener != null) {
                listener.onAdUnavailable();
            }
            return;
        }
        // The callback is attached before show, so that dismissal and show failure for this ad
        // reach the caller's listener.
        this.rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // If onUserEarnedReward has already cleared the slot, the ad passed to onAdClosed
                // here is null.
                RewardedAd ad = RewardedAdManager.getRewardedAd(RewardedAdManager.this);
                RewardedAdManager.setRewardedAd(RewardedAdManager.this, null);
                if (listener != null) {
                    listener.onAdClosed(ad);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Clears the slot and reports the ad as unavailable.
                RewardedAdManager.setRewardedAd(RewardedAdManager.this, null);
                if (listener != null) {
                    listener.onAdUnavailable();
                }
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdShowedFullScreenContent() {
            }
        });
        this.rewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                // The slot is cleared before the listener is notified, so a loadAd call made from
                // onRewardEarned sees an empty slot and sends a new request.
                RewardedAd ad = RewardedAdManager.getRewardedAd(RewardedAdManager.this);
                RewardedAdManager.setRewardedAd(RewardedAdManager.this, null);
                if (listener != null) {
                    listener.onRewardEarned(rewardItem, ad);
                }
            }
        });
    }

    @Override
    public void loadAd(Context context, final RewardedAdLoadListener listener) {
        // When an ad is already held, nothing is requested and the listener is never called.
        if (this.rewardedAd == null) {
            // In test mode, the test device ids are applied to the global request configuration
            // before the request is built.
            if (AppComponentProvider.getInstance().getComponent().getAdsConfig().isTestMode(context)) {
                MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(AdsHelper.getTestDeviceIds(context)).build());
            }
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(context, this.adUnitId, adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd ad) {
                    // The ad is stored before notifying, so isLoaded is already true inside the
                    // listener's onAdLoaded.
                    RewardedAdManager.setRewardedAd(RewardedAdManager.this, ad);
                    if (listener != null) {
                        listener.onAdLoaded(RewardedAdManager.getRewardedAd(RewardedAdManager.this));
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    RewardedAdManager.setRewardedAd(RewardedAdManager.this, null);
                    if (listener != null) {
                        listener.onAdFailedToLoad(adError);
                    }
                }
            });
        }
    }

    public void clearAd() {
        this.rewardedAd = null;
    }

    public boolean isLoaded() {
        return this.rewardedAd != null;
    }
}
