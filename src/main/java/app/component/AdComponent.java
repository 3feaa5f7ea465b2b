package app.component;

import android.content.Context;

import bluetooth.firewall.FirewallPreferences;
import config.PreferenceStore;
import settings.AppSettings;

/**
 * The component that the screens use for preferences, settings and branding.
 */
public class AdComponent {
    private final AppSettings appSettings;

    AdComponent(AppSettings appSettings) {
        this.appSettings = appSettings;
    }

    public PreferenceStore getPreferences(Context context) {
        return FirewallPreferences.getInstance(context);
    }

    public AppSettings getAppSettings() {
        return appSettings;
    }

    /** The theme of the app's dialogs: its title is the app's name. */
    public AppSettings getTheme() {
        return appSettings;
    }

    /** The app's branding: its name is the title of the alert notifications. */
    public AppSettings getBranding() {
        return appSettings;
    }
}
