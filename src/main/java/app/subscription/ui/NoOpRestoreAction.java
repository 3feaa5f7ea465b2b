package app.subscription.ui;

import f8.b0_2;
import s8.a_2;

/**
 * Second connectToBilling callback from connectBilling. It changes no view model state.
 */
final class NoOpRestoreAction implements a_2 {
    @Override
    public b0_2 a() {
        return SubscriptionViewModel.noOpSignal();
    }
}
