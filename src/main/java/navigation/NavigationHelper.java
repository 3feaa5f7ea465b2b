package navigation;

import android.app.Activity;

/**
 * Up navigation of the app's inner screens: each is opened from the main screen, so going up
 * closes it and returns there.
 */
public final class NavigationHelper {
    private NavigationHelper() {
    }

    public static boolean handleNavigateUp(Activity activity) {
        activity.finish();
        return true;
    }
}
