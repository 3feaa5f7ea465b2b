package app.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;
import java.util.List;

public class AdsHelper {

    /**
     * Returns a fixed-size list in the order first, second, third. Arrays.asList rejects add and
     * remove on it.
     */
    public static List<String> getStringResources(Context context) {
        return Arrays.asList(
                context.getString(StringResourceIds.firstStringId),
                context.getString(StringResourceIds.secondStringId),
                context.getString(StringResourceIds.thirdStringId)
        );
    }

    /**
     * Starts the Mobile Ads SDK. The completion status is received and ignored.
     */
    public static void initializeMobileAds(Activity context) {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

}
