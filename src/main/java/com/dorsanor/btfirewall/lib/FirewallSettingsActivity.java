/*
 * Shows the firewall alert settings and the trusted-device list, and lets the user remove trusted
 * devices or open the screens for adding one or for local device settings. onCreate applies the
 * theme, loads the eight setting titles and descriptions, inflates the layout, applies the
 * configured colors and wires both lists. onStart reloads the trusted devices from
 * TrustedDeviceStore each time the activity becomes visible. Removal goes from the context menu
 * through a confirmation dialog whose listener carries selectedPosition. Alert flags are read by
 * isAlertEnabled and written by saveAlertPreference, both through SettingsManager.
 */
package com.dorsanor.btfirewall.lib;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsanor.btfirewall.lib.db.TrustedDeviceStore;
import com.dorsanor.common.AppColors;
import com.dorsanor.common.ThemeHelper;
import com.dorsanor.config.api.AppConfig;
import com.dorsanor.config.api.Settings;
import com.dorsanor.config.impl.ConfigRegistry;

import java.util.ArrayList;

public class FirewallSettingsActivity extends AppCompatActivity {

    /**
     * Row picked in the trusted-device context menu; it is -1 until the first pick and is read
     * when dialog 1 is built.
     */
    private int selectedPosition = -1;
    /**
     * Filled by loadSettingTexts with eight entries each, index by index in the same order as the
     * alert types in isAlertEnabled.
     */
    String[] titles = null;
    String[] descriptions = null;

    private SettingsAdapter settingsAdapter = null;
    private TrustedDeviceAdapter trustedDevicesAdapter = null;
    private ListView trustedDevicesList = null;

    /**
     * The trusted-device list starts with an empty ArrayList, and loadTrustedDevices later fills
     * the adapter's own devices list in place rather than creating a new adapter. The empty view
     * appears while that list has no rows.
     */
    private void initViews() {
        ListView settingsList = (ListView) findViewById(R.id.list_firewall_settings);
        this.settingsAdapter = new SettingsAdapter(this, this);
        settingsList.setAdapter(this.settingsAdapter);

        this.trustedDevicesList = (ListView) findViewById(R.id.list_trusted_devices);
        ArrayList<TrustedDevice> devices = new ArrayList<TrustedDevice>();
        this.trustedDevicesAdapter = new TrustedDeviceAdapter(this, devices);
        this.trustedDevicesList.setAdapter(this.trustedDevicesAdapter);
        registerForContextMenu(this.trustedDevicesList);
        this.trustedDevicesList.setOnItemClickListener(new
               TrustedDeviceClickListener(this, this));
        TextView emptyView = (TextView) findViewById(R.id.empty_view_trusted_devices);
        this.trustedDevicesList.setEmptyView(emptyView);

    }
    /**
     * The caller supplies the key, so it has to match one of the keys isAlertEnabled reads for the
     * change to show up there.
     */
    final void saveAlertPreference(String key, boolean value) {
        Settings settings = SettingsManager.getInstance(this);
        ((SettingsManager) settings).putBoolean(key, value);
    }

    private void loadSettingTexts() {
        Resources resources = getResources();
        titles = new String[8];
        titles[0] = resources.getString(R.string.firewall_settings_txt_big_bt_on);
        titles[1] = resources.getString(R.string.firewall_settings_txt_big_discoverability);
        titles[2] = resources.getString(R.string.firewall_settings_txt_big_dev_discovery);
        titles[3] = resources.getString(R.string.str_dev_name);
        titles[4] = resources.getString(R.string.firewall_settings_txt_big_connection);
        titles[5] = resources.getString(R.string.firewall_settings_txt_big_pairing);
        titles[6] = resources.getString(R.string.firewall_settings_txt_big_app_installation);
        titles[7] = resources.getString(R.string.firewall_settings_txt_big_app_updation);

        descriptions = new String[8];
        descriptions[0] = resources.getString(R.string.firewall_settings_desc_txt_small_bt_on);
        descriptions[1] = resources.getString(R.string.firewall_settings_desc_txt_small_discoverability);
        descriptions[2] = resources.getString(R.string.firewall_settings_desc_txt_small_dev_discovery);
        descriptions[3] = resources.getString(R.string.firewall_settings_desc_txt_small_dev_name);
        descriptions[4] = resources.getString(R.string.firewall_settings_desc_txt_small_connection);
        descriptions[5] = resources.getString(R.string.firewall_settings_desc_txt_small_pairing);
        descriptions[6] = resources.getString(R.string.firewall_settings_desc_txt_small_app_installation);
        descriptions[7] = resources.getString(R.string.firewall_settings_desc_txt_small_app_updation);
    }


    /**
     * The position indexes the adapter's devices list, as taken from the context menu. The store
     * row is deleted by address, and a log line is added: the removed-device text, a space, the
     * name, then the address in parentheses. The store is closed even if these steps fail, and the
     * in-memory row is removed only when the store work returns without an exception.
     */
    final void removeTrustedDevice(int position) {
        TrustedDeviceStore store = new TrustedDeviceStore(this);
        try {
            final String address = this.trustedDevicesAdapter.devices.get(position).address;
            String name = this.trustedDevicesAdapter.devices.get(position).name;
            store.deleteTrustedDevice(address);
            final String logMesg = getResources().getString(R.string.str_trusted_device_removed) +
                    " " +  name + " (" + address + ")";
            store.addLogEntry(logMesg);
        }
        finally {
            store.close();
        }
        this.trustedDevicesAdapter.devices.remove(position);
        this.trustedDevicesAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the adapter list from the store; columns 0, 1 and 2 of each row become the name,
     * address and note.
     */
    private void loadTrustedDevices() {
        String deviceName, deviceAddress, note;
        Cursor cursor;
        TrustedDevice trustedDevice;
        TrustedDeviceStore store = new TrustedDeviceStore(this);
        try {
            cursor = store.queryTrustedDevices();
            this.trustedDevicesAdapter.devices.clear();
            // An empty cursor skips the loop and leaves the cleared list, so the empty view shows.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    deviceName = cursor.getString(0);
                    deviceAddress = cursor.getString(1);
                    note = cursor.getString(2);

                    trustedDevice = new TrustedDevice(deviceName, deviceAddress, note);
                    this.trustedDevicesAdapter.devices.add(trustedDevice);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        finally {
            store.close();
        }

        // Gives the list 125 dp per row so every row gets room. For example, 3 devices at density
        // 2.0 give 3 * 125 * 2.0 = 750 pixels. With no devices, the previous height is kept.
        int count = this.trustedDevicesAdapter.devices.size();
        if (count > 0) {
            DisplayMetrics metrics = this.getResources().getDisplayMetrics();
            float scale = metrics.density;
            int pixels =
                    (int) (count * 125 * scale);
        ViewGroup.LayoutParams p =
                new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, pixels);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(p);
        this.trustedDevicesList.setLayoutParams(params);
        }

        this.trustedDevicesAdapter.notifyDataSetChanged();
   }

    /**
     * Maps a settings row position to its preference key and returns the stored flag. Every key
     * defaults to true except discoverability at position 1, and any position outside 0 to 7
     * returns false without a lookup.
     */
    public boolean isAlertEnabled(int alertType) {
        Settings settings = SettingsManager.getInstance(this);
        String varName = null;
        boolean value;

        switch (alertType) {
            case 0:
                varName = "alert_bt_on";
                break;
            case 1: {
                // discoverability alert is off by default
                varName = "alert_scanmode_discoverable";
                value = settings.getBoolean(varName, false);
                return value;
            }
            case 2:
                varName = "alert_start_discovery";
                break;
            case 3:
                varName = "alert_device_name_change";
                break;
            case 4:
                varName = "alert_acl_established";
                break;
            case 5:
                varName = "alert_bond_state_bonded";
                break;
            case 6:
                varName = "alert_app_installed";
                break;
            case 7:
                varName = "alert_app_updated";
                break;
            default:
                return false;
        }

         value = settings.getBoolean(varName, true);
        return value;
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The position has to be saved before the dialog is shown, because onCreateDialog passes
        // it to the RemoveDeviceListener when the dialog is built.
        if (item.getItemId() == R.id.settings_context_menu_remove_device) {
            AdapterView.AdapterContextMenuInfo info =
                                (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            this.selectedPosition = info.position;
            // A cached dialog would keep the position of the first removal.
            removeDialog(1);
            showDialog(1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that the inflated views
        // use it.
        new ThemeHelper(this).applyTheme();
        super.onCreate(savedInstanceState);
        // Texts are loaded before initViews creates the SettingsAdapter, which is given this
        // activity.
        loadSettingTexts();
        setContentView(R.layout.firewall_settings);
        ActionBar actionBar =
                getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.ic_launcher);

        AppConfig config =
                ConfigRegistry.getInstance().getConfig();
        AppColors appColors = new AppColors(this);
        appColors.apply(config.getVisualConfig(this));

        initViews();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        MenuInflater inflater =
                getMenuInflater();
        inflater.inflate(R.menu.settings_context_menu, menu);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        Resources resources = this.getResources();
        switch (id) {
            case 1:
                final String mesg = resources.getString(R.string.confirm_mesg_remove_trusted_device);
                // selectedPosition is copied into the listener at construction; any other dialog
                // id returns null.
                dialog = DialogFactory.createConfirmDialog(this, mesg, new RemoveDeviceListener(this, this.selectedPosition));
        }

        return dialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater =
                getMenuInflater();
        inflater.inflate(R.menu.settings_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = null;
       int itemId = item.getItemId();
        // Both menu items open a separate activity; any other item goes to the superclass.
        if (itemId == R.id.settings_menu_add_device)
            intent = new Intent(this, AddTrustedDeviceActivity.class);
         else if (itemId == R.id.settings_menu_current_local_device_settings)
            intent = new Intent(this, LocalDeviceSettingsActivity.class);
        else
            return super.onOptionsItemSelected(item);

        this.startActivity(intent);
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading here rather than in onCreate refreshes the list each time the activity becomes
        // visible again, for example after an activity that covered it finishes.
        loadTrustedDevices();
    }
 }
