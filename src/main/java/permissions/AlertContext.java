package permissions;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Answers whether the app holds a runtime permission, and remembers which permissions the user
 * has denied, so that a second request can point to the app settings instead.
 */
public class AlertContext {
    private final Context context;

    public AlertContext(Context context) {
        this.context = context;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasPermission(String permission) {
        return isGranted(permission);
    }

    public boolean wasDenied(String permission) {
        return prefs().getBoolean(permission, false);
    }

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
        return context.getSharedPreferences("denied_permissions", Context.MODE_PRIVATE);
    }
}
