/*
 * Holds three drawable resource ids as reassignable static int fields, not compile-time constants.
 */
package app.firewall.ui;

/**
 * Drawable resource ids.
 */
public final class DrawableIds {
    public static int drawableIconPrimary   = 2131230927;
    public static int drawableIconSecondary = 2131230940;
    public static int drawableBackground    = 2131230976;
}
