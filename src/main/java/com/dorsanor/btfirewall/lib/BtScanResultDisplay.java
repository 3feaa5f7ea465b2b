package com.dorsanor.btfirewall.lib;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsanor.common.AppConfigurator;
import com.dorsanor.common.DetailsDialogBuilder;
import com.dorsanor.common.ThemeManager;
import com.dorsanor.config.factory.AppConfigurationFactory;
import com.dorsanor.config.model.AppConfiguration;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Lists installed apps grouped by the Bluetooth permissions they request. Tapping an entry shows
 * its details.
 */
public final class BtScanResultDisplay extends AppCompatActivity
	implements LoaderManager.LoaderCallbacks,
               AdapterView.OnItemClickListener
{

	private ResultAdapter resultAdapter = null;
	/**
	 * results mirrors the adapter entries in the same order, so a click position indexes both.
	 */
	private ArrayList results = new ArrayList();
	private Resources resources = null;

	/**
	 * Setup the ListView that displays the scan results.
	 */
	private void setupResultList()
	{
		ListView listView = (ListView)findViewById(R.id.list_bt_scan_result);
		this.resultAdapter = new ResultAdapter(this);
		listView.setAdapter(this.resultAdapter);
		TextView emptyView = (TextView)this.findViewById(R.id.empty_view_bt_scan_result);
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(this);
	}

	/**
	 * The details text is chosen by matching the entry's displayed label against the three
	 * permission label strings.
	 */
	private void showPermissionDetails(PermissionEntry entry) {
		AlertDialog dialog = null;
		// get the entry chosen by user
		String permissionLabel = entry.permissionLabel;
		// get a DetailsDialogBuilder
		DetailsDialogBuilder dialogHelper = new DetailsDialogBuilder();
		// check type and display the details
		if (permissionLabel.equals(this.resources.getString(R.string.perm_display_text_all_bt_perms))) {
			dialog = dialogHelper.createDetailsDialog
			(this, entry.appLabel, entry.icon, R.string.details_bt_all_perms);
		} else if (permissionLabel.equals(this.resources.getString(R.string.perm_display_text_bt_admin_perm_only))) {
			dialog = dialogHelper.createDetailsDialog
			(this, entry.appLabel, entry.icon, R.string.details_bt_admin_perm_only);
		} else if (permissionLabel.equals(this.resources.getString(R.string.perm_display_text_bt_perm_only))) {
			dialog = dialogHelper.createDetailsDialog
			(this, entry.appLabel, entry.icon, R.string.details_bt_perm_only);
		}
		// show the dialog
		dialog.show();
	}

	/**
	 * Entries are added in a fixed order: all Bluetooth permissions, then admin only, then
	 * Bluetooth only. Packages outside these three lists are not shown.
	 */
	private void populateResults(ScanResult result) {
		// Get a PackageManager
		PackageManager packageManager = this.getPackageManager();
		// Create a temporary package list
		ArrayList packageList = new ArrayList();
		Iterator iter = null;
		// First, add all the entries with all permissions
		ArrayList allPerms = result.getAllBtPermPackages();
		// Iterate over the packages
		iter = allPerms.iterator();
		while (iter.hasNext()) {
			PackageInfo packageInfo = (PackageInfo)iter.next();
			// Create a PermissionEntry
			PermissionEntry permissionEntry = new PermissionEntry();
			// set app label
			ApplicationInfo appInfo = packageInfo.applicationInfo;
			// getApplicationLabel returns a CharSequence, so it is converted to store a String.
			permissionEntry.appLabel = packageManager.getApplicationLabel(appInfo).toString();
			// set permission label
			permissionEntry.permissionLabel = this.resources.getString(R.string.perm_display_text_all_bt_perms);
			// set drawable for icon
			Drawable icon = appInfo.loadIcon(packageManager);
			permissionEntry.icon = icon;
			// add this to package list
			packageList.add(permissionEntry);
		}
		// Next, add all the packages requesting only BLUETOOTH_ADMIN perm.
		ArrayList adminOnlyPackages = result.getAdminOnlyPackages();
		// Iterate over the packages
		iter = adminOnlyPackages.iterator();
		while (iter.hasNext()) {
			PackageInfo packageInfo = (PackageInfo)iter.next();
			// Create a PermissionEntry
			PermissionEntry permissionEntry = new PermissionEntry();
			// set app label
			ApplicationInfo appInfo = packageInfo.applicationInfo;
			permissionEntry.appLabel = packageManager.getApplicationLabel(appInfo).toString();
			// set permission label
			permissionEntry.permissionLabel = this.resources.getString(R.string.perm_display_text_bt_admin_perm_only);
			// set drawable for icon
			Drawable icon = appInfo.loadIcon(packageManager);
			permissionEntry.icon = icon;
			// add this to package list
			packageList.add(permissionEntry);
		}
		// Next, add all the packages requesting only BLUETOOTH perm.
		ArrayList permOnlyPackages = result.getPermOnlyPackages();
		// Iterate over the packages
		iter = permOnlyPackages.iterator();
		while (iter.hasNext()) {
			PackageInfo packageInfo = (PackageInfo)iter.next();
			// Create a PermissionEntry
			PermissionEntry permissionEntry = new PermissionEntry();
			// set app label
			ApplicationInfo appInfo = packageInfo.applicationInfo;
			permissionEntry.appLabel = packageManager.getApplicationLabel(appInfo).toString();
			// set permission label
			permissionEntry.permissionLabel = this.resources.getString(R.string.perm_display_text_bt_perm_only);
			// set drawable for icon
			Drawable icon = appInfo.loadIcon(packageManager);
			permissionEntry.icon = icon;
			// add this to package list
			packageList.add(permissionEntry);
		}
		// set the header
		TextView headerView = (TextView)this.findViewById(R.id.bt_scan_result_header);
		// For example, 5 entries give "5 " followed by the summary text. An empty scan gives "0 ".
		String headerText = packageList.size() + " " + resources.getString(R.string.display_text_scan_summary);
		headerView.setText(headerText);
		// clear results
		this.results.clear();
		// copy temp list to local results
		this.results.addAll(packageList);
		// set the list values
		this.resultAdapter.setEntries(packageList);
	}

    /*
     * Display the loaded scan result.
     */
	public void handleLoadResult(
	   Loader loader,
	   ScanResult data)
	{
		// add all entries from the result
		this.populateResults(data);
	}

	public void onCreate(Bundle savedInstanceState) {
		// Set application theme
		(new ThemeManager(this)).applyTheme();
		// call super's onCreate
		super.onCreate(savedInstanceState);
		// set view
		setContentView(R.layout.bt_scan_result_screen);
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
		// initialize ScanLoader
		this.getSupportLoaderManager().initLoader(0, null, this);
		// create an adapter and hook up to the list view
		setupResultList();
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		// The id is ignored; only loader 0 is started, in onCreate.
		return new ScanLoader(this);
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position indexes results, which holds the same entries in the same order as the adapter.
		PermissionEntry item = (PermissionEntry)this.results.get(position);
		this.showPermissionDetails(item);
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		this.handleLoadResult(loader, (ScanResult)data);
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// does nothing
	}
}
