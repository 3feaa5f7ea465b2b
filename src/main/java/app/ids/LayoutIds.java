package app.ids;

import com.dorsanor.btfirewall.trial.R;

/**
 * Layout ids, bound to R.
 */
public final class LayoutIds {
  /** The radar's top part: its toolbar. */
  public static int radarTopLayoutId = R.layout.radar_top_layout;
}
