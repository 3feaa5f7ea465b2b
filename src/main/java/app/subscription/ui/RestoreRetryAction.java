package app.subscription.ui;

import f8.b0_2;
import s8.a_2;

/**
 * Used by reconnectBilling. It repeats the plan lookup through retryRestore.
 */
final class RestoreRetryAction implements a_2 {
    private final SubscriptionViewModel viewModel;

    RestoreRetryAction(SubscriptionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public b0_2 a() {
        return SubscriptionViewModel.bridgeRetryRestore(viewModel);
    }
}
