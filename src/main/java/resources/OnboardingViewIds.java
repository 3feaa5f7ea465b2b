/*
 * Exposes the ids of the onboarding views, from the page's image and texts to the navigation
 * buttons, pager and tabs, as static non-final fields.
 */
package resources;

import com.dorsanor.btfirewall.trial.R;

/**
 * View ids of the onboarding, bound to R.
 */
public final class OnboardingViewIds {
    public static int imageView = R.id.onboarding_image;
    public static int titleText = R.id.onboarding_title;
    public static int descriptionText = R.id.onboarding_description;
    public static int nextButton = R.id.onboarding_next;
    public static int doneButton = R.id.onboarding_done;
    public static int viewPager = R.id.onboarding_pager;
    public static int tabLayout = R.id.onboarding_tabs;
}
