/*
 * Wraps one AlertHelper so a handler can post the discoverability-revert toast call as a Runnable;
 * run only delegates to the static helper method.
 */
package alerttasks;

import com.dorsanor.btfirewall.lib.alerts.AlertHelper;

/**
 * Posted on the main thread when discoverability could not be ended: shows that toast.
 */
public class BluetoothEnableTask implements Runnable {
    private final AlertHelper alertHelper;

    public BluetoothEnableTask(AlertHelper alertHelper) {
        this.alertHelper = alertHelper;
    }

    @Override
    public void run() {
        AlertHelper.callShowDiscoveryRevertFailedToast(alertHelper);
    }
}
