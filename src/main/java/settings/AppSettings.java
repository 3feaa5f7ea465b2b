package settings;

import com.dorsanor.btfirewall.trial.R;

/**
 * The app's fixed settings: its name and its light and dark theme styles.
 */
public class AppSettings {
    public int getTitleRes() {
        return R.string.app_name;
    }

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
}
