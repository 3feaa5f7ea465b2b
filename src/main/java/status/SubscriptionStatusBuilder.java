/*
 * Combines the caller's active and pending flags with the trial days from FirewallPromptPolicy
 * into one SubscriptionStatus, along with a fixed id string and the package name. The policy is
 * built anew on each call, with a provider from InstallTimeProviderFactory.
 */
package status;

import android.app.Application;

import com.dorsanor.subscription.status.model.SubscriptionStatus;

import app.install.InstallTimeProviderFactory;
import policy.FirewallPromptPolicy;

/**
 * Builds the status the subscriptions screen shows: the purchase flags plus the trial days left.
 */
public class SubscriptionStatusBuilder {

    public SubscriptionStatus build(Application application, boolean active, boolean pending) {
        int daysRemaining = new FirewallPromptPolicy(InstallTimeProviderFactory.create())
                .getDaysRemaining(application);
        return new SubscriptionStatus("subscription_btfirewall_app", application.getPackageName(),
                active, pending, daysRemaining);
    }
}
