/*
 * Copies view and menu item ids out of R into static fields, grouped by screen, so that screen
 * code can refer to ids by these names. The fields are public, static and not final: each is
 * assigned once at class initialization, read at run time rather than folded in at compile time,
 * and open to reassignment by any caller. Several R ids appear twice under different spellings,
 * and both fields then hold the same value; reassigning one does not change the other.
 */
package app.resourceids;

import com.dorsanor.btfirewall.trial.R;

/**
 * View ids of the password screens, dialogs and drawer items, bound to R.
 */
public final class DialogIdResources {
    /**
     * The first group serves the password entry screen: its submit, hint and cancel buttons and
     * its password input wrapper.
     */
    public static int button_submit = R.id.button_submit;
    public static int button_hint = R.id.button_hint;
    public static int button_cancel = R.id.button_cancel;
    public static int password_layout = R.id.password_layout;
    /**
     * messageTextId holds number_picker_message, the number picker dialog's message view, and not
     * the confirm sheet's message id further down.
     */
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
    /**
     * coordinator_layout and coordinatorLayout below both hold R.id.coordinator_layout, so either
     * name finds the same view.
     */
    public static int coordinator_layout = R.id.coordinator_layout;
    // Confirm bottom sheet.
    public static int titleText = R.id.sheet_title;
    public static int messageText = R.id.sheet_message;
    public static int positiveButton = R.id.sheet_confirm_button;
    public static int negativeButton = R.id.sheet_cancel_button;

    /** Views of the app scan screen (lib/btscan) and the radar. */
    public static int appCount = R.id.app_count;
    public static int appList = R.id.app_list;
    /**
     * bottomNavigation and bottom_navigation further down hold the same id, as do emptyView and
     * empty_view, and scanProgress and scan_progress.
     */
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
  // Devices, trusted devices, alert settings, local settings and log screens
    public static int trustedDeviceName = R.id.trusted_device_name;
    public static int trustedDeviceDetails = R.id.trusted_device_details;
    public static int trustedDeviceAddress = R.id.trusted_device_address;
    public static int trustedDeviceCheck = R.id.trusted_device_check;
    public static int action_add = R.id.action_add;
    public static int action_scan = R.id.action_scan;
    public static int addSavedDevicesAction = R.id.add_saved_devices_action;
    public static int add_device_fab = R.id.add_device_fab;
    public static int addressInput = R.id.address_input;
    public static int addressText = R.id.address_text;
    public static int alertCheckBox = R.id.alert_check_box;
    public static int alertDescriptionText = R.id.alert_description_text;
    public static int alertNameText = R.id.alert_name_text;
    public static int bluetoothStatusText = R.id.bluetooth_status_text;
    public static int bottom_navigation = R.id.bottom_navigation;
    public static int cancelButton = R.id.cancel_button;
    public static int clearLogItem = R.id.clear_log_item;
    public static int confirmButton = R.id.confirm_button;
    public static int coordinatorLayout = R.id.coordinator_layout;
    public static int deviceAddressText = R.id.device_address_text;
    public static int deviceNameText = R.id.device_name_text;
    public static int deviceSubtitleText = R.id.device_subtitle_text;
    public static int deviceTitleText = R.id.device_title_text;
    public static int device_address = R.id.device_address;
    public static int device_name = R.id.device_name;
    public static int device_options = R.id.device_options;
    public static int device_type = R.id.device_type;
    public static int discoverableStatusText = R.id.discoverable_status_text;
    public static int discoveredEmptyText = R.id.discovered_empty_text;
    public static int discoveredRecycler = R.id.discovered_recycler;
    public static int editFragmentContainer = R.id.edit_fragment_container;
    public static int emptyLogText = R.id.empty_log_text;
    public static int empty_view = R.id.empty_view;
    public static int firewallDevicesEmptyText = R.id.firewall_devices_empty_text;
    public static int firewallDevicesList = R.id.firewall_devices_list;
    public static int firewallSettingsList = R.id.firewall_settings_list;
    public static int foundEmptyText = R.id.found_empty_text;
    public static int foundRecycler = R.id.found_recycler;
    public static int found_devices_list = R.id.found_devices_list;
    public static int logLongText = R.id.log_long_text;
    public static int logMediumText = R.id.log_medium_text;
    public static int logRecyclerView = R.id.log_recycler_view;
    public static int logShortText = R.id.log_short_text;
    public static int logTimeText = R.id.log_time_text;
    public static int menuLocalDeviceSettings = R.id.menu_local_device_settings;
    public static int menu_publish = R.id.menu_publish;
    public static int menu_remove = R.id.menu_remove;
    public static int menu_trust = R.id.menu_trust;
    public static int nameInput = R.id.name_input;
    public static int nameInputLayout = R.id.name_input_layout;
    /**
     * no_paired_devices_text and pairedDevicesEmptyText are different ids, as are
     * no_found_devices_text, foundEmptyText and discoveredEmptyText. Which of them exists depends
     * on the layout being searched.
     */
    public static int no_found_devices_text = R.id.no_found_devices_text;
    public static int no_paired_devices_text = R.id.no_paired_devices_text;
    public static int pairedDevicesEmptyText = R.id.paired_devices_empty_text;
    public static int pairedDevicesList = R.id.paired_devices_list;
    /**
     * Duplicates pairedDevicesList above; both hold R.id.paired_devices_list.
     */
    public static int paired_devices_list = R.id.paired_devices_list;
    public static int removeDeviceButton = R.id.remove_device_button;
    public static int removeProgressBar = R.id.remove_progress_bar;
    public static int saveButton = R.id.save_button;
    public static int saved_devices_list = R.id.saved_devices_list;
    public static int scan_progress = R.id.scan_progress;
    public static int settingsScrollView = R.id.settings_scroll_view;
    public static int sheetMessageText = R.id.sheet_message_text;
    public static int sheetTitleText = R.id.sheet_title_text;
    public static int swipeRefresh = R.id.swipe_refresh;
    public static int tabLayout = R.id.tab_layout;
    public static int viewPager = R.id.view_pager;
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
