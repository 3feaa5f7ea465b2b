package settings;

import com.dorsanor.btfirewall.trial.R;

/**
 * The app's fixed settings: its name and its light and dark theme styles.
 */
public class AppSettings {
    public int getTitleRes() {
        return R.string.app_name;
    }

    public int getLightThemeStyle() {
        return R.style.AppTheme;
    }

    public int getDarkThemeStyle() {
        return R.style.AppTheme;
    }

    public int getTitleResId() {
        return getTitleRes();
    }
}
