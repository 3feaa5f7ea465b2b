package app.subscription.ui;

import errors.PurchaseErrorCode;
import f8.b0_2;
import s8.l_2;

/**
 * Third callback from connectBilling. It sends the error to handleRestoreAttempt with an empty
 * message.
 */
final class RestoreFailureHandler implements l_2 {
    private final SubscriptionViewModel viewModel;

    RestoreFailureHandler(SubscriptionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public b0_2 d(Object error) {
        return SubscriptionViewModel.bridgeRestoreFailed(viewModel, (PurchaseErrorCode) error);
    }
}
