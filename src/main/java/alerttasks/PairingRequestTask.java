/*
 * Wraps one AlertHelper so a handler can post the name-revert toast call as a Runnable; run only
 * delegates to the static helper method.
 */
package alerttasks;

import com.dorsanor.btfirewall.lib.alerts.AlertHelper;

/**
 * Posted on the main thread when the local name could not be restored: shows that toast.
 */
public class PairingRequestTask implements Runnable {
    private final AlertHelper alertHelper;

    public PairingRequestTask(AlertHelper alertHelper) {
        this.alertHelper = alertHelper;
    }

    @Override
    public void run() {
        AlertHelper.callShowNameRevertFailedToast(alertHelper);
    }
}
