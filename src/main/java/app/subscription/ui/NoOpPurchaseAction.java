/*
 * Function0 callback that does nothing; startPurchase passes it as the second callback to
 * connectToBilling.
 */
package app.subscription.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class NoOpPurchaseAction implements Function0 {
    @Override
    public Unit invoke() {
        return SubscriptionViewModel.noOp();
    }
}
