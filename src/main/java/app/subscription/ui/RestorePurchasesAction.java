/*
 * First connectToBilling callback in connectBilling. It calls bridgeRunRestore, which loads the
 * subscription plans through startFirewallCheck.
 */
package app.subscription.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class RestorePurchasesAction implements Function0 {
    private final SubscriptionViewModel viewModel;

    RestorePurchasesAction(SubscriptionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke() {
        return SubscriptionViewModel.bridgeRunRestore(viewModel);
    }
}
