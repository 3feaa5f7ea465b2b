/*
 * Answers whether runtime permissions are granted by asking the platform each time, and keeps a
 * denied flag per permission in a private preferences file. isGranted is the single check behind
 * hasPermission, getMissingPermissions and areAllGranted. recordDenied is the single writer behind
 * showDenied and markDenied, and wasDenied reads what it wrote.
 */
package permissions;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Checks runtime permissions and remembers which ones the user has denied.
 */
public class AlertContext {
    private static final String DENIED_PREFS = "permission_denials";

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

    public boolean areAllGranted(String[] permissions) {
        return getMissingPermissions(permissions).isEmpty();
    }

    /**
     * Keeps the input order and any duplicates; an empty array gives an empty list, so
     * areAllGranted is then true.
     */
    public ArrayList<String> getMissingPermissions(String[] permissions) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /** Records that the user denied the permission. */
    public void recordDenied(String permission) {
        // The permission name is the key. apply writes to disk later, but wasDenied sees the value
        // at once. No method here clears the flag.
        prefs().edit().putBoolean(permission, true).apply();
    }

    public void showDenied(String permission) {
        recordDenied(permission);
    }

    public void markDenied(String permission) {
        recordDenied(permission);
    }

    /** True when the user has denied the permission before. */
    public boolean wasDenied(String permission) {
        return prefs().getBoolean(permission, false);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(DENIED_PREFS, Context.MODE_PRIVATE);
    }
}
