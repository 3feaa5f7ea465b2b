package app.subscription.ui;

import errors.PurchaseErrorCode;
import f8.b0_2;
import s8.l_2;

/**
 * Error callback for the plan lookup in startFirewallCheck. It clears loading and posts
 * planLoadErrorMessage.
 */
final class PurchaseErrorHandler implements l_2 {
    private final SubscriptionViewModel viewModel;

    PurchaseErrorHandler(SubscriptionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public b0_2 d(Object error) {
        return SubscriptionViewModel.bridgePurchaseError(viewModel, (PurchaseErrorCode) error);
    }
}
