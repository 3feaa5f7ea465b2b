/*
 * Resource ids for the On and Off status labels, held in static fields.
 */
package common;

import com.dorsanor.btfirewall.trial.R;

/**
 * Texts shared by several screens.
 */
public final class CommonStrings {
    public static int statusOn = R.string.status_on;
    public static int statusOff = R.string.status_off;
}
