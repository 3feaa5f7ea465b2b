/*
 * First connectToBilling callback in reconnectBilling. It calls bridgeRetryRestore, which loads
 * the subscription plans again through startFirewallCheck.
 */
package app.subscription.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class RestoreRetryAction implements Function0 {
    private final SubscriptionViewModel viewModel;

    RestoreRetryAction(SubscriptionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke() {
        return SubscriptionViewModel.bridgeRetryRestore(viewModel);
    }
}
