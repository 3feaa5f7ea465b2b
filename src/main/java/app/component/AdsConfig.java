/*
 * Decides test ads from the application's FLAG_DEBUGGABLE bit; isTestDevice gives the same answer
 * as isTestMode.
 */
package app.component;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Ads settings: a debuggable build asks for test ads, using the test device ids of AdsHelper.
 */
public class AdsConfig {

    public boolean isTestMode(Context context) {
        // A build without the flag gives false.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public boolean isTestDevice(Context context) {
        return isTestMode(context);
    }
}
