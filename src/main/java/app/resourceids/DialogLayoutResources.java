package app.resourceids;

import com.dorsanor.btfirewall.trial.R;

/**
 * Layouts of the password screens, bound to R.
 */
public final class DialogLayoutResources {
    public static int activity_enter_password = R.layout.activity_enter_password;
    public static int permissionRequestLayout = R.layout.activity_permission_request;
}
