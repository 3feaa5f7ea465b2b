package app.resourceids;

import com.dorsanor.btfirewall.trial.R;

/**
 * Layouts of the password screens, bound to R.
 */
public final class DialogLayoutResources {
    public static int activity_enter_password = R.layout.activity_enter_password;

    /** Layouts of the app scan screen and the radar. */
    public static int activityBtScan = R.layout.activity_bt_scan;
    public static int appListItem = R.layout.app_list_item;
    public static int radarBottomLayout = R.layout.radar_bottom_layout;
}
