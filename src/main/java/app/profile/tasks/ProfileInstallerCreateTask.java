/*
 * Runnable that keeps a Context and, when run, passes it to the static
 * ProfileInstallerInitializer.c.
 */
package app.profile.tasks;

import android.content.Context;

import androidx.profileinstaller.ProfileInstallerInitializer;

public final class ProfileInstallerCreateTask implements Runnable {
    public final Context context;

    public ProfileInstallerCreateTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        ProfileInstallerInitializer.c(this.context);
    }
}
