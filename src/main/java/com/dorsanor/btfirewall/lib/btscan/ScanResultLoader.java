package com.dorsanor.btfirewall.lib.btscan;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.util.Log;

import androidx.loader.content.AsyncTaskLoader;

import app.firewall.storage.FirewallDatabase;

import java.util.ArrayList;

/**
 * @brief A background loader for the saved Bluetooth scan results.
 * <p>
 * {@link ScanResultLoader} reads the last scan results from the database and
 * separates the packages that are still installed into the following categories:
 * <ul>
 *     <li>Apps with only BLUETOOTH_ADMIN ("admin only")</li>
 *     <li>Apps with only BLUETOOTH ("bt only")</li>
 *     <li>Apps with both permissions ("both")</li>
 * </ul>
 *
 * <p>Packages that declare neither permission are left out.</p>
 */
class ScanResultLoader extends AsyncTaskLoader<ScanResults> {
  /**
   * Once set, this result is delivered again on each start without reading the database. Rows
   * written by a later scan are therefore not seen by this loader instance.
   */
  private ScanResults cachedResults = null;
  private Context context = null;

  private final ArrayList<PackageInfo> btOnlyPackages = new ArrayList<>();
  private final ArrayList<PackageInfo> bothPackages = new ArrayList<>();
  private final ArrayList<PackageInfo> adminOnlyPackages = new ArrayList<>();
  /**
   * @brief Constructs a new {@link ScanResultLoader} instance.
   *
   * @param context The {@link Context} used to access the {@link PackageManager} and the database.
   */
  public ScanResultLoader(Context context) {
    super(context);
    this.context = context;
  }
  /**
   * @brief Retrieves a {@link PackageInfo} instance for the given package name.
   * <p>
   * If the package does not exist or cannot be accessed, a warning is logged and {@code null} is returned.
   *
   * @param packageName The name of the package to look up.
   * @return The {@link PackageInfo} for the given package or {@code null} if not found.
   */
  private PackageInfo getPackageInfoOrNull(String packageName) {
    PackageManager pm = context.getPackageManager();
    try {
      // Flags 0 are enough here, since the lookup only checks that the package is still installed.
      return pm.getPackageInfo(packageName, 0);
    } catch (PackageManager.NameNotFoundException err) {
      Log.w("DEBUG", "Package not found: " + err.getMessage());
    }
    return null;
  }
  /**
   * @brief Loads previously saved app scan results from the Firewall database
   * and categorizes them into Bluetooth-related permission categories.
   * <p>
   * For each installed package in the results:
   * <ul>
   *     <li>Adds to {@link #btOnlyPackages} if its state is 1 (BLUETOOTH only).</li>
   *     <li>Adds to {@link #adminOnlyPackages} if its state is 2 (BLUETOOTH_ADMIN only).</li>
   *     <li>Adds to {@link #bothPackages} if its state is 3 (both permissions).</li>
   * </ul>
   */
  private void loadScanResults() {
    PackageInfo info;
    FirewallDatabase db = new FirewallDatabase(context);
    Cursor cursor = null;
    try {
      cursor = db.getLastScanResults();
      if (cursor.getCount() > 0) { //----------- There are results
        cursor.moveToFirst();
        do {
          int permissionState = cursor.getInt(2);
          // Column 0 holds the package name and column 2 holds the state. Rows for packages
          // removed since the scan give null and are dropped from every group.
          info = getPackageInfoOrNull(cursor.getString(0));
          switch (permissionState) {
            // State 0 rows are skipped, so no-permission packages never reach ScanResults. Unknown
            // states are skipped in the same way.
            case 0:
              break;
            case 1:
              if (info != null) {
                btOnlyPackages.add(info);
              }
              break;
            case 3:
              if (info != null) {
                bothPackages.add(info);
              }
              break;
            case 2:
              if (info != null) {
                adminOnlyPackages.add(info);
              }
              break;
          }
        } while (cursor.moveToNext());
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      db.close();
    }
  }
  /**
   * @brief Delivers the loaded data to the registered listener.
   *
   * @param data The scan results to deliver.
   */
  @Override
  public void deliverResult(ScanResults data) {
    super.deliverResult(data);
  }
  /**
   * @brief Called on a background thread to load the data.
   * <p>
   * Reads the saved scan results and classifies them into the
   * three Bluetooth permission categories.
   *
   * @return A {@link ScanResults} object containing the classified Bluetooth-related packages.
   */
  @SuppressWarnings("deprecation")
  @Override
  public ScanResults loadInBackground( ) {
    loadScanResults();
    // A new ScanResults wraps the same field lists, so it reflects whatever loadScanResults added
    // to them.
    cachedResults = new ScanResults(btOnlyPackages, bothPackages, adminOnlyPackages);
    return cachedResults;
  }
  /**
   * @brief Called when loading starts.
   * <p>
   * If cached results are available, they are delivered
   * immediately. Otherwise, it starts the loading process via {@code forceLoad()}.
   */
  @Override
  protected void onStartLoading( ) {
    if (cachedResults != null) {
      deliverResult(cachedResults);
    } else {
      forceLoad();
    }

  }
}
