/*
 * Receives the outcome of one rewarded ad load: the error or the ad.
 */
package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;

public interface RewardedAdLoadListener {
    void onAdFailedToLoad(LoadAdError error);

    void onAdLoaded(RewardedAd ad);
}
