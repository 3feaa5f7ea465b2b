package app.rating;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.provider.AppComponentProvider;
import errors.MarketNotSetException;
import app.component.AdComponent;

/**
 * Provides URL links to market depending on deployment target.
 *
 * Sample usage:
 *      MarketLinks.openMarket (context, packageName, referrer);
 */
public class MarketLinks {

    /**
     * Returns a market app URL.
     */
    public static String getMarketUrl (String packageName, String referrer) {
        // Market type -1 means no market has been chosen and is rejected. Any type other than 1 or
        // 3 returns null.
        AdComponent adComponent = AppComponentProvider.getInstance ().getComponent ();
        if (adComponent.getMarketType () == -1)
            throw new MarketNotSetException ("MarketType.CURRENT_DEPLOYMENT not set ! Usage sample:  MarketType.CURRENT_DEPLOYMENT = Market.ANDROID");

        // 1: Google Play, 3: Amazon
        switch (adComponent.getMarketType ()) {
            case (3) : return getAmazonUrl (packageName);
            case (1) : return getGooglePlayUrl (packageName, referrer);
            default: return null;
        }
    }

    /**
     * Amazon Market URL, where app can be downloaded.
     *
     * @return The url of the Amazon store that will kick off the app download.
     */
    public static String getAmazonUrl (String packageName) {
        // The package name is appended as given, without encoding.
        return "http://www.amazon.com/gp/mas/dl/android?p=" + packageName;
    }

    /**
     * Only for Google Play. Returns a market app URL.
     */
    public static String getGooglePlayUrl (String packageName, String referrer) {
        String URL = "http://play.google.com/store/apps/details?id=" + packageName;
        if (referrer != null)
            URL += "&referrer=" + referrer;
        return URL;
    }

    /**
     * Same choice as getMarketUrl, but Google Play gets the market: scheme form for ACTION_VIEW.
     * It does not check for an unset type itself.
     */
    private static String getCurrentMarketUrl (String packageName, String referrer) {
        AdComponent adComponent = AppComponentProvider.getInstance ().getComponent ();
        switch (adComponent.getMarketType ()) {
            case (3) : return getAmazonUrl (packageName);
            case (1) : return getMarketAppUrl (packageName, referrer);
            default : return null;
        }
    }

    /**
     * Only for Google Play. Returns a URL for market. Used for executing action VIEW.
     */
    public static String getMarketAppUrl (String packageName, String referrer) {
        String URL = "market://details?id=" + packageName;
        if (referrer != null)
            URL += "&referrer=" + referrer;
        return URL;
    }

    /**
     * Opens app's market home page.
     */
    public static void openMarket (Context context, String packageName, String referrer) {
        AdComponent adComponent = AppComponentProvider.getInstance ().getComponent ();
        if (adComponent.getMarketType () == -1)
            throw new MarketNotSetException ("MarketType.CURRENT_DEPLOYMENT not set ! Usage sample:  MarketType.CURRENT_DEPLOYMENT = Market.ANDROID");
        // Only types 1 and 3 give a URL; any other type opens nothing.
        String marketUrl = MarketLinks.getCurrentMarketUrl (packageName, referrer);
        if (marketUrl == null)
            return;
        context.startActivity (new Intent (Intent.ACTION_VIEW, Uri.parse (marketUrl)));
    }

}
