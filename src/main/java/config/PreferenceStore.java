/*
 * Each getter takes the value the caller wants as a fallback, and each put has a matching get for
 * boolean, String and int. The app version is a float with its own accessor pair.
 */
package config;

/**
 * Key-value preference storage. FirewallPreferences is the app's implementation.
 */
public interface PreferenceStore {
    float getAppVersion();

    void setAppVersion(float version);

    boolean getBoolean(String key, boolean defaultValue);

    String getString(String key, String defaultValue);

    void putString(String key, String value);

    void putBoolean(String key, boolean value);

    int getInt(String key, int defaultValue);

    void putInt(String key, int value);
}
