/*
 * Shows a fixed settings list of nine Bluetooth and app event kinds. Each row is a BluetoothEvent
 * with a localized title and description, rendered by AlertListAdapter in a vertical RecyclerView.
 * onCreate lays out the screen first, then wires the toolbar, bottom navigation and list, and
 * finally reports the screen opening through DeviceSyncer. The options menu holds an entry that
 * opens LocalDeviceSettingsActivity, and the toolbar's up arrow is routed through NavigationHelper
 * before the default behaviour.
 */
package com.dorsanor.btfirewall.lib.firewallsettings;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import navigation.BottomNavSetup;
import app.bluetooth2.BluetoothEvent;
import app.bluetooth2.BluetoothEventType;
import app.ids.ViewIds;
import app.insets.EdgeToEdgeHelper;
import navigation.NavigationHelper;
import app.resourceids.DialogIdResources;
import app.resourceids.DialogLayoutResources;
import app.resourceids.ResMenus;
import resourceids.StringIds;
import sync.DeviceSyncer;
import app.bluetooth.ui.AlertListAdapter;

import com.dorsanor.btfirewall.lib.localsettings.LocalDeviceSettingsActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;

public class FirewallSettingsActivity extends AppCompatActivity {

    private void setupBottomNavigation() {
        BottomNavigationView bottomNav = findViewById(DialogIdResources.bottomNavigation);
        BottomNavSetup bottomNavSetup = new BottomNavSetup();
        bottomNavSetup.setup(this, getSupportFragmentManager(), bottomNav);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(ViewIds.toolbarId);
        setSupportActionBar(toolbar);
        // The title is set after setSupportActionBar has installed the toolbar, so the
        // getSupportActionBar call below has an action bar to enable the up arrow on.
        toolbar.setTitle(StringIds.firewallSettingsTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Only delegates to populateSettingsList; the list is built once per onCreate.
     */
    private void setupSettingsList() {
        populateSettingsList();
    }

    private void populateSettingsList() {
        // The order of the adds is the order the rows appear on screen. Each event pairs a
        // BluetoothEventType with title and description strings read from resources at build time.
        List<BluetoothEvent> settings = new ArrayList<>();

        settings.add(new BluetoothEvent(BluetoothEventType.BT_ON, getString(StringIds.btOnTitle), getString(StringIds.btOnDescription)));
        settings.add(new BluetoothEvent(BluetoothEventType.DEVICE_DISCOVERABLE, getString(StringIds.deviceDiscoverableTitle), getString(StringIds.deviceDiscoverableDescription)));
        settings.add(new BluetoothEvent(BluetoothEventType.DEVICE_DISCOVERY, getString(StringIds.deviceDiscoveryTitle), getString(StringIds.deviceDiscoveryDescription)));
        settings.add(new BluetoothEvent(BluetoothEventType.DEVICE_NAME, getString(StringIds.deviceNameTitle), getString(StringIds.deviceNameDescription)));
        settings.add(new BluetoothEvent(BluetoothEventType.ACL_CONNECTION_FROM_UNTRUSTED_DEVICE, getString(StringIds.untrustedConnectionTitle), getString(StringIds.untrustedConnectionDescription)));
        settings.add(new BluetoothEvent(BluetoothEventType.ACL_CONNECTION_FROM_TRUSTED_DEVICE, getString(StringIds.trustedConnectionTitle), getString(StringIds.trustedConnectionDescription)));
        settings.add(new BluetoothEvent(BluetoothEventType.DEVICE_BONDED, getString(StringIds.deviceBondedTitle), getString(StringIds.deviceBondedDescription)));
        settings.add(new BluetoothEvent(BluetoothEventType.APP_INSTALLED, getString(StringIds.appInstalledTitle), getString(StringIds.appInstalledDescription)));
        settings.add(new BluetoothEvent(BluetoothEventType.APP_UPDATED, getString(StringIds.appUpdatedTitle), getString(StringIds.appUpdatedDescription)));

        RecyclerView listView = findViewById(DialogIdResources.firewallSettingsList);
        // A LinearLayoutManager gives a single vertical column; a RecyclerView without a layout
        // manager lays out no rows.
        listView.setLayoutManager(new LinearLayoutManager(this));

        AlertListAdapter adapter = new AlertListAdapter(this, settings);
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // NavigationHelper gets the first chance to handle the up press, and the default AppCompat
        // behaviour runs only when it returns false.
        if (NavigationHelper.handleNavigateUp(this)) {
            return true;
        } else {
            return super.onSupportNavigateUp();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeHelper.enableEdgeToEdge(this);
        // The layout must be set before the setup methods below, since each of them looks up its
        // views with findViewById.
        setContentView(DialogLayoutResources.activityFirewallSettings);

        setupToolbar();

        setupBottomNavigation();

        setupSettingsList();

        // Reports the screen opening once per onCreate call, so each recreation of the activity
        // reports it again.
        DeviceSyncer syncer = new DeviceSyncer(this);
        syncer.trackScreenOpened();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(ResMenus.firewallSettingsMenu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // Only the local device settings entry is handled here, and returning true marks the
        // selection as consumed. Any other item falls through to the superclass.
        if (id == DialogIdResources.menuLocalDeviceSettings) {
            //Show LocalDeviceSettingsActivity
            startActivity(new Intent(this, LocalDeviceSettingsActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
