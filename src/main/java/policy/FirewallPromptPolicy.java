/*
 * Counts the trial days left from the install time the provider gives, and treats zero days left
 * as the point to prompt.
 */
package policy;

import android.content.Context;

import app.install.InstallTimeProvider;

/**
 * Decides from the install time whether the trial is over, so that an unpaid user is prompted
 * instead of getting the firewall.
 */
public class FirewallPromptPolicy {

    /** Length of the trial in days, counted from the first install. */
    public static final int TRIAL_DAYS = 7;

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private final InstallTimeProvider installTimeProvider;

    public FirewallPromptPolicy(InstallTimeProvider installTimeProvider) {
        this.installTimeProvider = installTimeProvider;
    }

    /**
     * Whole days of the trial left, rounded up; 0 once the trial is over.
     */
    public int getDaysRemaining(Context context) {
        // Trial end minus now, in milliseconds; TRIAL_DAYS is widened to long when multiplied by
        // DAY_MS.
        long left = installTimeProvider.getInstallTime(context) + TRIAL_DAYS * DAY_MS
                - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // Rounds up and caps at TRIAL_DAYS. An install 2.5 days ago leaves 4.5 days, which gives
        // 5. One millisecond left still gives 1. An install time in the future would give more
        // than 7 and is cut to 7.
        return (int) Math.min(TRIAL_DAYS, (left + DAY_MS - 1) / DAY_MS);
    }

    /**
     * True when the trial is over.
     */
    public boolean shouldPrompt(Context context) {
        return getDaysRemaining(context) <= 0;
    }
}
