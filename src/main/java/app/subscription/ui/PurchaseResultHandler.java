/*
 * Error-code callback of the connectToBilling call in startPurchase. It forwards the cast code,
 * with its view model and sku, to bridgeStartPurchaseWithResult, which runs handlePurchaseAttempt
 * with the sku as the message.
 */
package app.subscription.ui;

import app.subscription.billing.error.PurchaseErrorCode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class PurchaseResultHandler implements Function1 {
    private final SubscriptionViewModel viewModel;
    private final String sku;

    PurchaseResultHandler(SubscriptionViewModel viewModel, String sku) {
        this.viewModel = viewModel;
        this.sku = sku;
    }

    @Override
    public Unit invoke(Object error) {
        return SubscriptionViewModel.bridgeStartPurchaseWithResult(viewModel, sku, (PurchaseErrorCode) error);
    }
}
