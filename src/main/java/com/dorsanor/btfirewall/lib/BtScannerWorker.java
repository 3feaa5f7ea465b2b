package com.dorsanor.btfirewall.lib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dorsanor.btfirewall.lib.data.TrustedDeviceStore;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Background worker that scans installed packages and stores each one with a level. It then
 * notifies settings and broadcasts completion.
 */
public class BtScannerWorker
	extends Worker
{

	public BtScannerWorker(Context context, WorkerParameters params)
	{
		super(context, params);
	}

	/*
	 * Save the lists to the database with status
	 */
	private void saveScanResults
	(ArrayList allPerms, ArrayList adminOnly, ArrayList permOnly, ArrayList none)
	{
		// Starts as null so the finally block skips close when the constructor throws.
		TrustedDeviceStore store = null;
		// get packageManager
		PackageManager packageManager = this.getApplicationContext().getPackageManager();
		// create store and attempt to store results
		try {
			// create the TrustedDeviceStore
			store = new TrustedDeviceStore(this.getApplicationContext());
			// open it
			store.open();
			// Add all packages from the four result ArrayLists
			Iterator iter = null;
			// First, all packages in the first list, stored with level 3
			iter = allPerms.iterator();
			// Levels: 3 for all permissions, 2 for admin only, 1 for Bluetooth only, 0 for none.
			// Packages with level 0 are stored too.
			while (iter.hasNext()) {
				ScanEntry entry = (ScanEntry)iter.next();
				PackageInfo packageInfo = entry.packageInfo;
				// get package name
				String packageName = packageInfo.packageName;
				ApplicationInfo appInfo = packageInfo.applicationInfo;
				// getApplicationLabel returns a CharSequence, so it is converted for the store.
				String appLabel = packageManager.getApplicationLabel(appInfo).toString();
				// add the package
				store.addPackage
				(packageName, appLabel, 3);
			}
			// Next, the second list, stored with level 2
			iter = adminOnly.iterator();
			while (iter.hasNext()) {
				ScanEntry entry = (ScanEntry)iter.next();
				PackageInfo packageInfo = entry.packageInfo;
				// get package name
				String packageName = packageInfo.packageName;
				// get app label
				ApplicationInfo appInfo = packageInfo.applicationInfo;
				String appLabel = packageManager.getApplicationLabel(appInfo).toString();
				// add the package
				store.addPackage
				(packageName, appLabel, 2);
			}
			// Next, the third list, stored with level 1
			iter = permOnly.iterator();
			while (iter.hasNext()) {
				ScanEntry entry = (ScanEntry)iter.next();
				PackageInfo packageInfo = entry.packageInfo;
				// get package name
				String packageName = packageInfo.packageName;
				// get app label
				ApplicationInfo appInfo = packageInfo.applicationInfo;
				String appLabel = packageManager.getApplicationLabel(appInfo).toString();
				// add the package
				store.addPackage
				(packageName, appLabel, 1);
			}
			// Finally, the fourth list, stored with level 0
			iter = none.iterator();
			while (iter.hasNext()) {
				// Get the package info in a loop
				ScanEntry entry = (ScanEntry)iter.next();
				PackageInfo packageInfo = entry.packageInfo;
				// get package name
				String packageName = packageInfo.packageName;
				// Get application info
				ApplicationInfo appInfo = packageInfo.applicationInfo;
				// get app label
				String appLabel = packageManager.getApplicationLabel(appInfo).toString();
				// add the package
				store.addPackage
				(packageName, appLabel, 0);
			}
		} finally {
			// if store not null
			if (store != null) {
				// always close the TrustedDeviceStore
				store.close();
			}
		}
	}

	/**
	 * Results are saved before the notification and broadcast, so listeners that react to them
	 * find the stored packages.
	 */
	private void runScan()
	{
		// Run and retrieve ScanResults
		ScanCollector collector = new ScanCollector(this.getApplicationContext());
		// store results in the local database
		this.saveScanResults
		(collector.getAllPerms(),
		 collector.getAdminOnly(),
		 collector.getPermOnly(),
		 collector.getNone());
        // get application settings singleton
        SettingsManager manager = (SettingsManager)SettingsManager.getInstance(this.getApplicationContext());
        // notify manager of state change
        manager.notifyStateChanged();
		// create an implicit intent and set the action
		Intent intent = new Intent();
		// set action
		intent.setAction("dorsanor.intent.btfirewall.APP_SCAN_COMPLETED");
		// broadcast that scanning has completed
        LocalBroadcastManager.getInstance(this.getApplicationContext())
        .sendBroadcast(intent);
	}

	@Override
	public ListenableWorker.Result doWork() {
		// scan installed packages and store the results
		this.runScan();
		// The same result is returned whatever was stored. An exception from runScan propagates
		// instead.
		return ListenableWorker.Result.success();
	}

	/**
	 * Nothing is interrupted; a scan in progress runs to the end.
	 */
	@Override
	public void onStopped() {
	}
}
