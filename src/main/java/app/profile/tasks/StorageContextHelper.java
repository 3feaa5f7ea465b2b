/*
 * Returns a Context whose file and database storage is the device-protected area.
 */
package app.profile.tasks;

import android.content.Context;

public final class StorageContextHelper {
    public static Context createDeviceProtectedContext(Context context) {
        return context.createDeviceProtectedStorageContext();
    }
}
