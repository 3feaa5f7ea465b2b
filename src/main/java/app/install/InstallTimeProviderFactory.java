/*
 * Static-only factory: create returns an anonymous provider that asks the package manager about
 * the caller's package each time it is called.
 */
package app.install;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Creates the install time source: the first install time the package manager keeps for this
 * package. It survives updates and is reset only by a fresh install.
 */
public final class InstallTimeProviderFactory {

    /**
     * Private, so the class is reached only through create.
     */
    private InstallTimeProviderFactory() {
    }

    public static InstallTimeProvider create() {
        return new InstallTimeProvider() {
            @Override
            public long getInstallTime(Context context) {
                try {
                    // Flags 0 ask for no extra package data; only firstInstallTime is read.
                    return context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).firstInstallTime;
                } catch (PackageManager.NameNotFoundException e) {
                    // Unknown install time: counted as installed at the epoch, so the trial is over.
                    return 0L;
                }
            }
        };
    }
}
