package com.dorsanor.btfirewall.lib.btscan;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.firewall.storage.FirewallDatabase;
import bluetooth.firewall.FirewallPreferences;

import java.util.ArrayList;

/**
 * @brief Background worker for performing Bluetooth permission scans.
 * <p>
 * This worker runs in the background using WorkManager, and performs the following actions:
 * <ul>
 * <li>Scans installed apps for Bluetooth-related permissions.</li>
 * <li>Categorizes packages into four groups using {@link PackageClassifier}.</li>
 * <li>Saves the scan results to the local database.</li>
 * <li>Broadcasts an intent to notify the app when scanning is complete.</li>
 * </ul>
 */
public class BtScannerWorker extends Worker {
  public BtScannerWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
    super(context, workerParams);
  }
  /**
   * @brief Executes the core scanning logic.
   * <p>
   * - Instantiates a {@link PackageClassifier} to categorize installed apps.<br>
   * - Saves results via {@link #saveScanResults(ArrayList, ArrayList, ArrayList, ArrayList)}.<br>
   * - Updates the stored scan time.<br>
   * - Sends a local broadcast intent to notify other components.
   */
  private void performScan() {
    // The constructor already queries and classifies the installed packages, so the four getters
    // below return finished lists.
    PackageClassifier scannerClass = new PackageClassifier(getApplicationContext());
    //----------- Save the scan results
    saveScanResults(scannerClass.bothPermissions(),
      scannerClass.adminOnly(),
      scannerClass.btOnly(),
      scannerClass.noPermissions());
    //----------- Save the scan time
    FirewallPreferences prefs = (FirewallPreferences) FirewallPreferences.getInstance(getApplicationContext());
    // The scan time is saved only after all results have been written.
    prefs.saveScanTimeNow();
    //----------- Broadcast an intent to let the app know the app scan completed
    Intent intent = new Intent();
    // Receivers must register for this exact action string to learn that a scan has finished.
    intent.setAction("dorsanor.intent.btfirewall.APP_SCAN_COMPLETED");
    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
  }
  /**
   * @brief Saves the categorized scan results into the database.
   * <p>
   * The previous results are cleared first. Each package is stored with its permission state:
   * <ul>
   *   <li>3 - both permissions</li>
   *   <li>2 - BLUETOOTH_ADMIN only</li>
   *   <li>1 - BLUETOOTH only</li>
   *   <li>0 - neither permission</li>
   * </ul>
   *
   * @param bothPermissions       List of packages with both Bluetooth permissions.
   * @param bluetoothAdminPermissions List of packages with only BLUETOOTH_ADMIN.
   * @param bluetoothPermissions  List of packages with only BLUETOOTH.
   * @param noPermissions         List of packages with neither permission.
   */
  private void saveScanResults(ArrayList<ScannedPackage> bothPermissions,
                               ArrayList<ScannedPackage> bluetoothAdminPermissions,
                               ArrayList<ScannedPackage> bluetoothPermissions,
                               ArrayList<ScannedPackage> noPermissions) {
    String packageName;
    String packageLabel;
    ApplicationInfo appInfo;
    PackageManager pm = getApplicationContext().getPackageManager();
    FirewallDatabase database = null;
    PackageInfo packageInfo;

    try {
      database = new FirewallDatabase(getApplicationContext());
      // Earlier rows are cleared first, so afterwards the table holds only packages from this
      // scan.
      database.clearLastScanResults();
      //----------- BOTH
      for (ScannedPackage pkg : bothPermissions) {
        packageInfo = pkg.packageInfo;
        appInfo = packageInfo.applicationInfo;
        packageName = packageInfo.packageName;
        packageLabel = pm.getApplicationLabel(appInfo).toString();
        // The state codes 3, 2, 1 and 0 must match the values ScanResultLoader switches on. That
        // loader skips rows with 0.
        database.setLastScanResult(packageName, packageLabel, 3);
      }
      //----------- ADMIN_ONLY
      for (ScannedPackage pkg : bluetoothAdminPermissions) {
        packageInfo = pkg.packageInfo;
        appInfo = packageInfo.applicationInfo;
        packageName = packageInfo.packageName;
        packageLabel = pm.getApplicationLabel(appInfo).toString();
        database.setLastScanResult(packageName, packageLabel, 2);
      }
      //----------- BT_ONLY
      for (ScannedPackage pkg : bluetoothPermissions) {
        packageInfo = pkg.packageInfo;
        appInfo = packageInfo.applicationInfo;
        packageName = packageInfo.packageName;
        packageLabel = pm.getApplicationLabel(appInfo).toString();
        database.setLastScanResult(packageName, packageLabel, 1);
      }
      //----------- NONE
      for (ScannedPackage pkg : noPermissions) {
        packageInfo = pkg.packageInfo;
        appInfo = packageInfo.applicationInfo;
        packageName = packageInfo.packageName;
        packageLabel = pm.getApplicationLabel(appInfo).toString();
        database.setLastScanResult(packageName, packageLabel, 0);
      }
    } finally {
      // database stays null when the constructor throws, so there is nothing to close in that
      // case.
      if (database != null) {
        database.close();
      }
    }
  }
  /**
   * @brief The required override for {@link androidx.work.Worker} to define the work to perform.
   *
   * @return The {@link Result} of the work.
   */
  @NonNull
  @Override
  public Result doWork() {
    performScan();
    return Result.success();
  }
  /**
   * @brief Called when the worker is stopped.
   * <p>
   * In this implementation, nothing special needs to be done on stop.
   */
  @Override
  public void onStopped() {
    //nothing to do
  }
}
