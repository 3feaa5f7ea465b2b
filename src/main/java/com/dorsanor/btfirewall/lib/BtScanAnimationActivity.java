package com.dorsanor.btfirewall.lib;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows a progress screen while installed apps are scanned. It opens the results when the
 * completion broadcast arrives. Back is disabled so the user cannot leave mid-scan.
 */
public class BtScanAnimationActivity extends AppCompatActivity {

	TextView appNameView = null;
	TextView scanHeaderView = null;
	boolean scanCompleted = false;
	boolean scanStarted = false;
	// Local receiver instance
	private ScanCompletedReceiver scanReceiver = null;

	/**
	 * Register this Activity to receive a local broadcast message from
	 * the BtScannerWorker when scanning process has completed.
	 */
	private void registerScanReceiver() {
		// reset scan state
		(new ScanStateReset()).reset();
		// create an intent filter for the scan completed intent
		String intentAction = "dorsanor.intent.btfirewall.APP_SCAN_COMPLETED";
		// This action must match the one BtScannerWorker broadcasts when it finishes.
		IntentFilter intentFilter = new IntentFilter(intentAction);
		// Create a local broadcast listener for scan completed intent
		this.scanReceiver = new ScanCompletedReceiver(this);
		// register with local broadcast manager
		LocalBroadcastManager.getInstance(this)
		.registerReceiver(this.scanReceiver, intentFilter);
	}

	/**
	 * Opens the result screen, then tells the settings manager that the state has changed.
	 */
	final void openScanResults() {
		// Create an intent to start the BtScanResultDisplay activity
		Intent intent = new Intent(this, BtScanResultDisplay.class);
		// launch the results display activity
		this.startActivity(intent);
		// get application settings singleton
		SettingsManager manager = (SettingsManager)SettingsManager.getInstance(this);
		// notify manager of state change
		manager.notifyStateChanged();
	}

	/**
	 * Do nothing to disable the back button.
	 */
	public void onBackPressed() {
		// do nothing to disable the back button
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// call the parent onCreate
		super.onCreate(savedInstanceState);
		// set the content view
		setContentView(R.layout.bt_scan_animation);
		// From API level 11, keep the activity open on outside touches
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// setFinishOnTouchOutside exists from API 11.
			this.setFinishOnTouchOutside(false);
		}
		// find TextViews
		this.appNameView = (TextView)this.findViewById(R.id.app_name);
		this.scanHeaderView = (TextView)this.findViewById(R.id.scan_header);
		// Register receiver
		this.registerScanReceiver();
		// Create and execute the ScanTask
		new ScanTask(this, this).execute(null, null, null);
	}

	@Override
	protected void onDestroy()
	{
		// The receiver stays registered while the screen is in the background, so a completion
		// broadcast that arrives then still opens the results.
		super.onDestroy();
		// if local receiver is registered
		if (this.scanReceiver != null) {
			// unregister the scan completed receiver
			LocalBroadcastManager.getInstance(this)
			.unregisterReceiver(this.scanReceiver);
		}
	}
}
