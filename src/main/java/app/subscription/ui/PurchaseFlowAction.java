/*
 * First connectToBilling callback in startPurchase. It holds the view model and the sku and calls
 * bridgeStartPurchase, which starts the ownership check for that sku.
 */
package app.subscription.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class PurchaseFlowAction implements Function0 {
    private final SubscriptionViewModel viewModel;
    private final String sku;

    PurchaseFlowAction(SubscriptionViewModel viewModel, String sku) {
        this.viewModel = viewModel;
        this.sku = sku;
    }

    @Override
    public Unit invoke() {
        return SubscriptionViewModel.bridgeStartPurchase(viewModel, sku);
    }
}
