package app.resourceids;

/**
 * Style ids, bound to R.
 */
public final class ThemeResources {
  public static int lightDialogTheme = R.style.LightDialogTheme;

  public static int darkDialogTheme = R.style.DarkDialogTheme;
}
