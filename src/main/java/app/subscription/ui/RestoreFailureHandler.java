/*
 * Error-code callback of connectToBilling in connectBilling. It forwards the cast code to
 * bridgeRestoreFailed, which runs handleRestoreAttempt with an empty message.
 */
package app.subscription.ui;

import app.subscription.billing.error.PurchaseErrorCode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class RestoreFailureHandler implements Function1 {
    private final SubscriptionViewModel viewModel;

    RestoreFailureHandler(SubscriptionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(Object error) {
        return SubscriptionViewModel.bridgeRestoreFailed(viewModel, (PurchaseErrorCode) error);
    }
}
