package app.subscription.ui;

import f8.b0_2;
import s8.l_2;

/**
 * Ignores the String it receives. A non-String argument fails the cast.
 */
final class StringNoOpConsumer implements l_2 {
    @Override
    public b0_2 d(Object value) {
        return SubscriptionViewModel.noOpWithKey((String) value);
    }
}
