/*
 * Exposes the default dialog style id as a plain, non-final static field.
 */
package res;

import com.dorsanor.btfirewall.trial.R;

/**
 * Dialog styles, bound to R.
 */
public final class DialogStyleIds {
    public static int DEFAULT_STYLE = R.style.AlertDialogStyle;
}
