package resourceids;

import com.dorsanor.btfirewall.trial.R;

/**
 * Resource ids of the firewall's dialogs.
 */
public final class DialogIds {
    /** The icon of the firewall's message dialogs. */
    public static int messageId = R.drawable.ic_dialog_message;
}
