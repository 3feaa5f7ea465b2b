/*
 * Holds one AppComponent, built up front, and the two values the application registers at
 * start-up, and hands them out through one shared instance. The static getAppComponent and the
 * instance getters reach the same AppComponent. Every AdComponent getter returns whatever that
 * component's getAdComponent() gives, so the different getter names all lead to one object. Both
 * resolver getters return null until registerResources has run, so no screen may read strings
 * through them before start-up registration.
 */
package app.provider;

import app.component.AdComponent;
import app.component.AppComponent;
import app.firewall.config.FirewallAppInfo;
import app.strings2.ResourceResolver;

/**
 * The app's service locator: one process-wide instance that hands out the app's components. The
 * application registers its app info and resource resolver here at start-up.
 */
public final class AppComponentProvider {
    /**
     * Built during class initialization, so getInstance never returns null and needs no locking.
     */
    private static final AppComponentProvider INSTANCE = new AppComponentProvider();

    private final AppComponent appComponent = new AppComponent();
    private FirewallAppInfo appInfo;
    private ResourceResolver resources;

    private AppComponentProvider() {
    }

    public static AppComponentProvider getInstance() {
        return INSTANCE;
    }

    public static AppComponent getAppComponent() {
        return INSTANCE.appComponent;
    }

    public AdComponent getComponent() {
        return appComponent.getAdComponent();
    }

    /** Storage comes from the same component as everything else. */
    public AdComponent getStorage() {
        return appComponent.getAdComponent();
    }

    public void registerAppInfo(FirewallAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void registerResources(ResourceResolver resources) {
        this.resources = resources;
    }

    /** The settings of the dialogs and sheets (themes). */
    public AdComponent getAppConfig() {
        return appComponent.getAdComponent();
    }

    /** Resolves the screens' strings and the device-class labels. */
    public ResourceResolver getStringProvider() {
        return resources;
    }

    public ResourceResolver getDeviceClassNames() {
        return resources;
    }

    public AdComponent getAdComponent() {
        return appComponent.getAdComponent();
    }

    /** The trial screen's component: trial info, ad state and analytics. */
    public AdComponent createAdComponent() {
        return appComponent.getAdComponent();
    }
}
