package app.billing2;

import com.dorsanor.subscription.plans.model.SubscriptionPlan;
import com.dorsanor.subscription.plans.ui.ProductPurchasePlansFragment;

import kotlin.jvm.functions.Function1;

/**
 * Used as onPlanSelected. It hands the chosen plan to ProductPurchasePlansFragment.onPlanSelected
 * for the held fragment and returns that call's result.
 */
public final class PlanSelectionListener implements Function1 {
    public final ProductPurchasePlansFragment fragment;

    public PlanSelectionListener(ProductPurchasePlansFragment productPurchasePlansFragment) {
        this.fragment = productPurchasePlansFragment;
    }

    @Override
    public final Object invoke(Object p1) {
        return ProductPurchasePlansFragment.onPlanSelected(this.fragment, (SubscriptionPlan) p1);
    }
}
