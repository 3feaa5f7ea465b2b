/*
 * Every entry point forwards to handleBack, which finishes the activity and reports the event as
 * handled.
 */
package navigation;

import android.app.Activity;

/**
 * Up navigation for the app's secondary screens: each one was started from the main screen, so
 * going up closes the screen and returns there. The names are the ones the screens call.
 */
public final class NavigationHelper {

    public static boolean handleBack(Activity activity) {
        activity.finish();
        // True tells callers such as onSupportNavigateUp that the event was consumed.
        return true;
    }

    public static boolean handleBackNavigation(Activity activity) {
        return handleBack(activity);
    }

    public static boolean handleNavigateUp(Activity activity) {
        return handleBack(activity);
    }

    public static boolean handleUpNavigation(Activity activity) {
        return handleBack(activity);
    }

    public static boolean navigateUp(Activity activity) {
        return handleBack(activity);
    }
}
