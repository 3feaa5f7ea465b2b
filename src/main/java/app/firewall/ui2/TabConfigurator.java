/*
 * TabLayoutMediator strategy that hands the setup of each tab, given the tab and its position, to
 * DevicesActivity.configureTab.
 */
package app.firewall.ui2;

import com.dorsanor.btfirewall.lib.devices.DevicesActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

    @Override
    public final void onConfigureTab(final TabLayout.Tab tab, final int pos) {
        DevicesActivity.configureTab(tab, pos);
    }
}
