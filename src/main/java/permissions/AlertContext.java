package permissions;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Permission state for the screens: whether a permission is held, and whether the user refused it
 * before (kept in preferences, so the next request goes to the settings dialog instead).
 */
public class AlertContext {
    private final Context context;

    public AlertContext(Context context) {
        this.context = context.getApplicationContext();
    }

    private SharedPreferences denials() {
        return context.getSharedPreferences("permission_denials", Context.MODE_PRIVATE);
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasPermission(String permission) {
        return isGranted(permission);
    }

    public boolean wasDenied(String permission) {
        return denials().getBoolean(permission, false);
    }

    public void markDenied(String permission) {
        denials().edit().putBoolean(permission, true).apply();
    }

    public void showDenied(String permission) {
        markDenied(permission);
    }
}
