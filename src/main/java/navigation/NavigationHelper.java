package navigation;

import android.app.Activity;

/**
 * Up navigation of the secondary screens: the screen closes and the one below it (the main
 * screen or the screen that opened it) shows again.
 */
public final class NavigationHelper {
    private NavigationHelper() {
    }

    public static boolean handleBack(Activity activity) {
        activity.finish();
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
