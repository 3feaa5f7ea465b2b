/*
 * Exposes menu resource ids from R as static, non-final fields, the values MenuInflater.inflate
 * takes.
 */
package app.resourceids;

import com.dorsanor.btfirewall.trial.R;

/**
 * Menu ids under the names the screens read.
 */
public final class ResMenus {
    public static int add_trusted_device = R.menu.add_trusted_device;
    public static int firewallSettingsMenu = R.menu.firewall_settings_menu;
    public static int saved_device_menu = R.menu.saved_device_menu;
    public static int scanMenu = R.menu.scan_menu;
    public static int viewLogMenu = R.menu.view_log_menu;
}
