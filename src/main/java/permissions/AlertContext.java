package permissions;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Answers whether the app holds a runtime permission, and remembers which permissions the user
 * has refused before, so that a second request can go through the app settings instead.
 */
public class AlertContext {

    private static final String PREFS_NAME = "permission_denials";

    private final Context context;

    public AlertContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasPermission(String permission) {
        return isGranted(permission);
    }

    /** True when the user has refused this permission before. */
    public boolean wasDenied(String permission) {
        return prefs().getBoolean(permission, false);
    }

    /** Records that the user refused this permission. */
    public void markDenied(String permission) {
        prefs().edit().putBoolean(permission, true).apply();
    }

    public void recordDenied(String permission) {
        markDenied(permission);
    }

    public void showDenied(String permission) {
        markDenied(permission);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
