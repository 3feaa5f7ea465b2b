/*
 * Success callback of the plan query in startFirewallCheck. It casts the result to
 * PurchasePlansForSingleProduct and passes it to bridgePurchaseSuccess, which refreshes
 * PurchaseFlags and posts the purchase bundle.
 */
package app.subscription.ui;

import com.dorsanor.subscription.plans.model.PurchasePlansForSingleProduct;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class PurchaseSuccessHandler implements Function1 {
    private final SubscriptionViewModel viewModel;

    PurchaseSuccessHandler(SubscriptionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(Object plans) {
        return SubscriptionViewModel.bridgePurchaseSuccess(viewModel, (PurchasePlansForSingleProduct) plans);
    }
}
