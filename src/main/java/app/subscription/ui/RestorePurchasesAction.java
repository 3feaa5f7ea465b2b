package app.subscription.ui;

import f8.b0_2;
import s8.a_2;

/**
 * Used by connectBilling. It starts the plan lookup through runRestorePurchases.
 */
final class RestorePurchasesAction implements a_2 {
    private final SubscriptionViewModel viewModel;

    RestorePurchasesAction(SubscriptionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public b0_2 a() {
        return SubscriptionViewModel.bridgeRunRestore(viewModel);
    }
}
