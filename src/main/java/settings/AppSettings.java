package settings;

/** The app's fixed settings: its themes and its title. */
public class AppSettings {
    public int getLightTheme() {
        return R.style.AppTheme;
    }

    public int getDarkTheme() {
        return R.style.AppTheme;
    }

    public int getLightThemeStyle() {
        return getLightTheme();
    }

    public int getDarkThemeStyle() {
        return getDarkTheme();
    }

    public int getTitleRes() {
        return R.string.app_name;
    }
}
