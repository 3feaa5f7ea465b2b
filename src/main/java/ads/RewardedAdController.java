/*
 * Contract for loading a rewarded ad and later showing it, with listener callbacks.
 */
package ads;

import android.app.Activity;
import android.content.Context;

public interface RewardedAdController {
    void showAd(Activity activity, RewardedAdShowListener listener);

    void loadAd(Context context, RewardedAdLoadListener listener);
}
