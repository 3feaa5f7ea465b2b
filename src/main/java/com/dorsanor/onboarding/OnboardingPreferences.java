package com.dorsanor.onboarding;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Handles the SharedPreferences for Onboarding.
 */
public class OnboardingPreferences {

    /**
     * Filled lazily on the first call, from whichever context comes first.
     */
    private SharedPreferences prefs = null;

    /**
     * @return true if the onboarding has already been shown to the user
     */
    public boolean isOnboardingShown (Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("onboarding", Context.MODE_PRIVATE);
        }

        // default value is false
        return prefs.getBoolean("onboarding_already_shown", false);
    }

    /**
     * Both methods open the same "onboarding" file. commit writes synchronously, so the flag is
     * stored before the caller finishes.
     */
    void setOnboardingShown (Context context, boolean onboardingShown) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences("onboarding",
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("onboarding_already_shown", onboardingShown);
        edit.commit();
    }
}
