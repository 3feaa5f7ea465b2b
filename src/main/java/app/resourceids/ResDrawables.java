package app.resourceids;

import com.dorsanor.btfirewall.trial.R;

/**
 * Drawable ids of the alert notifications.
 */
public final class ResDrawables {
  public static int ic_allow = R.drawable.ic_allow;

  public static int ic_deny = R.drawable.ic_deny;

  public static int ic_notification = R.drawable.ic_notification;
}
