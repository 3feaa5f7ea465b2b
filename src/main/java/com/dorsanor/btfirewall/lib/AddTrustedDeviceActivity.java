package com.dorsanor.btfirewall.lib;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsanor.btfirewall.lib.data.TrustedDeviceStore;
import com.dorsanor.common.AppConfigurator;
import com.dorsanor.common.ThemeManager;
import com.dorsanor.config.factory.AppConfigurationFactory;
import com.dorsanor.config.model.AppConfiguration;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Lets the user choose Bluetooth devices and add them to the trusted store. The devices list is
 * handed to DeviceListLoader to fill. selectedDevices holds the user's picks; addSelectedDevices
 * consumes them and then clears the list.
 */
public class AddTrustedDeviceActivity extends AppCompatActivity
{

	private TrustedDeviceAdapter adapter = null;
	ProgressDialog progressDialog = null;
	Resources resources = null;
	ArrayList devices = new ArrayList();
	ArrayList selectedDevices = new ArrayList();
	TextView headerView = null;
	private ThemeManager themeHelper = null;

	/**
	 * Set up the list of devices that can be added as trusted.
	 */
	private void setupListView()
	{
		ListView listView = (ListView)findViewById(R.id.list_add_trusted_device);
		// The adapter must exist before loadDevices runs, because DeviceListLoader receives this
		// reference. onCreate calls setupListView first for that reason.
		this.adapter = new TrustedDeviceAdapter(this, this);
		listView.setAdapter(this.adapter);
		TextView emptyView = (TextView)this.findViewById(R.id.empty_view_add_trusted_device_list);
		listView.setEmptyView(emptyView);
	}

	/**
	 * Load the device list into the adapter.
	 */
	private void loadDevices()
	{
		// headerView must already be looked up, or null is passed to the loader. onCreate assigns
		// it just before this call.
		new DeviceListLoader(this, headerView, adapter, devices).load();
	}

	/**
	 * Start a Bluetooth device discovery.
	 */
	private void startScan()
	{
		Runnable runner = new DeviceScanTask(this, this);
		Thread t = new Thread(runner);
		// The dialog is created before the thread starts, so progressDialog is already set when
		// the scan ends and dismissProgressDialog runs.
		showProgressDialog();
		t.start();
	}

	/**
	 * Display an indeterminate progress dialog box.
	 */
	private void showProgressDialog()
	{
		// Any theme name other than "light" gets the dark dialog style.
		if (this.themeHelper.getThemeName().equals("light")) {
			this.progressDialog = new ProgressDialog
			(this, R.style.ProgressDialogDorsaNor);
		} else {
			this.progressDialog = new ProgressDialog
			(this, R.style.ProgressDialogDorsaNorDarkTheme);
		}
		this.progressDialog.setMessage(resources.getString(R.string.progress_dialog_msg_about_to_start_discovery));
		this.progressDialog.setIndeterminate(true);
		this.progressDialog.setIcon(R.drawable.ic_launcher);
		this.progressDialog.show();
	}

	/**
	 * Dismiss the progress dialog box.
	 */
	private void dismissProgressDialog()
	{
		// progressDialog stays null until the first scan starts, so a refresh before any scan
		// skips the dismiss.
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
	}

	/**
	 * Refresh the list and dismiss the progress dialog.
	 */
	final void refreshDeviceList()
	{
		// Redraw the list before the dialog closes, so the user sees the updated devices at once.
		this.adapter.notifyDataSetChanged();
		this.dismissProgressDialog();
	}

	/**
	 * Add the selected devices to the TrustedDevice table. Used in the
	 * result of a menu confirm dialog choice.
	 */
	final void addSelectedDevices()
	{
		// track duplicate entries
		ArrayList duplicates = new ArrayList();
		// Open the TrustedDevice database.
		TrustedDeviceStore trustedDeviceStore = new TrustedDeviceStore(this);
		// The finally block closes the store even if describe, the trusted check or addDevice
		// throws. In that case the toast and list updates below are skipped.
		try {
			// Get the selected item list
			Iterator iter = this.selectedDevices.iterator();
			while (iter.hasNext()) {
				// get a trusted device from the selected device list
				BluetoothDevice device = (BluetoothDevice)iter.next();
				// get name and address
				String deviceName = device.getName();
				// The address is the key for the trusted check. getName may return null, and then
				// "null" appears in the log text.
				String deviceAddress = device.getAddress();
				// create a description of the device
				String description = (new DeviceDescriber(device, this)).describe();
				// if the device is not already trusted
				if (!DialogFactory.isDeviceTrusted(this, deviceAddress)) {
					// add to trusted device database
					trustedDeviceStore.addDevice(deviceAddress, deviceName, description);
					// log entry
					String logMsg = resources.getString(R.string.str_trusted_device_added);
					// The log line reads like "<added text> Headset (00:11:22:33:44:55)".
					logMsg += " " + deviceName + " (" + deviceAddress + ")";
					trustedDeviceStore.addLog(logMsg);
				} else {
					// record duplicate
					duplicates.add(deviceName);
				}
			}
		} finally {
			// close TrustedDeviceStore
			trustedDeviceStore.close();
		}
		// This counts only the selections already trusted when they were checked. Those devices
		// are still removed from the list below.
		int duplicateCount = duplicates.size();
		// Inform user of status
		Toast toast = null;
		if (duplicateCount > 0) {
			// For example, 2 already-trusted picks give "2 " followed by the ignored-duplicates
			// text.
			String addDuplicateMsg = duplicateCount + " " + resources.getString(R.string.toast_msg_trusted_device_added_duplicates_ignored);
			toast = Toast.makeText(getApplicationContext(), addDuplicateMsg, Toast.LENGTH_SHORT);
		} else {
			// The plain success toast appears only when every selected device was new.
			toast = Toast.makeText(getApplicationContext(), R.string.toast_msg_trusted_device_added, Toast.LENGTH_SHORT);
		}
		toast.show();
		// Remove selected devices from device array list.
		this.devices.removeAll(this.selectedDevices);
		// refresh the ListView.
		this.adapter.notifyDataSetChanged();
		// clear selected items list
		this.selectedDevices.clear();
	}

	/**
	 * The theme is applied before super.onCreate so the inflated views use it. The adapter is set
	 * up before headerView is found, and both come before loadDevices.
	 */
	public void onCreate(Bundle savedInstanceState) {
		// Set data members and local variables
		this.themeHelper = new ThemeManager(this);
		// set the application theme
		this.themeHelper.applyTheme();
		// call the parent's onCreate
		super.onCreate(savedInstanceState);
		// set view
		setContentView(R.layout.add_trusted_device);
        // set activity title bar icon
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_launcher);
		// get the app configuration
		AppConfiguration configuration = AppConfigurationFactory.getInstance().createConfiguration();
		// create the AppConfigurator
		AppConfigurator appConfigurator = new AppConfigurator(this);
		// apply the configuration to this activity
		appConfigurator.configure(configuration.getActivitySettings(this));
		// get application resources
		this.resources = getResources();
		// create an adapter and hook up to the list view
		setupListView();
		// get reference to header TextView for list
		this.headerView = (TextView)this.findViewById(R.id.txt_device_list_header);
		// load devices
		loadDevices();
	}

	@Override
	protected Dialog onCreateDialog(int dialogId)
	{
		Dialog dialog = null;
		// switch on the dialog id
		switch (dialogId) {
		// Id 1 is the add-confirmation requested by showDialog(1) when at least one device is
		// selected.
		case 1:
			dialog = DialogFactory.createConfirmDialog
					(this, resources.getString(R.string.confirm_mesg_add_trusted_device),
					new ConfirmAddListener(this));
			break;
		// Unknown ids return null, so no dialog is created.
		default:
			break;
		}
		// return dialog or null
		return dialog;
	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu from xml
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(R.menu.add_trusted_device_options_menu, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem menuItem)
	{
		// handle Add menu item
		if (menuItem.getItemId() == R.id.add_trusted_device_menu_add_trusted_device) {
			// if there are no devices selected
			if (this.selectedDevices.size() == 0) {
				// let the user know they've not selected anything
				Toast.makeText(this, R.string.err_msg_no_devices_selected, Toast.LENGTH_SHORT).show();
			} else {
				// otherwise let user confirm before adding
				this.showDialog(1);
			}
			// The Add item is consumed whether or not anything was selected.
			return true;
		} else if (menuItem.getItemId() == R.id.add_trusted_device_menu_scan_devices)
		{
			// start a scan for devices
			this.startScan();
			// return success
			return true;
		} else {
			// send to super class
			return super.onOptionsItemSelected(menuItem);
		}
	}
}
