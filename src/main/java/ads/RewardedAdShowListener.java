/*
 * Reports outcomes of showAd to callers: the ad closed, no ad to show, or a reward earned.
 */
package ads;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

public interface RewardedAdShowListener {
    void onAdClosed(RewardedAd ad);

    void onAdUnavailable();

    void onRewardEarned(RewardItem item, RewardedAd ad);
}
