/*
 * Maps each Bluetooth event type to a boolean preference key that says whether alerts for that
 * type are on, reading and writing through the shared FirewallPreferences store. isAlertEnabled
 * and setAlertEnabled use the same key for each type, so a value written by one is the value read
 * back by the other.
 */
package app.bluetooth.ui;

import android.content.Context;

import app.bluetooth2.BluetoothEventType;
import bluetooth.firewall.FirewallPreferences;
import config.PreferenceStore;

public class AlertPreferences {
    private Context context = null;

    public AlertPreferences(Context context) {
        // The application context is kept so the object does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Unstored keys fall back to a per-type default: true for every listed type except
     * DEVICE_DISCOVERABLE, which defaults to false. A type with no case returns false, and a null
     * type throws from the switch.
     */
    public boolean isAlertEnabled(BluetoothEventType type) {
        PreferenceStore prefs = FirewallPreferences.getInstance(context);
        switch (type) {
            case BT_ON:
                return prefs.getBoolean("alert_bt_on", true);
            case DEVICE_DISCOVERABLE:
                return prefs.getBoolean("alert_scanmode_discoverable", false);
            case DEVICE_DISCOVERY:
                return prefs.getBoolean("alert_start_discovery", true);
            case DEVICE_NAME:
                return prefs.getBoolean("alert_device_name_change", true);
            case ACL_CONNECTION_FROM_UNTRUSTED_DEVICE:
                return prefs.getBoolean("alert_acl_established", true);
            case ACL_CONNECTION_FROM_TRUSTED_DEVICE:
                return prefs.getBoolean("alert_acl_established_by_trusted_device", true);
            case DEVICE_BONDED:
                return prefs.getBoolean("alert_bond_state_bonded", true);
            case APP_INSTALLED:
                return prefs.getBoolean("alert_app_installed", true);
            case APP_UPDATED:
                return prefs.getBoolean("alert_app_updated", true);
            default:
                return false;
        }
    }

    /**
     * A type with no case is ignored and no key is written for it, so it still reads as false
     * afterwards.
     */
    public void setAlertEnabled(BluetoothEventType type, boolean enabled) {
        PreferenceStore prefs = FirewallPreferences.getInstance(context);
        switch (type) {
            case BT_ON:
                prefs.putBoolean("alert_bt_on", enabled);
                return;
            case DEVICE_DISCOVERABLE:
                prefs.putBoolean("alert_scanmode_discoverable", enabled);
                return;
            case DEVICE_DISCOVERY:
                prefs.putBoolean("alert_start_discovery", enabled);
                return;
            case DEVICE_NAME:
                prefs.putBoolean("alert_device_name_change", enabled);
                return;
            case ACL_CONNECTION_FROM_UNTRUSTED_DEVICE:
                prefs.putBoolean("alert_acl_established", enabled);
                return;
            case ACL_CONNECTION_FROM_TRUSTED_DEVICE:
                prefs.putBoolean("alert_acl_established_by_trusted_device", enabled);
                return;
            case DEVICE_BONDED:
                prefs.putBoolean("alert_bond_state_bonded", enabled);
                return;
            case APP_INSTALLED:
                prefs.putBoolean("alert_app_installed", enabled);
                return;
            case APP_UPDATED:
                prefs.putBoolean("alert_app_updated", enabled);
                return;
            default:
                return;
        }
    }
}
