/*
 * Exposes the app theme and banner view style resource ids from R as public static fields.
 */
package app.rating;

public final class StyleIds {
  						        public static int appTheme = R.style.Theme_DevExchange;
    						        public static int bannerViewStyle = R.style.BannerViewStyle;
    						        public static int appThemeNoActionBar = R.style.Theme_DevExchange_NoActionBar;
}
