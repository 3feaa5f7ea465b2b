/*
 * Gathers layout resource ids: three as numeric literals and four read from the trial package's
 * generated R.layout class when this class is initialised.
 */
package app.firewall.ui;

/**
 * Layout resource ids, in ascending order.
 */
public final class LayoutIds {
    public static int firstLayout = 2131492903;
    public static int secondLayout = 2131492938;
    public static int thirdLayout = 2131492983;

    /**
     * These four follow R.layout, so renaming a layout resource changes them without an edit here.
     */
    public static int progressDialog = com.dorsanor.btfirewall.trial.R.layout.subscription_progress_dialog;
    public static int subscriptionsActivity = com.dorsanor.btfirewall.trial.R.layout.activity_subscriptions;
    public static int adDisplayFragment = com.dorsanor.btfirewall.trial.R.layout.ad_display_fragment;
    public static int emptyView = com.dorsanor.btfirewall.trial.R.layout.empty_view;
}
