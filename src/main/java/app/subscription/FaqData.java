/*
 * Exposes string ids from R for plan cards. First come the singular and plural billing-period
 * units, then one phase text and one action text for each of the free-trial, auto-renew and
 * one-time phases.
 */
package app.subscription;

/**
 * String resource ids of the plan cards: billing period units and phase texts.
 */
public final class FaqData {
    /**
     * The singular and plural ids are separate resources, not a quantity string, so whatever
     * formats a period must choose between DAY and DAYS itself.
     */
    public static int DAY = com.dorsanor.btfirewall.trial.R.string.plan_day;
    public static int DAYS = com.dorsanor.btfirewall.trial.R.string.plan_days;
    public static int WEEK = com.dorsanor.btfirewall.trial.R.string.plan_week;
    public static int WEEKS = com.dorsanor.btfirewall.trial.R.string.plan_weeks;
    public static int MONTH = com.dorsanor.btfirewall.trial.R.string.plan_month;
    public static int MONTHS = com.dorsanor.btfirewall.trial.R.string.plan_months;
    public static int YEAR = com.dorsanor.btfirewall.trial.R.string.plan_year;
    public static int YEARS = com.dorsanor.btfirewall.trial.R.string.plan_years;
    public static int FREE_TRIAL_PHASE = com.dorsanor.btfirewall.trial.R.string.plan_free_trial_phase;
    public static int AUTO_RENEW_PHASE = com.dorsanor.btfirewall.trial.R.string.plan_auto_renew_phase;
    public static int ONE_TIME_PHASE = com.dorsanor.btfirewall.trial.R.string.plan_one_time_phase;
    public static int FREE_TRIAL_ACTION = com.dorsanor.btfirewall.trial.R.string.plan_free_trial_action;
    public static int AUTO_RENEW_ACTION = com.dorsanor.btfirewall.trial.R.string.plan_auto_renew_action;
    public static int ONE_TIME_ACTION = com.dorsanor.btfirewall.trial.R.string.plan_one_time_action;
}
