package app.subscription.ui;

import com.dorsanor.subscription.plans.model.PurchasePlansForSingleProduct;

import f8.b0_2;
import s8.l_2;

/**
 * Success callback for the plan lookup. The argument must be a PurchasePlansForSingleProduct or
 * the cast throws.
 */
final class PurchaseSuccessHandler implements l_2 {
    private final SubscriptionViewModel viewModel;

    PurchaseSuccessHandler(SubscriptionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public b0_2 d(Object plans) {
        return SubscriptionViewModel.bridgePurchaseSuccess(viewModel, (PurchasePlansForSingleProduct) plans);
    }
}
