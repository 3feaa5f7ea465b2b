package resourceids;

import com.dorsanor.btfirewall.trial.R;

/**
 * String resource ids of the firewall's dialogs and device lists.
 */
public final class StringIds {
    public static int unknownNameStringId = R.string.unknown_name;
    public static int okStringId = R.string.ok;
    public static int cancelStringId = R.string.cancel;
}
