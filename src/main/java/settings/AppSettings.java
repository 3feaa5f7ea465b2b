/*
 * Returns fixed resource ids for the app's name, themes, help layout and info texts, and keeps no
 * state. getLightTheme, getDarkTheme and getTitleResId call the other getters, so a subclass that
 * overrides getLightThemeStyle, getDarkThemeStyle or getTitleRes changes both names at once.
 */
package settings;

import com.dorsanor.btfirewall.trial.R;

/**
 * The app's fixed settings: its name, its light and dark theme styles, its help layout and info texts.
 */
public class AppSettings {
    public int getTitleRes() {
        return R.string.app_name;
    }

    /**
     * Same app_name string as getTitleRes, but not routed through it, so overriding one leaves the
     * other unchanged.
     */
    public int getAppNameRes() {
        return R.string.app_name;
    }

    /** The line that number picker dialogs show above their picker. */
    public int getMessageResId() {
        return R.string.number_picker_message;
    }

    public int getLightThemeStyle() {
        return R.style.AppTheme;
    }

    public int getDarkThemeStyle() {
        return R.style.AppTheme;
    }

    /** The layout of the full ("more help") help dialog. */
    public int getLayoutResId() {
        return R.layout.help_full;
    }

    /** The info dialog's summary text. */
    public int getSummary() {
        return R.string.app_info_summary;
    }

    /** The info dialog's details, HTML with links. */
    public int getDetails() {
        return R.string.app_info_details;
    }

    public int getLightTheme() {
        return getLightThemeStyle();
    }

    public int getDarkTheme() {
        return getDarkThemeStyle();
    }

    public int getTitleResId() {
        return getTitleRes();
    }
}
