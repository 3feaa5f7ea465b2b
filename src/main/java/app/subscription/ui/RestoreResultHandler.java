package app.subscription.ui;

import errors.PurchaseErrorCode;
import f8.b0_2;
import s8.l_2;

/**
 * Third callback from reconnectBilling. It is handled like RestoreFailureHandler, with an empty
 * message.
 */
final class RestoreResultHandler implements l_2 {
    private final SubscriptionViewModel viewModel;

    RestoreResultHandler(SubscriptionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public b0_2 d(Object error) {
        return SubscriptionViewModel.bridgeRestoreResult(viewModel, (PurchaseErrorCode) error);
    }
}
