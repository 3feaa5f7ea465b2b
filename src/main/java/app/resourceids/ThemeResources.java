/*
 * Exposes the light and dark dialog style ids from R as static, non-final fields.
 */
package app.resourceids;

import com.dorsanor.btfirewall.trial.R;

/**
 * Style ids, bound to R.
 */
public final class ThemeResources {
  public static int lightDialogTheme = R.style.LightDialogTheme;

  public static int darkDialogTheme = R.style.DarkDialogTheme;
}
