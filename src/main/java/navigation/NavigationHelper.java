package navigation;

import android.app.Activity;
import android.content.Intent;

import androidx.core.app.NavUtils;

/**
 * Up navigation of the app's secondary screens: back to the declared parent, or else just close.
 */
public final class NavigationHelper {

    private NavigationHelper() {
    }

    /**
     * Always handles the event, so the caller's fallback is not needed.
     */
    public static boolean navigateUp(Activity activity) {
        Intent parent = NavUtils.getParentActivityIntent(activity);
        if (parent != null) {
            NavUtils.navigateUpFromSameTask(activity);
        } else {
            activity.finish();
        }
        return true;
    }
}
