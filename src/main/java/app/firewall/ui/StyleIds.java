/*
 * Binds the EmptyView style resource to a static field outside R.
 */
package app.firewall.ui;

public final class StyleIds {
    /**
     * Default style of the empty view.
     */
    public static int emptyViewStyle = com.dorsanor.btfirewall.trial.R.style.EmptyView;
}
