/*
 * Installs one item listener that maps menu ids to screen classes. It either starts the mapped
 * screen or, for any other id, closes the current screen unless that screen is FirewallMain.
 */
package navigation;

import com.dorsanor.btfirewall.trial.R;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.dorsanor.btfirewall.lib.FirewallMain;
import com.dorsanor.btfirewall.lib.devices.DevicesActivity;
import com.dorsanor.btfirewall.lib.firewallsettings.FirewallSettingsActivity;
import com.dorsanor.btfirewall.lib.viewlog.ViewLogActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The bottom navigation of the screens: home closes a secondary screen back to the main one, the
 * other items open the devices, log and alert settings screens.
 */
public class BottomNavSetup {

    public void setup(Activity activity, FragmentManager fragmentManager, BottomNavigationView nav) {
        if (nav == null) {
            return;
        }
        // Inflates only when the layout supplied no menu, so calling setup twice does not add the
        // items again.
        if (nav.getMenu().size() == 0) {
            nav.inflateMenu(R.menu.bottom_nav_menu);
        }
        nav.setOnItemSelectedListener(item -> {
            int id = item.getItemId();
            Class<?> target = null;
            if (id == R.id.nav_devices) {
                target = DevicesActivity.class;
            } else if (id == R.id.nav_log) {
                target = ViewLogActivity.class;
            } else if (id == R.id.nav_settings) {
                target = FirewallSettingsActivity.class;
            }
            // For home or any unmapped id, the main screen stays open and any other screen
            // finishes, returning to the screen below it.
            if (target == null) {
                if (!(activity instanceof FirewallMain)) {
                    activity.finish();
                }
            } else if (!target.isInstance(activity)) {
                // Reached only when the current screen is not the target, so picking a screen's
                // own item stacks no second copy.
                activity.startActivity(new Intent(activity, target));
            }
            // Returning true keeps the tapped item shown as selected in every case.
            return true;
        });
    }
}
