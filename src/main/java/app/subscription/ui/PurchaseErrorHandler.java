/*
 * Error callback of the plan query started in startFirewallCheck. It casts the received object to
 * PurchaseErrorCode and hands it to bridgePurchaseError, which ends loading and posts the
 * plan-load error.
 */
package app.subscription.ui;

import app.subscription.billing.error.PurchaseErrorCode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class PurchaseErrorHandler implements Function1 {
    private final SubscriptionViewModel viewModel;

    PurchaseErrorHandler(SubscriptionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(Object error) {
        return SubscriptionViewModel.bridgePurchaseError(viewModel, (PurchaseErrorCode) error);
    }
}
