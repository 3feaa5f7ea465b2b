package subscriptionres;

/**
 * View ids of the benefit row.
 */
public final class LayoutIds {
    public static int benefitTitle = com.dorsanor.btfirewall.trial.R.id.benefit_title;
}
