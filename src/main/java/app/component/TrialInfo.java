/*
 * Wraps a Context so trial dialogs can get two things: the days left, which FirewallPromptPolicy
 * works out from the package's first install time, and the title string id.
 */
package app.component;

import android.content.Context;

import com.dorsanor.btfirewall.trial.R;

import app.install.InstallTimeProviderFactory;
import policy.FirewallPromptPolicy;

/**
 * The trial as the trial screen's dialogs show it: days left from the install time, and the title
 * of its dialogs.
 */
public class TrialInfo {

    private final Context context;

    public TrialInfo(Context context) {
        this.context = context;
    }

    public int getDaysRemaining() {
        // Builds a new policy and time source on each call; nothing is cached.
        return new FirewallPromptPolicy(InstallTimeProviderFactory.create()).getDaysRemaining(context);
    }

    public int getMessageId() {
        return R.string.trial_dialog_title;
    }
}
