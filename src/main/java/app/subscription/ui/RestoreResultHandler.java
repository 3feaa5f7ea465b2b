/*
 * Error-code callback of connectToBilling in reconnectBilling. It forwards the cast code to
 * bridgeRestoreResult, which runs handleRestoreAttempt with an empty message.
 */
package app.subscription.ui;

import app.subscription.billing.error.PurchaseErrorCode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class RestoreResultHandler implements Function1 {
    private final SubscriptionViewModel viewModel;

    RestoreResultHandler(SubscriptionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(Object error) {
        return SubscriptionViewModel.bridgeRestoreResult(viewModel, (PurchaseErrorCode) error);
    }
}
