/*
 * Runnable that holds a b_2 target, an op code and a payload, and when run hands all three
 * unchanged to the static b_2.a.
 */
package app.profile.tasks;

public final class ProfileInstallTask implements Runnable {
    public final androidx.profileinstaller.b_2 target;
    public final int opCode;
    public final Object payload;

    public ProfileInstallTask(androidx.profileinstaller.b_2 target, int opCode, Object payload) {
        this.target = target;
        this.opCode = opCode;
        this.payload = payload;
    }

    @Override
    public final void run() {
        androidx.profileinstaller.b_2.a(this.target, this.opCode, this.payload);
    }
}
