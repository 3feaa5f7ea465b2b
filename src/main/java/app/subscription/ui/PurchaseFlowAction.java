package app.subscription.ui;

import f8.b0_2;
import s8.a_2;

/**
 * Given to connectToBilling by startPurchase. It runs startPurchaseFlow for the captured sku.
 */
final class PurchaseFlowAction implements a_2 {
    private final SubscriptionViewModel viewModel;
    private final String sku;

    PurchaseFlowAction(SubscriptionViewModel viewModel, String sku) {
        this.viewModel = viewModel;
        this.sku = sku;
    }

    @Override
    public b0_2 a() {
        return SubscriptionViewModel.bridgeStartPurchase(viewModel, sku);
    }
}
