/*
 * Wraps one FirewallMainTrial instance so that each run, on whatever thread executes it, makes the
 * static requestAdFromTrial call for that instance.
 */
package app.firewall.ui;

import com.dorsanor.btfirewall.trial.FirewallMainTrial;

/**
 * Runnable that calls {@link FirewallMainTrial#requestAdFromTrial} for the captured activity.
 */
public final class MainTrialUpdateRunnable implements Runnable {
    public final com.dorsanor.btfirewall.trial.FirewallMainTrial activity;

    public MainTrialUpdateRunnable(com.dorsanor.btfirewall.trial.FirewallMainTrial activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FirewallMainTrial.requestAdFromTrial(activity);
    }
}
