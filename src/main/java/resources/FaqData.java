/*
 * Exposes the billing error texts and the trial days line as static non-final ids, written with
 * the fully qualified R class instead of an import.
 */
package resources;

/**
 * String resource ids of the plan list's billing errors and the status panel's trial line.
 */
public final class FaqData {
    /**
     * A shared title, then one message per billing failure kind, with an unknown-error text for
     * any other kind.
     */
    public static int billingErrorTitle = com.dorsanor.btfirewall.trial.R.string.billing_error_title;
    public static int billingFeatureNotSupported = com.dorsanor.btfirewall.trial.R.string.billing_feature_not_supported;
    public static int billingItemAlreadyOwned = com.dorsanor.btfirewall.trial.R.string.billing_item_already_owned;
    public static int billingItemUnavailable = com.dorsanor.btfirewall.trial.R.string.billing_item_unavailable;
    public static int billingServiceError = com.dorsanor.btfirewall.trial.R.string.billing_service_error;
    public static int billingUnknownError = com.dorsanor.btfirewall.trial.R.string.billing_unknown_error;
    public static int billingUserCanceled = com.dorsanor.btfirewall.trial.R.string.billing_user_canceled;
    public static int trialDaysRemainingFormat = com.dorsanor.btfirewall.trial.R.string.subscription_trial_days_remaining;
}
