package app.resourceids;

import com.dorsanor.btfirewall.trial.R;

/**
 * View ids of the password screens, dialogs and drawer items, bound to R.
 */
public final class DialogIdResources {
    public static int button_submit = R.id.button_submit;
    public static int button_hint = R.id.button_hint;
    public static int button_cancel = R.id.button_cancel;
    public static int password_layout = R.id.password_layout;
    public static int messageTextId = R.id.number_picker_message;
    public static int numberPickerId = R.id.number_picker;
    // Navigation drawer items.
    public static int viewLogItem = R.id.nav_view_log;
    public static int firewallSettingsItem = R.id.nav_firewall_settings;
    public static int radarItem = R.id.nav_radar;
    public static int btScanItem = R.id.nav_bt_scan;
    public static int infoItem = R.id.nav_info;
    public static int helpItem = R.id.nav_help;
    public static int channelItem = R.id.nav_channel;
    public static int feedbackItem = R.id.nav_feedback;
    public static int setPasswordItem = R.id.nav_set_password;
    public static int clearPasswordItem = R.id.nav_clear_password;
    public static int addTrustedDeviceItem = R.id.nav_add_trusted_device;
    public static int localSettingsItem = R.id.nav_local_settings;
    public static int permissionsItem = R.id.nav_permissions;
    public static int devicesItem = R.id.nav_devices;
    // Set password screen.
    public static int button_save = R.id.button_save;
    public static int button_close = R.id.button_close;
    public static int new_password_layout = R.id.new_password_layout;
    public static int confirm_password_layout = R.id.confirm_password_layout;
    public static int password_hint_layout = R.id.password_hint_layout;
    public static int coordinator_layout = R.id.coordinator_layout;
    // Confirm bottom sheet.
    public static int titleText = R.id.sheet_title;
    public static int messageText = R.id.sheet_message;
    public static int positiveButton = R.id.sheet_confirm_button;
    public static int negativeButton = R.id.sheet_cancel_button;

    /** Views of the app scan screen (lib/btscan) and the radar. */
    public static int appCount = R.id.app_count;
    public static int appList = R.id.app_list;
    public static int bottomNavigation = R.id.bottom_navigation;
    public static int contentView = R.id.content_view;
    public static int currentAppName = R.id.current_app_name;
    public static int emptyView = R.id.empty_view;
    public static int itemCategory = R.id.item_category;
    public static int itemIcon = R.id.item_icon;
    public static int itemName = R.id.item_name;
    public static int loadingView = R.id.loading_view;
    public static int scanProgress = R.id.scan_progress;
    public static int totalPackages = R.id.total_packages;
    // permissions screen
    public static int bluetoothCard = R.id.permission_bluetooth_card;
    public static int bluetoothText = R.id.permission_bluetooth_text;
    public static int bluetoothAllowButton = R.id.permission_bluetooth_allow_button;
    public static int bluetoothSettingsButton = R.id.permission_bluetooth_settings_button;
    public static int locationCard = R.id.permission_location_card;
    public static int locationText = R.id.permission_location_text;
    public static int locationAllowButton = R.id.permission_location_allow_button;
    public static int locationSettingsButton = R.id.permission_location_settings_button;
    public static int notificationCard = R.id.permission_notification_card;
    public static int notificationText = R.id.permission_notification_text;
    public static int notificationAllowButton = R.id.permission_notification_allow_button;
    public static int notificationSettingsButton = R.id.permission_notification_settings_button;
}
