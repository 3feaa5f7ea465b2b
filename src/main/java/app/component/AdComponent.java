/*
 * Serves the screens' dependencies. One AppSettings instance is returned under several getters,
 * while a single AdsConfig, AdPresenter and AppDialogs are shared by every caller. Each call
 * builds a fresh Analytics, HelpIndex or TrialInfo. getState reads the process-wide flag in
 * AdStateHolder, and getTrialInfo takes its Context from AppComponentProvider, so that provider
 * must be set up before getTrialInfo is called.
 */
package app.component;

import android.app.Activity;
import android.content.Context;

import app.common.HelpIndex;
import bluetooth.firewall.FirewallPreferences;
import config.PreferenceStore;
import ads.AdStateHolder;
import app.provider.AppComponentProvider;
import services.AdPresenter;
import settings.AppSettings;

/**
 * The component that the screens use for preferences, settings and branding.
 */
public class AdComponent {
    private final AppSettings appSettings;
    private final AdsConfig adsConfig = new AdsConfig();
    private final AdPresenter adPresenter = new AdPresenter();
    private final AppDialogs dialogs = new AppDialogs();

    /**
     * Package-private: AppComponent, in the same package, builds it with its own AppSettings.
     */
    AdComponent(AppSettings appSettings) {
        this.appSettings = appSettings;
    }

    public PreferenceStore getPreferences(Context context) {
        // Preferences come from the FirewallPreferences singleton for the given context, not from
        // a field here.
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

    /** Whether this device gets test ads (RewardedAdManager asks it as getAdsConfig, BannerAdView as getAds). */
    public AdsConfig getAdsConfig() {
        return adsConfig;
    }

    /**
     * Returns the same object as getAdsConfig, so both names see the same settings.
     */
    public AdsConfig getAds() {
        return adsConfig;
    }

    /** The licence, upgrade and consent dialogs the main screen shows before wiring its switches. */
    public AppDialogs getDialogs() {
        return dialogs;
    }

    /** Shows the banner ad in AdDisplayFragment's container. */
    public AdPresenter getAdPresenter() {
        return adPresenter;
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

    /** Trial days left and the trial dialogs' title, from the application registered at start-up. */
    public TrialInfo getTrialInfo() {
        // A new TrialInfo on each call, so the days left are worked out again each time.
        return new TrialInfo(AppComponentProvider.getInstance().getStringProvider().getContext());
    }

    /** 1 while ads are shown (unpaid), else 0. */
    public int getState() {
        // Boolean.TRUE.equals turns a null value, like false, into 0; after setEnabled(true) this
        // returns 1.
        return Boolean.TRUE.equals(AdStateHolder.getInstance().getAdState().getValue()) ? 1 : 0;
    }

    public Analytics createAnalytics(Activity activity) {
        return new Analytics();
    }
}
