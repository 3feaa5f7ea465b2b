/*
 * Shows a rewarded ad on request and records an earned reward as a boolean in a private preference
 * file. The flag survives restarts until someone calls setExtraTrialPending(false).
 * showPurchaseOptions falls back to a message dialog when no ad is loaded or the ad manager
 * reports it unavailable. onRewardEarned is the only place in this class that sets the flag. The
 * readers hasPendingExtraTrial, getExtraTrialMessage and getExtraTrialCount each compute their
 * result afresh on every call.
 */
package app.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import com.dorsanor.btfirewall.trial.R;

import ads.RewardedAdManager;
import ads.RewardedAdShowListener;
import app.dialog.MessageDialogFragment;
import app.install.InstallTimeProvider;
import policy.FirewallPromptPolicy;

/**
 * The trial chip's and the "watch ad" menu item's options: the rewarded ad. An earned reward is
 * remembered as a pending extra-trial notice, which the main screen shows on its next resume with
 * the trial days left.
 */
public class PurchaseHelper {

    private final Activity activity;
    private final InstallTimeProvider installTimeProvider;
    private final SharedPreferences prefs;

    public PurchaseHelper(Activity activity, InstallTimeProvider installTimeProvider) {
        this.activity = activity;
        this.installTimeProvider = installTimeProvider;
        // The flag lives in its own preference file, and writes go through apply(), so they are
        // committed asynchronously.
        this.prefs = activity.getSharedPreferences("purchase_helper", Context.MODE_PRIVATE);
    }

    /**
     * Shows the loaded rewarded ad; with none loaded, a message says so.
     */
    public void showPurchaseOptions(final FragmentManager fm, Activity activity, RewardedAdManager rewardedAd) {
        if (rewardedAd == null || !rewardedAd.isLoaded()) {
            showNoAd(fm);
            return;
        }
        // showAd gets the activity parameter, while the no-ad dialog's strings come from the
        // activity stored at construction.
        rewardedAd.showAd(activity, new RewardedAdShowListener() {
            // Closing the ad does nothing, so closing without a reward leaves an earlier pending
            // value as it was.
            @Override
            public void onAdClosed(RewardedAd ad) {
            }

            @Override
            public void onAdUnavailable() {
                showNoAd(fm);
            }

            @Override
            public void onRewardEarned(RewardItem item, RewardedAd ad) {
                setExtraTrialPending(true);
            }
        });
    }

    private void showNoAd(FragmentManager fm) {
        MessageDialogFragment.newInstance(activity.getString(R.string.trial_dialog_title),
                activity.getString(R.string.trial_no_ad_message)).show(fm, "no_ad_dialog");
    }

    public String getExtraTrialMessage() {
        return activity.getString(R.string.trial_one_time_access_note);
    }

    /**
     * Trial days left, from the install time.
     */
    public int getExtraTrialCount() {
        // Nothing is cached: every call builds a new policy and asks it again.
        return new FirewallPromptPolicy(installTimeProvider).getDaysRemaining(activity);
    }

    public boolean hasPendingExtraTrial() {
        return prefs.getBoolean("extra_trial_pending", false);
    }

    public void setExtraTrialPending(boolean pending) {
        prefs.edit().putBoolean("extra_trial_pending", pending).apply();
    }
}
