package app.layout;

/**
 * Marker for the parameters a LayoutCallback binds into its layout.
 */
public interface LayoutItem {
}
