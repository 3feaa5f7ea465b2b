/*
 * Runnable that keeps a Context and, when run, passes it to the static
 * ProfileInstallerInitializer.d.
 */
package app.profile.tasks;

import android.content.Context;

import androidx.profileinstaller.ProfileInstallerInitializer;

public final class ProfileInstallerInitTask implements Runnable {
    public final Context context;

    public ProfileInstallerInitTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        ProfileInstallerInitializer.d(this.context);
    }
}
