package app.resourceids;

import com.dorsanor.btfirewall.trial.R;

/**
 * Drawables of the onboarding pages, bound to R.
 */
public final class ResDrawables {
    public static int onboarding_image_1 = R.drawable.onboarding_image_1;
    public static int onboarding_image_2 = R.drawable.onboarding_image_2;
    public static int onboarding_image_3 = R.drawable.onboarding_image_3;
}
