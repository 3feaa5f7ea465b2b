/*
 * Choreographer frame callback: when the next frame is drawn, doFrame receives that frame's time
 * in nanoseconds and forwards it, together with the stored initializer and context, to the static
 * ProfileInstallerInitializer.e.
 */
package app.profile.tasks;

import android.content.Context;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;

public final class ProfileInstallerFrameCallback implements Choreographer.FrameCallback {


    public final ProfileInstallerInitializer initializer;
    public final Context context;

    public ProfileInstallerFrameCallback(ProfileInstallerInitializer initializer, Context context) {
        this.initializer = initializer;
        this.context = context;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        ProfileInstallerInitializer.e(this.initializer,this.context,frameTimeNanos);
    }
}
