/*
 * Exposes two color resource ids from R as public static fields.
 */
package app.rating;

public final class ColorIds {
  						        public static int accent3 = R.color.accent3;
    						        public static int bannerBackground = R.color.banner_background;
}
