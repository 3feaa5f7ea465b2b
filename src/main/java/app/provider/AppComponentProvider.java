package app.provider;

import app.component.AppComponent;
import app.strings2.ResourceResolver;

/**
 * The service locator: one instance for the process. The application registers its string
 * resources at start; the screens read the components from here.
 */
public class AppComponentProvider {
    private static AppComponentProvider instance = null;

    private final AppComponent component = new AppComponent();
    private ResourceResolver resources = null;

    public static synchronized AppComponentProvider getInstance() {
        if (instance == null) {
            instance = new AppComponentProvider();
        }
        return instance;
    }

    public void registerResources(ResourceResolver resources) {
        this.resources = resources;
    }

    public AppComponent getComponent() {
        return component;
    }

    public AppComponent getAppComponent() {
        return component;
    }

    public AppComponent getAppConfig() {
        return component;
    }

    public ResourceResolver getStringProvider() {
        return resources;
    }

    public ResourceResolver getDeviceClassNames() {
        return resources;
    }
}
