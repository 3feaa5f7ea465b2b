/*
 * Holds layout ids from R in static, non-final fields, the kind of value setContentView and
 * LayoutInflater.inflate take. The groups follow DialogIdResources: password screens and dialogs,
 * then scan and radar, then the device and log screens, then permissions. Each field is assigned
 * at class initialization.
 */
package app.resourceids;

import com.dorsanor.btfirewall.trial.R;

/**
 * Layouts of the password screens and dialogs, bound to R.
 */
public final class DialogLayoutResources {
    public static int activity_enter_password = R.layout.activity_enter_password;
    public static int numberPickerLayout = R.layout.dialog_number_picker;
    public static int activity_set_password = R.layout.activity_set_password;
    /**
     * bottomSheetConfirm, bottomSheetDialog and sheetConfirmDevices are three separate layouts, so
     * swapping one for another changes which sheet views exist.
     */
    public static int bottomSheetConfirm = R.layout.bottom_sheet_confirm;

    /** Layouts of the app scan screen and the radar. */
    public static int activityBtScan = R.layout.activity_bt_scan;
    public static int appListItem = R.layout.app_list_item;
    public static int radarBottomLayout = R.layout.radar_bottom_layout;
  // Devices, trusted devices, alert settings, local settings and log screens
    public static int activityClassicScan = R.layout.activity_classic_scan;
    public static int activityDevices = R.layout.activity_devices;
    public static int activityFirewallSettings = R.layout.activity_firewall_settings;
    public static int activityLocalDeviceSettings = R.layout.activity_local_device_settings;
    public static int activityViewLog = R.layout.activity_view_log;
    public static int activity_add_trusted_device = R.layout.activity_add_trusted_device;
    public static int alertListItem = R.layout.alert_list_item;
    public static int bottomSheetDialog = R.layout.bottom_sheet_dialog;
    public static int deviceListItem = R.layout.device_list_item;
    public static int dialogPairing = R.layout.dialog_pairing;
    public static int editDeviceFragment = R.layout.edit_device_fragment;
    public static int fragmentClassicScan = R.layout.fragment_classic_scan;
    /**
     * fragmentSavedDevice and fragment_saved_devices are distinct layouts that differ by one
     * letter. item_saved_device and trustedDeviceItem are likewise distinct row layouts.
     */
    public static int fragmentSavedDevice = R.layout.fragment_saved_device;
    public static int fragment_saved_devices = R.layout.fragment_saved_devices;
    public static int item_saved_device = R.layout.item_saved_device;
    public static int sheetConfirmDevices = R.layout.sheet_confirm_devices;
    /**
     * There is one row layout per log style, matched by name with logShortText, logMediumText,
     * logLongText and logTimeText.
     */
    public static int logLongItem = R.layout.log_long_item;
    public static int logMediumItem = R.layout.log_medium_item;
    public static int logShortItem = R.layout.log_short_item;
    public static int logTimeItem = R.layout.log_time_item;
    public static int trustedDeviceItem = R.layout.trusted_device_item;
    public static int permissionRequestLayout = R.layout.activity_permission_request;
}
