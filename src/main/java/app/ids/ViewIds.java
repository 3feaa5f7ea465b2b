package app.ids;

/**
 * View ids, bound to R.
 */
public final class ViewIds {
  /** The screen's toolbar. */
  public static int buttonId = R.id.toolbar;
}
