/*
 * Owns one AppSettings and an AdComponent built around it.
 */
package app.component;

import settings.AppSettings;

/**
 * The application-level component: the app's settings and its ad component.
 */
public class AppComponent {
    /**
     * Declared before adComponent, so it is already set when that field's initializer passes it
     * on.
     */
    private final AppSettings appSettings = new AppSettings();
    private final AdComponent adComponent = new AdComponent(appSettings);

    public AdComponent getAdComponent() {
        return adComponent;
    }

    public AppSettings getAppSettings() {
        return appSettings;
    }
}
