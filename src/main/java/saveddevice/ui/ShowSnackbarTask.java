/*
 * Runnable that shows a short snackbar with a fixed message on a CoordinatorLayout.
 * EditDeviceFragment posts it to its Handler, so the snackbar appears on a later pass of that
 * Handler's loop.
 */
package saveddevice.ui;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ShowSnackbarTask implements Runnable {
    public final CoordinatorLayout layout;
    public final String message;

    public ShowSnackbarTask(CoordinatorLayout layout, String message) {
        this.layout = layout;
        this.message = message;
    }

    @Override
    public final void run() {
        EditDeviceFragment.showSnackbar(this.layout, this.message);
    }
}
