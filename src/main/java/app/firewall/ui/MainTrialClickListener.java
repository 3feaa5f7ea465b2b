/*
 * Binds one FirewallMainTrial instance to a view click: every click passes that instance and the
 * clicked view to the static handlePurchaseClick.
 */
package app.firewall.ui;

import android.view.View;

import com.dorsanor.btfirewall.trial.FirewallMainTrial;

/**
 * Click listener that forwards clicks to {@link FirewallMainTrial#handlePurchaseClick}.
 */
public final class MainTrialClickListener implements View.OnClickListener {
    /**
     * Fixed at construction and shared by every click this listener receives.
     */
    public final com.dorsanor.btfirewall.trial.FirewallMainTrial activity;

    public MainTrialClickListener(com.dorsanor.btfirewall.trial.FirewallMainTrial activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FirewallMainTrial.handlePurchaseClick(activity, view);
    }
}
