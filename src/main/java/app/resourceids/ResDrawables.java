package app.resourceids;

import com.dorsanor.btfirewall.trial.R;

/**
 * Drawables of the onboarding pages and the alert notifications, bound to R.
 */
public final class ResDrawables {
    public static int onboarding_image_1 = R.drawable.onboarding_image_1;
    public static int onboarding_image_2 = R.drawable.onboarding_image_2;
    public static int onboarding_image_3 = R.drawable.onboarding_image_3;
    public static int ic_allow = R.drawable.ic_allow;
    public static int ic_deny = R.drawable.ic_deny;
    public static int ic_notification = R.drawable.ic_notification;
}
