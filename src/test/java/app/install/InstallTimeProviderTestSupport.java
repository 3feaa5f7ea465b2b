/*
 * Test helper that changes the app's recorded first install time through Robolectric's package
 * manager shadow.
 */
package app.install;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

/**
 * Sets the first install time the package manager reports for the app, as a fresh or old install.
 */
public final class InstallTimeProviderTestSupport {

    /**
     * One day in milliseconds, 86,400,000, so callers write install times as now minus N days.
     */
    public static final long DAY_MS = 24L * 60 * 60 * 1000;

    private InstallTimeProviderTestSupport() {
    }

    public static void setInstallTime(Context context, long time) {
        // Writes firstInstallTime into the stored info for the app's own package, which later
        // package lookups report.
        shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).firstInstallTime = time;
    }
}
