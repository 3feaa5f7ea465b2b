package app.component;

import android.content.Context;

import bluetooth.firewall.FirewallPreferences;
import config.PreferenceStore;
import settings.AppSettings;

/** What the component provider hands out: the app settings and the preference store. */
public class AppComponent {
    private final AppSettings appSettings = new AppSettings();

    public AppSettings getAppSettings() {
        return appSettings;
    }

    public AppSettings getSettings() {
        return appSettings;
    }

    public PreferenceStore getPreferences(Context context) {
        return FirewallPreferences.getInstance(context);
    }
}
