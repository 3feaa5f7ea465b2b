/*
 * Exposes drawable ids from R as static, non-final fields. DeviceClassParser returns the seven
 * device* ids: one for each recognised major class, plus deviceUncategorized as the fallback.
 */
package app.resourceids;

import com.dorsanor.btfirewall.trial.R;

/**
 * Drawables of the onboarding pages and the alert notifications, bound to R.
 */
public final class ResDrawables {
    /**
     * After a drawable is renamed in res, only the R reference here changes, and callers reading
     * the field need no edit.
     */
    public static int onboarding_image_1 = R.drawable.onboarding_image_1;
    public static int onboarding_image_2 = R.drawable.onboarding_image_2;
    public static int onboarding_image_3 = R.drawable.onboarding_image_3;

    /** The radar's bonded badge and device-class icons. */
    public static int bondedBadge = R.drawable.bonded_badge;
    public static int deviceComputer = R.drawable.radar_device_computer;
    public static int devicePhone = R.drawable.radar_device_phone;
    public static int deviceAudioVideo = R.drawable.radar_device_audio_video;
    public static int deviceWearable = R.drawable.radar_device_wearable;
    public static int deviceToy = R.drawable.radar_device_toy;
    public static int deviceHealth = R.drawable.radar_device_health;
    public static int deviceUncategorized = R.drawable.radar_device_uncategorized;
    public static int ic_allow = R.drawable.ic_allow;
    public static int ic_deny = R.drawable.ic_deny;
    public static int ic_notification = R.drawable.ic_notification;
    /** The trial screen's "watch ad" menu item. */
    public static int watchAdIcon = R.drawable.ic_trial_watch_ad;
}
