/*
 * Shows the local Bluetooth adapter's state, name and address, along with the paired and connected
 * devices, and lets the user unpair a paired device. onCreate applies the theme and colors, caches
 * Resources and then calls initViews, which reads everything once from the BluetoothState
 * singleton, SettingsManager and DialogFactory. A long press on a paired device records its
 * position. It then shows a turn-on-Bluetooth confirmation when the adapter is off, or otherwise
 * an unpair confirmation. onPrepareDialog rebinds the unpair dialog's buttons each time it is
 * shown, and unpairDevice hands the chosen address to an UnpairTask.
 */
package com.dorsanor.btfirewall.lib;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorsanor.common.AppColors;
import com.dorsanor.common.ThemeHelper;
import com.dorsanor.config.api.AppConfig;
import com.dorsanor.config.api.Settings;
import com.dorsanor.config.impl.ConfigRegistry;

import java.util.ArrayList;

public class LocalDeviceSettingsActivity extends AppCompatActivity {
    /**
     * Paired-list row chosen from the context menu; it is -1 until the first pick.
     */
    private int selectedPosition = -1;
    private PairedDeviceAdapter pairedDevicesAdapter = null;
    private TrustedDeviceAdapter connectedDevicesAdapter = null;
    private TextView addressView = null;
    /**
     * Set in onCreate before initViews, which reads strings from it; calling initViews earlier
     * would throw NullPointerException.
     */
    private Resources resources = null;


    private void initViews() {
        int count;
        TextView emptyView;
        ListView list;
        Settings settings;

        this.addressView = (TextView) findViewById(R.id.local_dev_settings_txt_dev_address);
        TextView nameView =
                (TextView) findViewById(R.id.local_dev_settings_txt_dev_name);
        TextView turnedOnView =
                (TextView) findViewById(R.id.local_dev_settings_txt_bt_turned_on);
        TextView discoverableView =
                (TextView) findViewById(R.id.local_dev_settings_txt_dev_discoverable);

        // Adapter state is read once here, and nothing in this class reads it again while the
        // screen is open.
        BluetoothState bts = BluetoothState.getInstance();
        boolean isTurnedOn = bts.isEnabled();

        String turnedOn = isTurnedOn ?
                this.resources.getString(R.string.str_yes) :
                this.resources.getString(R.string.str_no);
        turnedOnView.setText(turnedOn);

        boolean isDiscoverable = bts.isDiscoverable();
        String discoverable = isDiscoverable ?
                this.resources.getString(R.string.str_yes) :
                this.resources.getString(R.string.str_no);
        discoverableView.setText(discoverable);

        // with Bluetooth off, fall back to the stored name and address
        settings = SettingsManager.getInstance(this);
        String devName = isTurnedOn ?
                bts.getName() :
                ((SettingsManager) settings).getDeviceName(this.resources.getString(R.string.str_unknown_since_bt_is_off));
        nameView.setText(devName);

        String devAddress = isTurnedOn ? 
                bts.getAddress() :
                ((SettingsManager) settings).getDeviceAddress(this.resources.getString(R.string.str_unknown_since_bt_is_off));
        this.addressView.setText(devAddress);

        // Only the paired list is registered for the context menu, so unpairing is offered on
        // paired rows alone.
        ArrayList<BluetoothDevice> pairedDevices = bts.getBondedDevices();
        this.pairedDevicesAdapter = new PairedDeviceAdapter(this, this, pairedDevices);
        list = (ListView) findViewById(R.id.local_dev_settings_list_paired_devices);
        list.setAdapter(this.pairedDevicesAdapter);
        emptyView = (TextView) findViewById(R.id.empty_view_paired_devices);
        list.setEmptyView(emptyView);
        // Same sizing as the connected list below, at 125 dp per row. For example, 2 paired
        // devices at density 1.5 give 375 pixels. With none, the inflated height stays.
        count = pairedDevices.size();
        if (count > 0) {
            DisplayMetrics metrics = this.getResources().getDisplayMetrics();
            float scale = metrics.density;
            int pixels =
                    (int) (count * 125 * scale);
            ViewGroup.LayoutParams p =
                    new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, pixels);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(p);
            list.setLayoutParams(params);
        }
        this.pairedDevicesAdapter.notifyDataSetChanged();
        registerForContextMenu(list);

        // Connected devices come back as TrustedDevice objects, so they reuse the trusted-device
        // row adapter.
        ArrayList<TrustedDevice> connectedDevices = DialogFactory.getConnectedDevices(this);
        this.connectedDevicesAdapter =  new TrustedDeviceAdapter(this, connectedDevices);
        list = (ListView) findViewById(R.id.local_dev_settings_list_connected_devices);
        list.setAdapter(this.connectedDevicesAdapter);
        emptyView = (TextView) findViewById(R.id.empty_view_connected_devices);
        list.setEmptyView(emptyView);
        count = connectedDevices.size();
        if (count > 0) {
            DisplayMetrics metrics = this.getResources().getDisplayMetrics();
            float scale = metrics.density;
            int pixels =
                    (int) (count * 125 * scale);
            ViewGroup.LayoutParams p =
                    new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, pixels);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(p);
            list.setLayoutParams(params);
        }
        this.connectedDevicesAdapter.notifyDataSetChanged();

        ScrollView scrollView =
                (ScrollView) findViewById(R.id.local_dev_settings_scroll_view);
        // Posting runs the runnable later on the view's message queue, after onCreate has finished
        // setting up the views.
        ScrollToBottomRunnable runnable = new ScrollToBottomRunnable(this, scrollView);
        scrollView.post(runnable);
    }

    /**
     * The address is taken from the paired adapter at the given position; the task also receives
     * the address view and the adapter.
     */
    final void unpairDevice(int position) {
        String address = this.pairedDevicesAdapter.devices.get(position).getAddress();
        UnpairTask unpairTask =
                new UnpairTask(address, this, this.addressView, this.pairedDevicesAdapter);
        unpairTask.unpair();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.context_menu_local_settings_unpair) {
            AdapterView.AdapterContextMenuInfo info =
                            (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            // Saved in both cases, but only dialog 2 uses it. With Bluetooth off, the user is
            // asked to turn it on instead of unpairing.
            this.selectedPosition = info.position;
            BluetoothState bts = BluetoothState.getInstance();
            if (!bts.isEnabled()) {
                showDialog(1);
            }
            else {
                showDialog(2);
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        new ThemeHelper(this).applyTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_device_settings);
        ActionBar actionBar =
                getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.ic_launcher);
          AppConfig config =
                ConfigRegistry.getInstance().getConfig();

        AppColors appColors = new AppColors(this);
        appColors.apply(config.getVisualConfig(this));
        this.resources = this.getResources();
        initViews();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        MenuInflater inflater =
                getMenuInflater();
        inflater.inflate(R.menu.context_menu_local_settings_unpair, menu);
        menu.setHeaderTitle(this.resources.getString(R.string.str_options));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        String mesg;
        Dialog dialog;
        DialogInterface.OnClickListener listener;

        // Dialog 1's listener is built with this activity. The listener built here for dialog 2 is
        // replaced in onPrepareDialog before every showing, so the position captured at creation
        // does not matter.
        switch (id) {
            case 1:
                mesg = this.resources.getString(R.string.confirm_mesg_turn_on_bt);
               listener =
                        new TurnOnBluetoothListener(this, this);
                dialog = DialogFactory.createConfirmDialog(this, mesg, listener);
                break;
            case 2:
                mesg = this.resources.getString(R.string.confirm_mesg_remove_pairing);
                listener =
                        new UnpairListener(this, this.selectedPosition);
                dialog = DialogFactory.createConfirmDialog(this, mesg, listener);
                break;
            default:
                dialog = null;
        }
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        if (id == 2) {
            // the dialog is reused, so bind it to the currently selected position
            DialogInterface.OnClickListener listener =
                    new UnpairListener(this, this.selectedPosition);
            AlertDialog alertDialog =
                    (AlertDialog) dialog;
            // This cast assumes createConfirmDialog returns the support AlertDialog; any other
            // Dialog type would throw ClassCastException.
            alertDialog.setButton(Dialog.BUTTON_POSITIVE, resources.getString(R.string.str_yes), listener);
            // The negative button gets no listener, so it simply dismisses the dialog.
            alertDialog.setButton(Dialog.BUTTON_NEGATIVE, resources.getString(R.string.str_no), (DialogInterface.OnClickListener) null);
        }
    }
 }
