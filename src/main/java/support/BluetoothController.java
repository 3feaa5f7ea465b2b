/*
 * Starts the system Bluetooth settings, or this app's details page, in the caller's task.
 */
package support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system screens where the user changes what the app can't change itself.
 */
public class BluetoothController {
    public void openBluetoothSettings(Activity activity) {
        // Throws ActivityNotFoundException when no activity handles the action;
        // canOpenBluetoothSettings checks that first through the package manager.
        activity.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
    }

    public boolean canOpenBluetoothSettings(Activity activity) {
        return new Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
                .resolveActivity(activity.getPackageManager()) != null;
    }

    public void openAppSettings(Activity activity) {
        // Unlike AppSettingsOpener, adds no NEW_TASK flag.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
