package app.rating;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import app.provider.AppComponentProvider;
import settings.AppSettings;
import config.PreferenceStore;

public class ThemeManager {

    private PreferenceStore preferences = null;

    /**
     * Loads the preference store of the app.
     */

    public ThemeManager (Context context) {
        preferences = AppComponentProvider.getInstance ().getComponent ().getPreferences (context);
    }

    /**
     * Returns current theme name.
     */

    public String getThemeName () {
        // Falls back to "light" when no theme has been saved. The key must match the one in
        // setThemeName.
        return preferences.getString ("app_theme", "light");
    }

    /**
     * Returns app theme style.
     */

    public int getThemeStyle () {
        String themeName = getThemeName ();
        AppSettings appProperties = AppComponentProvider.getInstance ().getComponent ().getAppSettings ();
        // Only the exact value "dark" selects the dark style. Anything else, including "Dark",
        // gives the light style.
        return themeName.equals ("dark") ? appProperties.getDarkThemeStyle () : appProperties.getLightThemeStyle ();
    }

    /**
     *  Turns night mode on or off according to the saved theme.
     */

    public void applyNightMode () {
        String themeName = getThemeName ();
        // Sets the app-wide default night mode, with the same "dark" test as getThemeStyle.
        if (themeName.equals("dark"))
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        else
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * Saves theme name.
     */

    public void setThemeName (String name) {
        // Stored as given, with no check against known names.
        preferences.putString ("app_theme", name);
    }
}
