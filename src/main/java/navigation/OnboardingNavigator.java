/*
 * The pages make two calls: one to advance a page and one to end the whole flow.
 */
package navigation;

/**
 * Implemented by the activity that hosts the onboarding pages: the pages ask it to move on.
 */
public interface OnboardingNavigator {
    void goToNextPage();

    void onOnboardingComplete();
}
