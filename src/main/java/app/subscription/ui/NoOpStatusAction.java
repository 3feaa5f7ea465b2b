/*
 * Function0 callback that does nothing; SubscriptionStatusViewModel.startRestore passes it as the
 * first callback to acknowledgePurchase.
 */
package app.subscription.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class NoOpStatusAction implements Function0 {
    @Override
    public Unit invoke() {
        return SubscriptionStatusViewModel.noOp();
    }
}
