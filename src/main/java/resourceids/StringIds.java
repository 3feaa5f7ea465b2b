package resourceids;

import com.dorsanor.btfirewall.trial.R;

/**
 * String resource ids of the firewall's dialogs and device lists.
 */
public final class StringIds {
    public static int unknownNameStringId = R.string.unknown_name;
    public static int okStringId = R.string.ok;
    public static int cancelStringId = R.string.cancel;

    /** Texts of the radar's device details dialog (lib/radar/RadarView). */
    public static int fallbackLabel = R.string.radar_unknown;
    public static int pair = R.string.radar_pair;
    public static int unpair = R.string.radar_unpair;
    public static int pairingFailed = R.string.radar_pairing_failed;
    public static int unpairSucceeded = R.string.radar_unpair_succeeded;
    public static int bondStateBonded = R.string.radar_bond_state_bonded;
    public static int bondStateNone = R.string.radar_bond_state_none;
    public static int beyondRangeSuffix = R.string.radar_beyond_range_suffix;
    public static int labelName = R.string.radar_label_name;
    public static int labelAddress = R.string.radar_label_address;
    public static int labelDeviceClass = R.string.radar_label_device_class;
    public static int labelSignalStrength = R.string.radar_label_signal_strength;
    public static int labelDistance = R.string.radar_label_distance;
    public static int labelBondState = R.string.radar_label_bond_state;
}
