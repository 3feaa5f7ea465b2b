/*
 * Exposes Material's colorSecondaryVariant attribute id as a static field, so code can refer to it
 * through this class.
 */
package theme;

/**
 * Theme attributes that the app's views resolve at run time (Material's attributes).
 */
public final class ThemeAttrs {
    public static int colorSecondaryVariant = com.google.android.material.R.attr.colorSecondaryVariant;
}
