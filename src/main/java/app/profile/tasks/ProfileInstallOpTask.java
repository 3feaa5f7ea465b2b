/*
 * Runnable that keeps a c_2 target, an int op code and a payload, and when run passes all three
 * unchanged to the static f_2.a.
 */
package app.profile.tasks;

public final class ProfileInstallOpTask implements Runnable {
    public final androidx.profileinstaller.f_2.c_2 target;
    public final int opCode;
    public final Object payload;

    public ProfileInstallOpTask(androidx.profileinstaller.f_2.c_2 target, int opCode, Object payload) {
        this.target = target;
        this.opCode = opCode;
        this.payload = payload;
    }

    @Override
    public final void run() {
        androidx.profileinstaller.f_2.a(this.target, this.opCode, this.payload);
    }
}
