package app.component;

import android.content.Context;

import app.common.HelpIndex;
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

    /** The store that the app's store links open: 1 Google Play (3 Amazon, -1 none set). */
    public int getMarketType() {
        return 1;
    }

    public AppSettings getAppSettings() {
        return appSettings;
    }

    /** The app's name and look, as the main screen's toolbar and dialogs show it. */
    public AppSettings getBranding() {
        return appSettings;
    }

    /** The theme of the app's dialogs: its title is the app's name. */
    public AppSettings getTheme() {
        return appSettings;
    }

    public Analytics getAnalytics(Context context) {
        return new Analytics();
    }

    /** Where the help launcher finds each screen's help. */
    public HelpIndex helpIndex() {
        return new HelpIndex();
    }

    public AppSettings getSettings() {
        return appSettings;
    }
}
