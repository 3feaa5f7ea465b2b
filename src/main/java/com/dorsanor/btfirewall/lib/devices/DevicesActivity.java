/*
 * Devices screen that reuses the scan activity's start-up, with its permission check and discovery
 * view model, but swaps in a two-tab layout: a scan page and a saved-devices page. The superclass
 * onCreate calls the overridden setupScreen, which builds the pager and tabs, a
 * DeviceListViewModel whose message stream goes to a StringObserver, the toolbar and the bottom
 * navigation. Code outside the class can retitle the toolbar later through dispatchTitle.
 */
package com.dorsanor.btfirewall.lib.devices;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.dorsanor.btfirewall.lib.devices.discovery.BluetoothClassicScanActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import navigation.BottomNavSetup;
import app.firewall.ui2.DeviceListViewModel;
import app.firewall.ui2.DeviceViewModelFactory;
import app.firewall.ui2.StringObserver;
import app.firewall.ui2.TabConfigurator;
import app.ids.ViewIds;
import navigation.NavigationHelper;
import app.resourceids.DialogIdResources;
import app.resourceids.DialogLayoutResources;
import app.resourceids.StringIds;

public class DevicesActivity extends BluetoothClassicScanActivity {

    /**
     * Set in setupViewModel during setupScreen, and separate from the DiscoveryViewModel the
     * superclass keeps.
     */
    private DeviceListViewModel viewModel = null;

    /**
     * Static entry to the private title path, so code outside the class can retitle this screen's
     * toolbar.
     */
    public static void dispatchTitle(DevicesActivity activity, String title) {
        activity.onTitleChanged(title);
    }

    // Sets the tab label for the scan (0) and saved devices (1) pages
    public static void configureTab(TabLayout.Tab tab, int position) {

        // Positions other than 0 and 1 return without setting any text.
        if (position != 0) {

            if (position != 1) {
                return;
            }

            tab.setText(StringIds.savedTabTitle);
            return;
        }

        tab.setText(StringIds.scanTabTitle);
    }

    /** The scan activity's onCreate calls this, then asks for the scan permissions. */
    @Override
    protected void setupScreen() {

        // The layout must be set first because every step below looks its views up in it.
        setContentView(DialogLayoutResources.activityDevices);

        setupPager();
        setupViewModel();
        setupToolbar();
        setupBottomNav();
    }


    private void setupPager() {

        ViewPager2 pager = findViewById(DialogIdResources.viewPager);

        pager.setAdapter(new DevicesPagerAdapter(this));

        TabLayout tabLayout = findViewById(DialogIdResources.tabLayout);

        TabConfigurator configurator = new TabConfigurator();

        new TabLayoutMediator(tabLayout, pager, configurator).attach();
    }


    private void setupToolbar() {

        Toolbar tb = findViewById(ViewIds.toolbarId);

        // getSupportActionBar below is non-null only because the toolbar was installed here first.
        setSupportActionBar(tb);

        tb.setTitle(StringIds.devicesTitle);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    /* ---------------- VIEW MODEL ---------------- */

    private void setupViewModel() {

        DeviceViewModelFactory factory =
                new DeviceViewModelFactory(this);

        viewModel =
                new ViewModelProvider(this, factory)
                        .get(DeviceListViewModel.class);

        viewModel.message.observe(this, new StringObserver(this));
    }

    /* ---------------- TITLE ---------------- */

    private void onTitleChanged(String text) {
        setToolbarTitle(text);
    }

    private void setToolbarTitle(String text) {

        // Looks the toolbar up again on each call instead of caching it.
        Toolbar tb = findViewById(ViewIds.toolbarId);

        tb.setTitle(text);
    }


    /* ---------------- NAVIGATION ---------------- */

    @Override
    public boolean onSupportNavigateUp() {

        // The shared up-navigation helper gets first say, and the default parent-activity
        // behaviour runs only if it declines.
        if (NavigationHelper.handleUpNavigation(this)) {
            return true;
        }

        return super.onSupportNavigateUp();
    }

    private void setupBottomNav() {

        BottomNavigationView nav =
                findViewById(DialogIdResources.bottomNavigation);

        BottomNavSetup setup = new BottomNavSetup();
        setup.setup(this, getSupportFragmentManager(), nav);
    }
}
