package subscriptionres;

/**
 * Layout of one benefit row.
 */
public final class Layouts {
    public static int benefitItem = com.dorsanor.btfirewall.trial.R.layout.benefit_item;
}
