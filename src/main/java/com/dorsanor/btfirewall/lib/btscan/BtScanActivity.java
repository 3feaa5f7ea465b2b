package com.dorsanor.btfirewall.lib.btscan;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.resourceids.DialogIdResources;
import app.resourceids.DialogLayoutResources;
import app.resourceids.StringIds;
import app.ids.ViewIds;
import navigation.BottomNavSetup;
import app.rating.AlertDialogFactory;
import sync.DeviceSyncer;
import app.insets.EdgeToEdgeHelper;
import navigation.NavigationHelper;
import bluetooth.firewall.FirewallPreferences;
import scan.AppListItem;
import scan.PackageScanTask;
import scan.ShowScanStateTask;
import scan.SetTotalCountTask;
import scan.UpdateProgressTask;
import scan.ScanCompleteTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shows scan progress and the saved scan results on one screen. The package walk in this class
 * only drives the progress views and saves the scan time. The list is filled from the database
 * through ScanResultLoader, so it shows what the last stored scan wrote.
 */
public final class BtScanActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<ScanResults> {
  /**
   * adapter and recyclerView are set in setupRecyclerView and used by showScanResults and
   * updateEmptyState, so they must exist before loader results are delivered.
   */
  private AppListAdapter adapter = null;
  private RecyclerView recyclerView = null;

  /**
   * @brief Set up the RecyclerView that lists the apps found by the scan.
   */
  private void setupRecyclerView() {
    //--------- Set up the RecyclerView
    recyclerView = findViewById(DialogIdResources.appList);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // Row clicks reach showAppDetailsDialog through the static helper, with this activity as the
    // dialog context.
    adapter = new AppListAdapter((app) -> {
      invokeShowDetails(BtScanActivity.this, app);
    });
    recyclerView.setAdapter(adapter);
  }
  /**
   * Sets up the bottom navigation bar for this scan activity.
   * <p>
   * This method delegates to {@link BottomNavSetup} with this activity, the value of
   * {@code getSupportFragmentManager()} and the {@link BottomNavigationView} from the layout.
   * </p>
   */
  private void setupBottomNavigation() {
    BottomNavigationView bottomNavigationView = findViewById(DialogIdResources.bottomNavigation);
    BottomNavSetup bottomNavSetup = new BottomNavSetup();
    bottomNavSetup.setup(this, getSupportFragmentManager(), bottomNavigationView);
  }
  /**
   * @brief Set up the toolbar for this scan activity.
   */
  private void setupToolbar() {
    //------- Set up the toolbar
    Toolbar toolbar = findViewById(ViewIds.toolbarId);
    setSupportActionBar(toolbar); // Set the toolbar as the support action bar
    toolbar.setTitle(StringIds.btScanTitle); // Set your custom title
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }
  /**
   * @brief Initializes the view elements of this scan activity.
   * <p>
   * Currently this only initializes the RecyclerView.
   */
  private void initViews() {
    setupRecyclerView();
  }
  /**
   * @brief Displays a dialog showing details about the selected app.
   * <p>
   * The dialog will vary depending on the category of the app.
   * The content of the dialog is generated using {@link AlertDialogFactory}.
   *
   * @param app The {@link AppListItem} instance containing the app's name, icon, and category.
   */
  private void showAppDetailsDialog(AppListItem app) {
    // Categories are matched against the same localized strings that showScanResults writes into
    // each item, so both places must use the same string ids. Any other text falls through to the
    // default details.
    String category = app.getCategory();
    AlertDialogFactory dialogFactory = new AlertDialogFactory();
    if (category.equals(getString(StringIds.bothCategory))) {
      dialogFactory.createDialog(this, app.getName(), app.getIcon(), StringIds.bothDetails).show();
    } else if (category.equals(getString(StringIds.adminOnlyCategory))) {
      dialogFactory.createDialog(this, app.getName(), app.getIcon(), StringIds.adminOnlyDetails).show();
    } else if (category.equals(getString(StringIds.btOnlyCategory))) {
      dialogFactory.createDialog(this, app.getName(), app.getIcon(), StringIds.btOnlyDetails).show();
    } else {
      dialogFactory.createDialog(this, app.getName(), app.getIcon(), StringIds.defaultDetails).show();
    }
  }
  /**
   * @brief Shows or hides the empty-state message view used when no results are available.
   *
   * @param visible true to make the empty view visible, false to hide it.
   */
  private void setEmptyViewVisible(boolean visible) {
    TextView emptyView = findViewById(DialogIdResources.emptyView);
    if (visible) {
      emptyView.setVisibility(View.VISIBLE);
    } else {
      emptyView.setVisibility(View.GONE);
    }
  }
  /**
   * @brief Shows or hides the loading indicator during scanning.
   *
   * @param visible true to make the loading view visible, false to hide it.
   */
  private void setLoadingVisible(boolean visible) {
    View statusView = findViewById(DialogIdResources.loadingView);
    if (visible) {
      statusView.setVisibility(View.VISIBLE);
    } else {
      statusView.setVisibility(View.GONE);
    }
  }
  /**
   * @brief Walks through all installed packages and reports the scan progress on the UI thread.
   * <p>
   * The scan time is saved before the packages are walked through.
   */
  private void scanInstalledPackages() {
    // Every view change here is posted with runOnUiThread, and the loop sleeps after each package,
    // so this method is meant to run off the UI thread.
    runOnUiThread(new ShowScanStateTask(this));
    //------------- Update preferences
    FirewallPreferences prefs = (FirewallPreferences) FirewallPreferences.getInstance(this);
    // The scan time is saved before the walk, so it is recorded even when the walk does not reach
    // the end.
    prefs.saveScanTimeNow();
    //--------- Scan the installed packages
    PackageManager packageManager = getPackageManager();
    List<PackageInfo> packages = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
    int totalCount = packages.size();
    // The counter starts at 0 and is increased only in onAppScanned on the UI thread, so the first
    // progress update shows 1 of totalCount.
    final AtomicInteger currentCount = new AtomicInteger();
    //--------- Show the total number of packages for this scan
    runOnUiThread(new SetTotalCountTask(this, totalCount ));
    //--------- Loop through packages and show progress
    for (PackageInfo packageInfo : packages) {
      // A destroyed screen (rotated or left) ends its walk here; a recreated one runs its own.
      if (isDestroyed()) {
        return;
      }
      CharSequence label = packageManager.getApplicationLabel(packageInfo.applicationInfo);
      String appName = label.toString();
      //--------- Show the actions which updates the progress
      runOnUiThread(new UpdateProgressTask(this,
        appName,
        currentCount,
        totalCount));
      //--------- Pause briefly between packages
      try {
        // Each package adds a 100 ms pause, so 200 packages take at least 20 seconds. An interrupt
        // is caught and the walk goes on with the next package.
        Thread.sleep(100);
      } catch (InterruptedException e) {
        //----Nothing to do here
      }
    }
    //----Scan complete
    runOnUiThread(new ScanCompleteTask(this));
  }
  /**
   * @brief Controls the visibility of the main scan result content area.
   *
   * @param visible true to show the content area, false to hide it.
   */
  private void setContentVisible(boolean visible) {
    View contentView = findViewById(DialogIdResources.contentView);
    if (visible) {
      contentView.setVisibility(View.VISIBLE);
    } else {
      contentView.setVisibility(View.GONE);
    }
  }
  /**
   * @brief Displays the results of a Bluetooth scan in a categorized list format.
   * <p>
   * This method combines app data from the three provided lists (both permissions,
   * admin-only and Bluetooth-only) and populates the RecyclerView with `AppListItem` objects.
   * It also updates a total count TextView to reflect the number of apps shown.
   */
  private void showScanResults(ScanResults scanResults) {
    // Items are listed in a fixed order: both permissions, then admin-only, then Bluetooth-only.
    // Packages with neither permission are not part of ScanResults and never appear here.
    PackageManager pm = getPackageManager();
    List<AppListItem> allItems = new ArrayList<>();
    //--------- Add items for packages with BOTH permissions
    ArrayList<PackageInfo> list = scanResults.bothPackages();
    for (PackageInfo packageInfo : list ) {
      ApplicationInfo appInfo = packageInfo.applicationInfo;
      Drawable icon = appInfo.loadIcon(pm);
      CharSequence label = pm.getApplicationLabel(appInfo);
      String appName = label.toString();
      String stats = getString(StringIds.bothCategory);
      allItems.add( new AppListItem(icon, appName, stats) );
    }
    //--------- Add items for packages with ADMIN_ONLY permissions
    list = scanResults.adminOnlyPackages();
    for (PackageInfo packageInfo : list ) {
      ApplicationInfo appInfo = packageInfo.applicationInfo;
      Drawable icon = appInfo.loadIcon(pm);
      CharSequence label = pm.getApplicationLabel(appInfo);
      String appName = label.toString();
      String stats = getString(StringIds.adminOnlyCategory);
      allItems.add( new AppListItem(icon, appName, stats) );
    }
    //--------- Add items for packages with BT_ONLY permissions
    list = scanResults.btOnlyPackages();
    for (PackageInfo packageInfo : list ) {
      ApplicationInfo appInfo = packageInfo.applicationInfo;
      Drawable icon = appInfo.loadIcon(pm);
      CharSequence label = pm.getApplicationLabel(appInfo);
      String appName = label.toString();
      String stats = getString(StringIds.btOnlyCategory);
      allItems.add( new AppListItem(icon, appName, stats) );
    }
    //--------- Update total count text
    TextView textCount = findViewById(DialogIdResources.appCount);
    // The count covers all three groups. With 4, 2 and 1 packages, the format receives 7.
    textCount.setText(String.format(getString(StringIds.appCountFormat), allItems.size()));
    //--------- Update the adapter with the new list
    adapter.setItems(allItems);
    //--------- Update visibility of empty view and RecyclerView
    updateEmptyState();
  }
  /**
   * @brief Updates the TextView that displays the name of the application currently being scanned.
   *
   * @param appLabel The display name (label) of the app currently being analyzed.
   */
  private void setCurrentAppName(String appLabel) {
    TextView currentAppView = findViewById(DialogIdResources.currentAppName);
    currentAppView.setText(appLabel);
  }
  /**
   * @brief Updates the progress bar to reflect scan progress.
   * <p>
   * Calculates the percent complete based on the current progress and total number of packages.
   *
   * @param total The total number of app packages being scanned.
   * @param progress The number of packages scanned so far.
   */
  private void updateProgress(int total, int progress) {
    ProgressBar progressBar = findViewById(DialogIdResources.scanProgress);
    // Float division keeps the fraction. Integer division would give 0 for every value below
    // total. For example, 37 of 150 gives 24.67, which the cast turns into 24.
    progressBar.setProgress((int) ((progress / (float) total) * 100));
  }
  /**
   * @brief Static helper to trigger scan completion UI updates.
   *
   * @param activity The active {@link BtScanActivity} instance.
   */
  public static void invokeScanComplete(BtScanActivity activity) {
    // These public static helpers let code outside this class reach the private methods. They
    // change views, so they must be called on the UI thread.
    activity.showScanComplete();
  }
  /**
   * @brief Static helper to set the total number of packages to be scanned.
   *
   * @param activity The active {@link BtScanActivity} instance.
   * @param total The total count of app packages.
   */
  public static void invokeSetTotal(BtScanActivity activity, int total) {
    activity.showTotalCount(total);
  }
  /**
   * @brief Static helper to notify the UI that an app has been scanned.
   * <p>
   * Updates progress bar and shows the current app name.
   *
   * @param activity The active {@link BtScanActivity} instance.
   * @param appName The name of the app currently being scanned.
   * @param currentCount The number of packages scanned so far.
   * @param totalCount The total number of packages to scan.
   */
  public static void invokeAppScanned(BtScanActivity activity, String appName, AtomicInteger currentCount, int totalCount) {
    activity.onAppScanned(appName, currentCount, totalCount);
  }
  /**
   * @brief Static helper to show the scanning UI and reset views before a scan begins.
   *
   * @param activity The active {@link BtScanActivity} instance.
   */
  public static void invokeShowScanning(BtScanActivity activity) {
    activity.showScanningState();
  }
  /**
   * @brief Static helper to begin scanning installed apps.
   *
   * @param activity The active {@link BtScanActivity} instance.
   */
  public static void invokeStartScan(BtScanActivity activity) {
    // startScan blocks for the whole walk, pausing after each package, so this helper must not be
    // called on the UI thread.
    activity.startScan();
  }
  /**
   * @brief Static helper to display a dialog for the given app.
   *
   * @param activity The active {@link BtScanActivity} instance.
   * @param app The {@link AppListItem} representing the app.
   */
  static void invokeShowDetails(BtScanActivity activity, AppListItem app) {
    activity.showAppDetailsDialog(app);
  }
  /**
   * @brief Starts the scanning process.
   * <p>
   * This method is a simple wrapper that calls the method responsible for
   * walking through the installed packages.
   */
  private void startScan() {
    scanInstalledPackages();
  }
  /**
   * @brief Shows the UI elements for the scanning process.
   * <p>
   * This includes showing the loading view and hiding the other main views
   * like the content and empty view, preparing the screen for scan progress display.
   */
  private void showScanningState() {
    setLoadingVisible(true);
    setContentVisible(false);
    setEmptyViewVisible(false);
  }
  /**
   * @brief Displays the total number of packages that will be scanned.
   *
   * @param totalCount The number of packages to be analyzed.
   */
  private void showTotalCount(int totalCount) {
    TextView totalPackages = findViewById(DialogIdResources.totalPackages);
    totalPackages.setText(String.format(getString(StringIds.totalPackagesFormat), totalCount));
  }
  /**
   * @brief Called when an app package has been scanned.
   * <p>
   * Updates the current app name and progress bar.
   *
   * @param appName The name of the app that was just scanned.
   * @param currentCount Atomic counter of scanned packages.
   * @param totalCount Total number of packages to scan.
   */
  private void onAppScanned(String appName, AtomicInteger currentCount, int totalCount) {
    setCurrentAppName(appName);
    // The shared counter is increased here, once per posted update, so the bar advances in the
    // order the updates were posted.
    updateProgress(totalCount, currentCount.incrementAndGet());
  }
  /**
   * @brief Updates the UI when the scan is complete.
   * <p>
   * Hides the loading view, shows the results view and shows the empty view only while the list
   * is empty.
   */
  private void showScanComplete() {
    setLoadingVisible(false);
    setContentVisible(true);
    setEmptyViewVisible(adapter.isEmpty());
    //--------- Run the device sync once the scan has finished.
    DeviceSyncer sync = new DeviceSyncer(this);
    sync.syncDevices(false);
  }
  /**
   * @brief Updates the empty state of the RecyclerView.
   * <p>
   * Toggles visibility of the empty message and RecyclerView based on whether
   * the adapter is empty.
   */
  private void updateEmptyState() {
    // A full refresh is needed because setItems replaces the whole list without notifying.
    adapter.notifyDataSetChanged();
    TextView emptyView = findViewById(DialogIdResources.emptyView);
    if (adapter.isEmpty()) {
      emptyView.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);
    } else {
      emptyView.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
    }
  }
  /**
   * Handles the "Up" button in the toolbar.
   * <p>
   * If {@link NavigationHelper} handles the navigation, {@code true} is returned;
   * otherwise the default behavior of the superclass is used.
   * </p>
   *
   * @return {@code true} if the navigation was handled by {@link NavigationHelper}, otherwise
   *         the result of {@code super.onSupportNavigateUp()}.
   */
  @Override
  public boolean onSupportNavigateUp() {
    if (NavigationHelper.navigateUp(this)) {
      return true;
    }
    return super.onSupportNavigateUp();
  }
  /**
   * Called by the Android framework when this Activity is first created.
   * <p>
   * Enables edge-to-edge display, inflates the layout, sets up the toolbar and bottom
   * navigation, starts the scan on a background thread, starts the loader for the
   * saved scan results and prepares the RecyclerView.
   * </p>
   * @param savedInstanceState The previously saved state of the activity, if available.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    EdgeToEdgeHelper.enableEdgeToEdge(this);

    setContentView(DialogLayoutResources.activityBtScan);
    //--------- Set up the toolbar
    setupToolbar();
    //--------- Set up the bottom navigation
    setupBottomNavigation();
    //---Start the scan in a background thread to avoid blocking the UI
    new Thread(new PackageScanTask(this)).start();

    //--------- Get the results of the scan
    LoaderManager.getInstance(this).initLoader(0, null, this);
    //--------- Set up the RecyclerView to show installed apps using Bluetooth
    initViews();
  }
  /**
   * Creates and returns a new {@link Loader} instance to load scan results in the background.
   * <p>
   * It provides an instance of {@link ScanResultLoader}, which loads
   * {@link ScanResults} from the database.
   *
   * @param id The ID of the loader (not used here).
   * @param args Optional arguments, not used here.
   * @return A new {@link Loader} instance to perform the background scan result query.
   */
  @Override
  public Loader<ScanResults> onCreateLoader(int id, Bundle args) {
    return new ScanResultLoader(this);
  }
  /**
   * Called by the Android framework when the loader is being reset.
   *
   * @param loader The loader that is being reset.
   */
  @Override
  public void onLoaderReset(Loader<ScanResults> loader) {
    //----Nothing to do here
  }
  /**
   * @brief Callback triggered when the loader has finished loading its data.
   * <p>
   * It passes the result to {@link #showScanResults(ScanResults)}, which updates the
   * UI and displays the categorized list of packages using Bluetooth permissions.
   *
   * @param loader The loader that has finished.
   * @param data   The {@link ScanResults} object containing the categorized Bluetooth-related
   *               packages, passed into the activity for UI update.
   */
  @Override
  public void onLoadFinished(@NonNull Loader<ScanResults> loader, ScanResults data) {
    showScanResults(data);
  }
}
