package app.firewall.ui;

import android.view.View;

import com.dorsanor.btfirewall.trial.FirewallMainTrial;

import app.firewall.common.ChipAction;

/**
 * Click listener that forwards the captured action and the clicked view to
 * {@link FirewallMainTrial#hideChip}.
 */
public final class MainTrialActionClickListener implements View.OnClickListener {
    /**
     * The action is fixed here, so every click on this listener uses the same action.
     */
    public final ChipAction action;

    public MainTrialActionClickListener(ChipAction action) {
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed along with the action.
        FirewallMainTrial.hideChip(action, view);
    }
}
