/*
 * Exposes view ids from R as static, non-final fields, grouped by the row or card they sit in:
 * action and header rows, then section, summary, card, compact and detail views.
 */
package app.ui.res;

/**
 * View ids the view binding classes look up.
 */
public final class LayoutIds {
    public static int actionRowContent = com.dorsanor.btfirewall.trial.R.id.action_row_content;
    public static int headerRowContent = com.dorsanor.btfirewall.trial.R.id.header_row_content;
    public static int sectionHeader = com.dorsanor.btfirewall.trial.R.id.section_header;
    public static int sectionDetail = com.dorsanor.btfirewall.trial.R.id.section_detail;
    public static int sectionFooter = com.dorsanor.btfirewall.trial.R.id.section_footer;
    public static int summaryIcon = com.dorsanor.btfirewall.trial.R.id.summary_icon;
    public static int summaryTitle = com.dorsanor.btfirewall.trial.R.id.summary_title;
    public static int summaryTopRow = com.dorsanor.btfirewall.trial.R.id.summary_top_row;
    public static int cardBody = com.dorsanor.btfirewall.trial.R.id.card_body;
    /**
     * cardSubtitle and cardValue hold subscription_status_trial_active and
     * subscription_status_trial_expired. A layout searched through these names must therefore
     * contain those two ids, not ids named after a subtitle or a value.
     */
    public static int cardSubtitle = com.dorsanor.btfirewall.trial.R.id.subscription_status_trial_active;
    public static int cardValue = com.dorsanor.btfirewall.trial.R.id.subscription_status_trial_expired;
    public static int compactIcon = com.dorsanor.btfirewall.trial.R.id.compact_icon;
    public static int compactLabel = com.dorsanor.btfirewall.trial.R.id.compact_label;
    public static int detailIcon = com.dorsanor.btfirewall.trial.R.id.detail_icon;
    public static int detailLabel = com.dorsanor.btfirewall.trial.R.id.detail_label;
    public static int detailValue = com.dorsanor.btfirewall.trial.R.id.detail_value;
    public static int detailFooter = com.dorsanor.btfirewall.trial.R.id.detail_footer;
}
