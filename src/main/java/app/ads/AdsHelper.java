/*
 * Reads three test device id strings from app resources and starts the Google Mobile Ads SDK.
 * getTestDeviceIds looks up each id through Context.getString, using the resource ids held in
 * StringResourceIds. initializeMobileAds passes an Activity as the context and a completion
 * listener with an empty body, so the InitializationStatus it receives is not read.
 */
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
     * Returns the three test device ids, in order, as a fixed-size list. Arrays.asList rejects add
     * and remove on it.
     */
    public static List<String> getTestDeviceIds(Context context) {
        // A resource id with no matching string makes getString throw Resources.NotFoundException
        // before any list is built.
        return Arrays.asList(
                context.getString(StringResourceIds.testDeviceId1),
                context.getString(StringResourceIds.testDeviceId2),
                context.getString(StringResourceIds.testDeviceId3)
        );
    }

    public static void initializeMobileAds(Activity context) {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

}
