/*
 * Passes each purchase result from SubscriptionManager back to the fragment it was built with,
 * through ProductPurchasePlansFragment.onPurchaseResult, which turns the response code into an
 * error dialog or nothing.
 */
package com.dorsanor.subscription.plans.ui;

import com.android.billingclient.api.BillingResult;

import app.subscription.billing.SubscriptionManager;

public final class PurchaseCallback implements SubscriptionManager.PurchaseResultListener {
    PurchaseCallback(ProductPurchasePlansFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPurchaseResult(String productId, BillingResult billingResult) {
        ProductPurchasePlansFragment.onPurchaseResult(this.fragment, productId, billingResult);
    }

    final ProductPurchasePlansFragment fragment;
}
