/*
 * Copies the EmptyView styleable array and its attribute indexes out of R into static fields.
 */
package app.firewall.ui;

import com.dorsanor.btfirewall.trial.R;

public final class StyleableResources {
    /**
     * Styleable arrays and attribute indexes of the app's custom views.
     */
    public static int[] EMPTY_VIEW = R.styleable.EmptyView;
    /**
     * Each index points into EMPTY_VIEW, so it is valid only with a TypedArray obtained from that
     * array.
     */
    public static int ICON = R.styleable.EmptyView_ev_icon;
    public static int ICON_WIDTH = R.styleable.EmptyView_ev_iconWidth;
    public static int ICON_HEIGHT = R.styleable.EmptyView_ev_iconHeight;
    public static int EMPTY_VIEW_BACKGROUND_COLOR = R.styleable.EmptyView_ev_backgroundColor;
    public static int EMPTY_VIEW_TITLE = R.styleable.EmptyView_ev_title;
    public static int EMPTY_VIEW_MESSAGE = R.styleable.EmptyView_ev_message;
    public static int EMPTY_VIEW_BUTTON_POSITIVE_TEXT = R.styleable.EmptyView_ev_positiveButtonText;
}
