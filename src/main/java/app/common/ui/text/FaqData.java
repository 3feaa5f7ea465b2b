/*
 * Holds plan title string ids as static fields for picking a title from an offer tag. The fields
 * are not final, so any code can reassign them.
 */
package app.common.ui.text;

/**
 * String resource ids of the plan titles picked from the offer tags.
 */
public final class FaqData {
    public static int premiumTitleOneMonth = com.dorsanor.btfirewall.trial.R.string.plan_title_one_month;
    public static int premiumTitleThreeMonths = com.dorsanor.btfirewall.trial.R.string.plan_title_three_months;
    public static int premiumTitleThreeMonthsPrepaid = com.dorsanor.btfirewall.trial.R.string.plan_title_three_months_prepaid;
    public static int premiumTitleOther = com.dorsanor.btfirewall.trial.R.string.plan_title_other;
}
