package app.ids;

import com.dorsanor.btfirewall.trial.R;

/**
 * View ids shared by many screens. buttonId is the toolbar of each screen.
 */
public final class ViewIds {
    public static int buttonId = R.id.toolbar;
}
