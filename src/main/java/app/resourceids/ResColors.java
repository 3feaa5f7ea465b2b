/*
 * Exposes one colour resource id from R as a static, non-final field.
 */
package app.resourceids;

import com.dorsanor.btfirewall.trial.R;

/**
 * Colour ids of the alert notifications.
 */
public final class ResColors {
  public static int notification_color = R.color.notification_color;
}
