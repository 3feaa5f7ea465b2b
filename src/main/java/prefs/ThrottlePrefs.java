/*
 * Stores an active flag and a write time in its own preferences file, each set by a separate call,
 * so nothing here ties the two together. Reads default to false and to time 0, so a cache that was
 * never written counts as neither active nor recent.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Caches the last ownership answer and when it was stored, so that a recent "active" answer can
 * be trusted when Play cannot be asked.
 */
public class ThrottlePrefs {

    private static final String FILE = "subscription_throttle";
    private static final String KEY_ACTIVE = "cached_active";
    private static final String KEY_TIME = "last_update_time";

    private final SharedPreferences prefs;

    public ThrottlePrefs(Context context) {
        this.prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public boolean isCachedActive() {
        return prefs.getBoolean(KEY_ACTIVE, false);
    }

    public void setCachedActive(boolean active) {
        prefs.edit().putBoolean(KEY_ACTIVE, active).apply();
    }

    public void setLastUpdateTime(long time) {
        prefs.edit().putLong(KEY_TIME, time).apply();
    }

    /**
     * True when the cache was written less than ms milliseconds ago (and not in the future).
     */
    public boolean wasUpdatedWithin(long ms) {
        // With ms set to one hour, a write 1000 ms ago counts as recent; a stored time ahead of
        // the clock gives a negative age and so false.
        long age = System.currentTimeMillis() - prefs.getLong(KEY_TIME, 0L);
        return age >= 0 && age < ms;
    }
}
