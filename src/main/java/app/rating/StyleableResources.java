/*
 * Exposes the BannerView styleable array and its attribute indexes as static fields. View code can
 * pass BANNER_VIEW to obtainStyledAttributes and then read each attribute at the matching index.
 */
package app.rating;

public final class StyleableResources {
    /**
     * Styleable array and attribute indexes of BannerView, bound to R like the other holders.
     */
    public static int[] BANNER_VIEW = R.styleable.BannerView;
    /**
     * Each index is a position within BANNER_VIEW, so it is valid only on a TypedArray obtained
     * with that array. Because the fields are not final, reads go through the field at run time.
     */
    public static int PRIMARY_ICON = R.styleable.BannerView_bv_primaryIcon;
    public static int SECONDARY_ICON = R.styleable.BannerView_bv_secondaryIcon;
    public static int PRIMARY_ICON_TINT = R.styleable.BannerView_bv_primaryIconTint;
    public static int SECONDARY_ICON_TINT = R.styleable.BannerView_bv_secondaryIconTint;
    public static int BACKGROUND_COLOR = R.styleable.BannerView_bv_backgroundColor;
    public static int TITLE = R.styleable.BannerView_bv_title;
    public static int MESSAGE = R.styleable.BannerView_bv_message;
    public static int TITLE_TEXTAPPEARANCE = R.styleable.BannerView_bv_titleTextAppearance;
    public static int MESSAGE_TEXTAPPEARANCE = R.styleable.BannerView_bv_messageTextAppearance;
    public static int BUTTON_POSITIVE_TEXT = R.styleable.BannerView_bv_positiveButtonText;
    public static int BUTTON_NEGATIVE_TEXT = R.styleable.BannerView_bv_negativeButtonText;
    public static int BUTTON_POSITIVE_TEXTAPPEARANCE = R.styleable.BannerView_bv_positiveButtonTextAppearance;
    public static int BUTTON_NEGATIVE_TEXTAPPEARANCE = R.styleable.BannerView_bv_negativeButtonTextAppearance;
}
