package app.subscription.ui;

import errors.PurchaseErrorCode;
import f8.b0_2;
import s8.l_2;

/**
 * Third connectToBilling callback for purchases. It hands the captured sku and the error code to
 * handlePurchaseAttempt.
 */
final class PurchaseResultHandler implements l_2 {
    private final SubscriptionViewModel viewModel;
    private final String sku;

    PurchaseResultHandler(SubscriptionViewModel viewModel, String sku) {
        this.viewModel = viewModel;
        this.sku = sku;
    }

    @Override
    public b0_2 d(Object error) {
        return SubscriptionViewModel.bridgeStartPurchaseWithResult(viewModel, sku, (PurchaseErrorCode) error);
    }
}
