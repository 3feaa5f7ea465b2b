/*
 * Exposes the plan card's layout id from R as a static, non-final field.
 */
package app.subscription;

/**
 * Layout of one plan card.
 */
public final class LayoutResources {
    public static int PLAN_ITEM = com.dorsanor.btfirewall.trial.R.layout.plan_item;
}
