package app.ids;

import com.dorsanor.btfirewall.trial.R;

/**
 * View ids, bound to R.
 */
public final class ViewIds {
  /** The screen's toolbar. */
  public static int toolbarId = R.id.toolbar;
}
