/*
 * Collects view ids: four numeric literals ranked by name in ascending order, then nine read from
 * the trial package's generated R.id class when this class is initialised. The fields are
 * non-final, so they are not compile-time constants.
 */
package app.firewall.ui;

/**
 * View resource ids, in ascending order.
 */
public final class ViewIds {
    /**
     * The literals are not consecutive: thirdView and fourthView differ by 439.
     */
    public static int firstView = 2131296557;
    public static int secondView = 2131296559;
    public static int thirdView = 2131296562;
    public static int fourthView = 2131297001;

    public static int toolbar = com.dorsanor.btfirewall.trial.R.id.subscriptions_toolbar;
    public static int plansContainer = com.dorsanor.btfirewall.trial.R.id.plans_container;
    public static int statusContainer = com.dorsanor.btfirewall.trial.R.id.status_container;
    public static int benefitsContainer = com.dorsanor.btfirewall.trial.R.id.benefits_container;
    public static int adContainer = com.dorsanor.btfirewall.trial.R.id.ad_container;
    public static int emptyViewIcon = com.dorsanor.btfirewall.trial.R.id.empty_view_icon;
    public static int emptyViewTitle = com.dorsanor.btfirewall.trial.R.id.empty_view_title;
    public static int emptyViewMessage = com.dorsanor.btfirewall.trial.R.id.empty_view_message;
    public static int emptyViewButton = com.dorsanor.btfirewall.trial.R.id.empty_view_button;
}
