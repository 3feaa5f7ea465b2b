/*
 * Wraps one AlertHelper so a handler can post the Bluetooth-revert toast call as a Runnable; run
 * only delegates to the static helper method.
 */
package alerttasks;

import com.dorsanor.btfirewall.lib.alerts.AlertHelper;

/**
 * Posted on the main thread when Bluetooth could not be turned back off: shows that toast.
 */
public class BluetoothVisibilityTask implements Runnable {
    private final AlertHelper alertHelper;

    public BluetoothVisibilityTask(AlertHelper alertHelper) {
        this.alertHelper = alertHelper;
    }

    @Override
    public void run() {
        AlertHelper.callShowBluetoothRevertFailedToast(alertHelper);
    }
}
