/*
 * Exposes the four view ids of a plan card from R: title, price, detail and action button.
 */
package app.subscription;

/**
 * View ids of the plan card.
 */
public final class LayoutIds {
    public static int TITLE = com.dorsanor.btfirewall.trial.R.id.plan_title;
    public static int PRICE = com.dorsanor.btfirewall.trial.R.id.plan_price;
    public static int DETAIL = com.dorsanor.btfirewall.trial.R.id.plan_detail;
    public static int ACTION_BUTTON = com.dorsanor.btfirewall.trial.R.id.plan_action_button;
}
