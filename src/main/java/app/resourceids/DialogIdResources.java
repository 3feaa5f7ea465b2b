package app.resourceids;

import com.dorsanor.btfirewall.trial.R;

/**
 * View ids of the password screens and dialogs, bound to R.
 */
public final class DialogIdResources {
    public static int button_submit = R.id.button_submit;
    public static int button_hint = R.id.button_hint;
    public static int button_cancel = R.id.button_cancel;
    public static int password_layout = R.id.password_layout;
}
