/*
 * Callback object that implements v_2 and hands each call to a, with its result and list, to
 * SubscriptionManager.onPurchasesUpdated together with the owner given at construction.
 */
package app.subscription.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.v_2;

import java.util.List;

public final class PurchaseUpdateForwarder implements v_2 {
    public final SubscriptionManager owner;

    public PurchaseUpdateForwarder(SubscriptionManager owner) {
        this.owner = owner;
    }

    @Override
    public final void a(BillingResult result, List list) {
        SubscriptionManager.onPurchasesUpdated(this.owner, result, list);
    }
}
