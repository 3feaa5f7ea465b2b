/*
 * Function0 callback that does nothing; reconnectBilling passes it as the second callback to
 * connectToBilling.
 */
package app.subscription.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class NoOpRetryAction implements Function0 {
    @Override
    public Unit invoke() {
        return SubscriptionViewModel.noOpRetry();
    }
}
