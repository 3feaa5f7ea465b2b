/*
 * Exposes the onboarding screen's layout and its three info page layouts as static non-final ids
 * from R.
 */
package resources;

import com.dorsanor.btfirewall.trial.R;

/**
 * Layouts of the onboarding, bound to R.
 */
public final class OnboardingLayoutIds {
    public static int activityOnboarding = R.layout.activity_onboarding;
    public static int infoPage1 = R.layout.fragment_info_page1;
    public static int infoPage2 = R.layout.fragment_info_page2;
    public static int infoPage3 = R.layout.fragment_info_page3;
}
