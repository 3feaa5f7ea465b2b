/*
 * InstallTimeProviderFactory.create returns the implementation that TrialInfo uses.
 */
package app.install;

import android.content.Context;

/**
 * Source of the time the app was first installed, in milliseconds since the epoch.
 */
public interface InstallTimeProvider {
    long getInstallTime(Context context);
}
