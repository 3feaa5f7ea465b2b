package app.subscription.ui;

import f8.b0_2;
import s8.a_2;

/**
 * Completion callback for acknowledgePurchase in startRestore. It changes no view model state.
 */
final class NoOpStatusAction implements a_2 {
    @Override
    public b0_2 a() {
        return SubscriptionStatusViewModel.noOp();
    }
}
