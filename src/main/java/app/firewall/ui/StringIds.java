/*
 * Maps string resources to static int fields in two sets: fifty-two numeric ids named by their
 * rank in ascending order, and eighteen named fields read from the trial package's generated
 * R.string class. The fields are not final, so none is a compile-time constant: they cannot serve
 * as switch case labels, and any code may reassign them.
 */
package app.firewall.ui;

/**
 * String resource ids, in ascending order.
 */
public final class StringIds {
    /**
     * The ordinal names encode rank in the sorted list, so adding an id between two existing ones
     * means renaming every later field to keep names and order in step. Values rise strictly but
     * not by one: first to second jumps by 28, while second to ninth step by one each.
     */
    public static int firstString = 2131951616;
    public static int secondString = 2131951644;
    public static int thirdString = 2131951645;
    public static int fourthString = 2131951646;
    public static int fifthString = 2131951647;
    public static int sixthString = 2131951648;
    public static int seventhString = 2131951649;
    public static int eighthString = 2131951650;
    public static int ninthString = 2131951651;
    public static int tenthString = 2131951653;
    public static int eleventhString = 2131951682;
    public static int twelfthString = 2131951684;
    public static int thirteenthString = 2131951685;
    public static int fourteenthString = 2131951686;
    public static int fifteenthString = 2131951687;
    public static int sixteenthString = 2131951688;
    public static int seventeenthString = 2131951689;
    public static int eighteenthString = 2131951690;
    public static int nineteenthString = 2131951691;
    public static int twentiethString = 2131951692;
    public static int twentyFirstString = 2131951696;
    public static int twentySecondString = 2131951697;
    public static int twentyThirdString = 2131951698;
    public static int twentyFourthString = 2131951776;
    public static int twentyFifthString = 2131952048;
    public static int twentySixthString = 2131952101;

    /**
     * The ranking continues across the blank line above, so twentySeventhString follows
     * twentySixthString in value.
     */
    public static int twentySeventhString = 2131952102;
    public static int twentyEighthString = 2131952104;
    public static int twentyNinthString = 2131952105;
    public static int thirtiethString = 2131952131;
    public static int thirtyFirstString = 2131952133;
    public static int thirtySecondString = 2131952134;
    public static int thirtyThirdString = 2131952141;
    public static int thirtyFourthString = 2131952142;
    public static int thirtyFifthString = 2131952143;
    public static int thirtySixthString = 2131952144;
    public static int thirtySeventhString = 2131952152;
    public static int thirtyEighthString = 2131952182;
    public static int thirtyNinthString = 2131952192;
    public static int fortiethString = 2131952193;
    public static int fortyFirstString = 2131952223;
    public static int fortySecondString = 2131952240;
    public static int fortyThirdString = 2131952249;
    public static int fortyFourthString = 2131952277;
    public static int fortyFifthString = 2131952281;
    public static int fortySixthString = 2131952287;
    public static int fortySeventhString = 2131952288;
    public static int fortyEighthString = 2131952324;
    public static int fortyNinthString = 2131952325;
    public static int fiftiethString = 2131952327;
    public static int fiftyFirstString = 2131952333;
    public static int fiftySecondString = 2131952407;

    // Strings the trial screen, the subscription view model and the subscriptions screen read.
    public static int dialogTitle = com.dorsanor.btfirewall.trial.R.string.trial_dialog_title;
    public static int extraTrialDaysLabel = com.dorsanor.btfirewall.trial.R.string.trial_extra_days_label;
    public static int trialExpiredTitle = com.dorsanor.btfirewall.trial.R.string.trial_expired_title;
    public static int trialExpiredMessage = com.dorsanor.btfirewall.trial.R.string.trial_expired_message;
    public static int watchAdButtonText = com.dorsanor.btfirewall.trial.R.string.trial_watch_ad;
    public static int buyButtonText = com.dorsanor.btfirewall.trial.R.string.trial_buy;
    public static int exitButtonText = com.dorsanor.btfirewall.trial.R.string.trial_exit;
    public static int oneTimeAccessMessage = com.dorsanor.btfirewall.trial.R.string.trial_one_time_access_message;
    public static int oneTimeAccessNote = com.dorsanor.btfirewall.trial.R.string.trial_one_time_access_note;
    /**
     * Same resource as watchAdButtonText, and watchAdMenuText below is a third field on it;
     * editing that one string changes all three places, and giving any of them its own wording
     * needs a separate resource.
     */
    public static int watchAdChipText = com.dorsanor.btfirewall.trial.R.string.trial_watch_ad;
    public static int noAdAvailableMessage = com.dorsanor.btfirewall.trial.R.string.trial_no_ad_message;
    public static int passwordRequiredMessage = com.dorsanor.btfirewall.trial.R.string.trial_password_required;
    /**
     * Holds the id of a string resource, not the ad unit text; callers must resolve it through a
     * Context or Resources lookup.
     */
    public static int rewardedAdUnitId = com.dorsanor.btfirewall.trial.R.string.rewarded_ad_unit_id;
    public static int watchAdMenuText = com.dorsanor.btfirewall.trial.R.string.trial_watch_ad;
    public static int restorePurchasesText = com.dorsanor.btfirewall.trial.R.string.trial_restore_purchases;
    public static int firewallPromptMessage = com.dorsanor.btfirewall.trial.R.string.trial_firewall_prompt_message;
    public static int planLoadErrorMessage = com.dorsanor.btfirewall.trial.R.string.trial_plan_load_error;
    public static int subscriptionsTitle = com.dorsanor.btfirewall.trial.R.string.subscriptions_title;
}
