package app.resourceids;

import com.dorsanor.btfirewall.trial.R;

/**
 * Layouts of the password screens and dialogs, bound to R.
 */
public final class DialogLayoutResources {
    public static int activity_enter_password = R.layout.activity_enter_password;
    public static int numberPickerLayout = R.layout.dialog_number_picker;
    public static int activity_set_password = R.layout.activity_set_password;
    public static int bottomSheetConfirm = R.layout.bottom_sheet_confirm;

    /** Layouts of the app scan screen and the radar. */
    public static int activityBtScan = R.layout.activity_bt_scan;
    public static int appListItem = R.layout.app_list_item;
    public static int radarBottomLayout = R.layout.radar_bottom_layout;
    public static int permissionRequestLayout = R.layout.activity_permission_request;
}
