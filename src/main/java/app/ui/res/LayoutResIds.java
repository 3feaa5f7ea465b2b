/*
 * Copies three layout resource ids from the generated R class of the trial build into non-final
 * static int fields.
 */
package app.ui.res;

/**
 * Layouts the view binding classes inflate.
 */
public final class LayoutResIds {
    public static int actionRow = com.dorsanor.btfirewall.trial.R.layout.action_row;
    public static int headerRow = com.dorsanor.btfirewall.trial.R.layout.header_row;
    public static int sectionLayout = com.dorsanor.btfirewall.trial.R.layout.section_layout;
}
