package app.resourceids;

/**
 * Drawable ids, bound to R.
 */
public final class ResDrawables {
  public static int bondedBadge = R.drawable.bonded_badge;

  /** Radar icons, one per major device class (app.radar.DeviceClassParser). */
  public static int deviceComputer = R.drawable.radar_device_computer;

  public static int devicePhone = R.drawable.radar_device_phone;

  public static int deviceAudioVideo = R.drawable.radar_device_audio_video;

  public static int deviceWearable = R.drawable.radar_device_wearable;

  public static int deviceToy = R.drawable.radar_device_toy;

  public static int deviceHealth = R.drawable.radar_device_health;

  public static int deviceUncategorized = R.drawable.radar_device_uncategorized;
}
