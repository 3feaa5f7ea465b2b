/*
 * Function1 that casts its argument to String and discards it;
 * SubscriptionStatusViewModel.startRestore passes it as acknowledgePurchase's second callback.
 */
package app.subscription.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class StatusNoOpConsumer implements Function1 {
    @Override
    public Unit invoke(Object value) {
        return SubscriptionStatusViewModel.noOpWithKey((String) value);
    }
}
