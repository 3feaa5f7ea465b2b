/*
 * Collects string resource ids for dialogs, device lists, the radar's details dialog and several
 * settings and log screens, each as a static non-final field pointing into R. Callers read these
 * fields instead of R. Because they are not constants, their values are read at run time and
 * cannot serve as switch case labels.
 */
package resourceids;

import com.dorsanor.btfirewall.trial.R;

/**
 * String resource ids of the firewall's dialogs and device lists.
 */
public final class StringIds {
    public static int unknownNameStringId = R.string.unknown_name;
    /**
     * okStringId and cancelStringId point at this app's own ok and cancel strings, not at the
     * platform's android.R.string ones.
     */
    public static int okStringId = R.string.ok;
    public static int cancelStringId = R.string.cancel;

    /** Texts of the radar's device details dialog (lib/radar/RadarView). */
    public static int fallbackLabel = R.string.radar_unknown;
    /**
     * Pair and unpair texts, with their failure and success messages.
     */
    public static int pair = R.string.radar_pair;
    public static int unpair = R.string.radar_unpair;
    public static int pairingFailed = R.string.radar_pairing_failed;
    public static int unpairSucceeded = R.string.radar_unpair_succeeded;
    /**
     * Two bond state texts, one per named state.
     */
    public static int bondStateBonded = R.string.radar_bond_state_bonded;
    public static int bondStateNone = R.string.radar_bond_state_none;
    public static int beyondRangeSuffix = R.string.radar_beyond_range_suffix;
    /**
     * Field labels, one per property: name, address, device class, signal strength, distance and
     * bond state.
     */
    public static int labelName = R.string.radar_label_name;
    public static int labelAddress = R.string.radar_label_address;
    public static int labelDeviceClass = R.string.radar_label_device_class;
    public static int labelSignalStrength = R.string.radar_label_signal_strength;
    public static int labelDistance = R.string.radar_label_distance;
    public static int labelBondState = R.string.radar_label_bond_state;
  // Local settings, alert settings and log screens
    public static int enableBluetoothFailed = R.string.enable_bluetooth_failed;
    /**
     * Empty-list texts come in pairs, one for Bluetooth off and one for on, for the firewall
     * device list and the paired device list.
     */
    public static int firewallDevicesEmptyBtOff = R.string.firewall_devices_empty_bt_off;
    public static int firewallDevicesEmptyBtOn = R.string.firewall_devices_empty_bt_on;
    public static int localDeviceSettingsTitle = R.string.local_device_settings_title;
    public static int notAvailable = R.string.not_available;
    public static int pairedDevicesEmptyBtOff = R.string.paired_devices_empty_bt_off;
    public static int pairedDevicesEmptyBtOn = R.string.paired_devices_empty_bt_on;
    /**
     * Permission dialog title and rationale, and the message that points to settings.
     */
    public static int permissionsDialogTitle = R.string.permissions_dialog_title;
    public static int permissionsRationale = R.string.permissions_rationale;
    public static int permissionsSettingsMessage = R.string.permissions_settings_message;
    public static int removePairingQuestion = R.string.remove_pairing_question;
    public static int removePairingTitle = R.string.remove_pairing_title;
    /**
     * Mostly title and description pairs, one pair per event kind, with firewallSettingsTitle
     * standing alone among them.
     */
    public static int appInstalledDescription = R.string.app_installed_description;
    public static int appInstalledTitle = R.string.app_installed_title;
    public static int appUpdatedDescription = R.string.app_updated_description;
    public static int appUpdatedTitle = R.string.app_updated_title;
    public static int btOnDescription = R.string.bt_on_description;
    public static int btOnTitle = R.string.bt_on_title;
    public static int deviceBondedDescription = R.string.device_bonded_description;
    public static int deviceBondedTitle = R.string.device_bonded_title;
    public static int deviceDiscoverableDescription = R.string.device_discoverable_description;
    public static int deviceDiscoverableTitle = R.string.device_discoverable_title;
    public static int deviceDiscoveryDescription = R.string.device_discovery_description;
    public static int deviceDiscoveryTitle = R.string.device_discovery_title;
    public static int deviceNameDescription = R.string.device_name_description;
    public static int deviceNameTitle = R.string.device_name_title;
    public static int firewallSettingsTitle = R.string.firewall_settings_title;
    public static int trustedConnectionDescription = R.string.trusted_connection_description;
    public static int trustedConnectionTitle = R.string.trusted_connection_title;
    public static int untrustedConnectionDescription = R.string.untrusted_connection_description;
    public static int untrustedConnectionTitle = R.string.untrusted_connection_title;
    /**
     * Texts of the log screen: the clear confirmation and the view title.
     */
    public static int clearLogConfirm = R.string.clear_log_confirm;
    public static int viewLogTitle = R.string.view_log_title;
}
