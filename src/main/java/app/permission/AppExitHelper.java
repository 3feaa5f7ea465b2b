/*
 * Opens the system details page for the activity's own package; the activity itself is not
 * finished here.
 */
package app.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Leaves the app for its system settings page, where refused permissions can be granted.
 */
public class AppExitHelper {

    public void exit(Activity activity) {
        // The package URI, built from the package name, selects which app's page opens.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
