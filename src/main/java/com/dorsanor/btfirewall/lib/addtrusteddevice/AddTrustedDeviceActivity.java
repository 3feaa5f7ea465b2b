/*
 * Lets the user pick Bluetooth devices, from the paired list or from a discovery scan, and save
 * them as trusted. On Android 12 and later the nearby-devices permissions (request code 10) gate
 * both lists. On older versions, location permissions (request code 11) gate the scan. A scan
 * pauses event processing in the firewall preferences and asks for Bluetooth to be turned on
 * through ServiceToggleCallback. It then runs discovery through ScanCallback, which resumes
 * processing when discovery ends or fails. Checks in either list feed selectedDevices, which the
 * add action stores in FirewallDatabase after confirmation.
 */
package com.dorsanor.btfirewall.lib.addtrusteddevice;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bluetooth.BluetoothManagerProxy;

import sync.DeviceSyncer;

import app.bluetooth.BluetoothHelper;
import app.bluetooth.BluetoothScanner;

import navigation.BottomNavSetup;

import com.dorsanor.bluetooth.core.model.GenericBluetoothDevice;
import com.dorsanor.bluetooth.core.util.BluetoothTurnOnActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.dialog.ConfirmDialogFragment;

import bluetooth.firewall.FirewallHelper;
import bluetooth.firewall.FirewallPreferences;

import app.ids.ViewIds;

import app.insets.EdgeToEdgeHelper;

import navigation.NavigationHelper;

import permissions.AlertContext;
import permissions.AppSettingsOpener;
import permissions.SettingsDialogFragment;

import app.resourceids.DialogIdResources;
import app.resourceids.DialogLayoutResources;
import app.resourceids.ResMenus;
import app.resourceids.StringIds;

import app.firewall.storage.FirewallDatabase;

import java.util.ArrayList;
import java.util.List;

public class AddTrustedDeviceActivity
        extends
        BluetoothTurnOnActivity {

    /**
     * Created with the activity on the main thread, so work posted here from scan callbacks,
     * Bluetooth callbacks or the progress thread runs on the UI thread.
     */
    final Handler mainHandler = new Handler();
    /**
     * Backing list of the found-devices adapter. ScanCallback appends to it, and
     * setupRecyclerViews swaps in a new empty list. It stays null until the first refresh.
     */
    List<GenericBluetoothDevice> foundDevices = null;
    TrustedDeviceAdapter deviceAdapter = null;

    /**
     * Picks from both lists share this one list: a check adds the device and an uncheck removes
     * it.
     */
    private final List<GenericBluetoothDevice> selectedDevices = new ArrayList<>();
    /**
     * Each pick whose address FirewallHelper reports as already listed is skipped. The others each
     * get a trusted-device row and a log entry naming the device and its address. The toast
     * appears even when every pick was skipped. The database closes in finally, and
     * selectedDevices is cleared only if saving did not throw.
     */
    private void saveSelectedDevices() {
        FirewallDatabase db = new FirewallDatabase(this);
        try {
            for (GenericBluetoothDevice device : selectedDevices) {
                String name = device.getName();
                String address = device.getAddress();
                String deviceClass = device.getDeviceClass();
                if (!FirewallHelper.isDeviceListed(this, address)) {
                    db.insertTrustedDevice(address, name, deviceClass);
                    db.insertFirewallLog(getString(StringIds.log_trusted_device_added) + " " + name + " (" + address + ")");
                }
            }
            Toast.makeText(getApplicationContext(), StringIds.trusted_devices_saved, Toast.LENGTH_SHORT).show();
        } finally {
            db.close();
        }
        selectedDevices.clear();
    }

    // Runtime permissions ---------------------------------------
    private void requestLocationPermissions() {
        // Collects only the location permissions still missing, so a later request asks for just
        // those.
        AlertContext alertContext
                = new AlertContext(AddTrustedDeviceActivity.this);
        List<String> permissionsToRequest = new ArrayList<>();
        if (!alertContext.isGranted(
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            permissionsToRequest.add(
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (!alertContext.isGranted(
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissionsToRequest.add(
                    Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // With nothing missing, the scan flow starts at once without any dialog.
        if (permissionsToRequest.isEmpty()) {
            startAddFlow();
        } else {
            // A permission marked denied by an earlier result sends the user to the settings
            // dialog instead of asking again. Otherwise a rationale comes before the system
            // prompt.
            if (alertContext.wasDenied(Manifest.permission.ACCESS_COARSE_LOCATION)
                    || alertContext.wasDenied(Manifest.permission.ACCESS_FINE_LOCATION)) {
                showSettingsDialog(11,
                        getString(StringIds.location_permission_settings));
            } else {
                showPermissionRationale(11,
                        permissionsToRequest,
                        getString(StringIds.location_permission_rationale));
            }
        }
    }

    /**
     * Makes the same decision as requestLocationPermissions for the two Android 12 Bluetooth
     * permissions. With both granted the lists are filled; otherwise the settings dialog or the
     * rationale follows.
     */
    private void requestBluetoothPermissions() {
        List<String> permissionsToRequest = new ArrayList<>();
        AlertContext alertContext
                = new AlertContext(AddTrustedDeviceActivity.this);
        if (!alertContext.isGranted(
                Manifest.permission.BLUETOOTH_SCAN)) {
            permissionsToRequest.add(
                    Manifest.permission.BLUETOOTH_SCAN);
        }
        if (!alertContext.isGranted(
                Manifest.permission.BLUETOOTH_CONNECT)) {
            permissionsToRequest.add(
                    Manifest.permission.BLUETOOTH_CONNECT);
        }
        if (permissionsToRequest.isEmpty()) {
            continueAfterNearbyGranted();
        } else {
            if (alertContext.wasDenied(Manifest.permission.BLUETOOTH_SCAN)
                    || alertContext.wasDenied(Manifest.permission.BLUETOOTH_CONNECT)) {
                showSettingsDialog(10,
                        getString(StringIds.nearby_permission_settings));
            } else {
                showPermissionRationale(10,
                        permissionsToRequest,
                        getString(StringIds.nearby_permission_rationale));
            }
        }
    }

    /**
     * Shows a non-cancelable rationale. Accepting logs the request and asks the system for the
     * given permissions under requestCode, and the answer arrives in onRequestPermissionsResult.
     * Declining with code 10 logs and finishes the activity. Declining with code 11 only logs that
     * scanning is off and keeps the screen open.
     */
    private void showPermissionRationale(
            int requestCode,
            List<String> permissionsToRequest,
            String rationale) {
        ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(
                getString(StringIds.permission_required),
                rationale);
        dialogFragment.setListener(
                new ConfirmDialogFragment.ChoiceListener() {
                    @Override
                    public void onPositive() {
                        DeviceSyncer manager = new DeviceSyncer(
                                        AddTrustedDeviceActivity.this);
                        manager.logPermissionRequested("add_trusted_device");

                        ActivityCompat.requestPermissions(
                                AddTrustedDeviceActivity.this,
                                permissionsToRequest.toArray(new String[0]),
                                requestCode);
                    }

                    @Override
                    public void onNegative() {
                        switch (requestCode) {
                            case 10: {
                                DeviceSyncer deviceSyncManager = new DeviceSyncer(
                                                AddTrustedDeviceActivity.this);
                                String logEvent = "add_trusted_device_nearby";
                                deviceSyncManager.logRationaleDeclined(logEvent);
                                logAddAndFinish();
                                break;
                            }
                            case 11: {
                                DeviceSyncer deviceSyncManager = new DeviceSyncer(
                                                AddTrustedDeviceActivity.this);
                                String logEvent = "add_trusted_device_location";
                                deviceSyncManager.logRationaleDeclined(logEvent);
                                logScanDisabled();
                                break;
                            }
                        }
                    }
                });
        // With cancel turned off, back presses and outside taps do not dismiss the dialog, so one
        // of its two buttons decides the outcome.
        dialogFragment.setCancelable(false);
        dialogFragment.show(
                getSupportFragmentManager(),
                "first_time_permissions_dialog");
    }

    /**
     * Called from ServiceToggleCallback once the Bluetooth request returns a result. Discovery
     * events go to a new ScanCallback bound to this activity.
     */
    void startDeviceScan() {
        BluetoothHelper btManager = new BluetoothHelper(this);
        BluetoothScanner.DiscoveryListener discoveryCallback = new ScanCallback(this);
        btManager.startDiscovery(discoveryCallback);
    }

    // Progress bar animation ------------------------------------
    private void runProgressAnimation() {
        animateProgress();
    }

    /**
     * Runs through mainHandler at the end of the animation. It hides the bar and rewinds it to 0
     * for the next scan.
     */
    private void resetProgressBar(ProgressBar progressBar) {
        showProgress(false);
        progressBar.setProgress(0);
    }


    private void logScanDisabled() {
        DeviceSyncer deviceSyncManager = new DeviceSyncer(
                        this);
        String logEvent = "add_trusted_device_scan";
        deviceSyncManager.logFeatureDisabled(logEvent);
    }

    /**
     * Used whenever the nearby-devices permissions are refused, so that refusal ends the screen.
     */
    private void logAddAndFinish() {
        DeviceSyncer deviceSyncManager = new DeviceSyncer(
                        this);
        String logEvent = "add_trusted_device";
        deviceSyncManager.logFeatureDisabled(logEvent);
        finish();
    }

    private void resumeLocationFlow() {
        startAddFlow();
    }

    /**
     * Both lists are rebuilt once the Bluetooth permissions are in place.
     */
    private void continueAfterNearbyGranted() {
        refreshAll();
    }

    /**
     * Clears the process-this-event flag before Bluetooth is turned on. The flag is set again when
     * discovery finishes or fails, or when turning Bluetooth on reports an error.
     */
    private void startAddFlow() {
        pauseFirewall();
        turnOnBluetooth(new ServiceToggleCallback(this));
    }

    /**
     * A new adapter is built on each call. Its rows start unchecked, so the picks made in the
     * replaced list leave selectedDevices.
     */
    void showPairedDevices() {
        List<GenericBluetoothDevice> pairedDevices
                = BluetoothManagerProxy.getInstance(this).getPairedDevices();
        //feed data to recyclerview
        RecyclerView recyclerView = findViewById(DialogIdResources.paired_devices_list);
        // Unchecks the previous adapter before it is replaced.
        if (recyclerView.getAdapter() != null) {
            ((TrustedDeviceAdapter) recyclerView.getAdapter()).uncheckAll();
        }
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        TrustedDeviceAdapter mAdapter =
                new TrustedDeviceAdapter(
                        new TrustedDeviceAdapter.DeviceActionListener() {

                            @Override
                            public void onDeviceUntrusted(GenericBluetoothDevice device) {
                                selectedDevices.remove(device);
                            }

                            @Override
                            public void onDeviceTrusted(GenericBluetoothDevice device) {
                                selectedDevices.add(device);
                            }
                        });

        recyclerView.setAdapter(mAdapter);
        mAdapter.setDevices(pairedDevices);

        //hide views
        TextView noDevices = findViewById(DialogIdResources.no_paired_devices_text);
        // An empty paired list shows a message that tells Bluetooth being off apart from having no
        // paired devices.
        if (pairedDevices.isEmpty()) {
            showEmptyPairedState();
            recyclerView.setVisibility(View.GONE);
        } else {
            noDevices.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * foundDevices is replaced with a new empty list, which drops earlier scan results and
     * their picks. This happens on every refreshAll, including each onResume.
     */
    private void setupRecyclerViews() {
        // Clears the checks on the old found-devices adapter before a new one replaces it.
        if (deviceAdapter != null) {
            deviceAdapter.uncheckAll();
        }
        foundDevices = new ArrayList<>();
        RecyclerView recyclerViewDevices = findViewById(DialogIdResources.found_devices_list);
        LinearLayoutManager linearLayoutManagerDevices = new LinearLayoutManager(this);
        // Reverse layout together with stack-from-end lists the items last to first from the top,
        // so each newly found device appears first.
        linearLayoutManagerDevices.setReverseLayout(true);
        linearLayoutManagerDevices.setStackFromEnd(true);
        recyclerViewDevices.setLayoutManager(linearLayoutManagerDevices);
        deviceAdapter = new TrustedDeviceAdapter(
                new TrustedDeviceAdapter.DeviceActionListener() {

                    @Override
                    public void onDeviceUntrusted(GenericBluetoothDevice device) {
                        selectedDevices.remove(device);
                    }

                    @Override
                    public void onDeviceTrusted(GenericBluetoothDevice device) {
                        selectedDevices.add(device);
                    }
                });
        recyclerViewDevices.setAdapter(deviceAdapter);
        deviceAdapter.setDevices(foundDevices);
        // Called here so the no-devices or Bluetooth-off message shows before any scan result
        // arrives.
        updateEmptyState();
    }

    private void setupBottomNavigation() {
        BottomNavigationView bottomNavigationView = findViewById(DialogIdResources.bottom_navigation);
        new BottomNavSetup().setup(AddTrustedDeviceActivity.this,
                getSupportFragmentManager(),
                bottomNavigationView);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(ViewIds.toolbarId);
        setSupportActionBar(toolbar);
        toolbar.setTitle(StringIds.add_trusted_devices);
        // getSupportActionBar is not null here because the toolbar was just set as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Rebuilds the paired list first, then the found list. It is reached from the onCreate
     * permission path and from each onResume that has the permissions, so a first launch rebuilds
     * both lists twice.
     */
    private void refreshAll() {
        showPairedDevices();
        setupRecyclerViews();
    }

    /**
     * Saving happens only on confirm. Cancelling leaves selectedDevices unchanged, so the add
     * action can be tried again.
     */
    private void showAddConfirmation() {
        String message = getString(StringIds.add_trusted_devices_message);
        com.dorsanor.btfirewall.lib.addtrusteddevice.ConfirmDialogFragment confirmDialogFragment = com.dorsanor.btfirewall.lib.addtrusteddevice.ConfirmDialogFragment.newInstance(
                getString(StringIds.add_trusted_devices) + " ?",
                message);
        confirmDialogFragment.setListener(
                new com.dorsanor.btfirewall.lib.addtrusteddevice.ConfirmDialogFragment.ConfirmListener() {
                    @Override
                    public void onCancelled() {
                    }
                    @Override
                    public void onConfirmed() {
                        saveSelectedDevices();
                    }
                });
        confirmDialogFragment.show(getSupportFragmentManager(),
                "add_trusted_devices_bottom_sheet");
    }

    /**
     * Looks up the bar immediately but changes its visibility through mainHandler, so scan
     * callbacks on other threads can call it.
     */
    void showProgress(boolean shown) {
        ProgressBar progressBar = findViewById(DialogIdResources.scan_progress);
        mainHandler.post(
                () -> setProgressVisibility(shown, progressBar));
    }

    /**
     * Bluetooth being off takes precedence: a disabled adapter shows the Bluetooth-off text rather
     * than the no-paired-devices text.
     */
    private void showEmptyPairedState() {
        TextView noDevices = findViewById(DialogIdResources.no_paired_devices_text);
        if (BluetoothManagerProxy.getInstance(this).isEnabled()) {
            noDevices.setText(getString(StringIds.no_paired_devices));
        } else {
            noDevices.setText(getString(StringIds.bluetooth_off_paired_devices));
        }
        noDevices.setVisibility(View.VISIBLE);
    }

    /**
     * Dismissing has the same outcome as declining the rationale for that code: 10 finishes the
     * screen and 11 only logs that scanning is off. Opening settings closes this screen.
     */
    private void showSettingsDialog(
            final int requestCode,
            final String reason) {
        SettingsDialogFragment settingsDialogFragment = SettingsDialogFragment.newInstance(
                getString(StringIds.permission_required),
                reason);
        settingsDialogFragment.setListener(
                new SettingsDialogFragment.ChoiceListener() {
                    @Override
                    public void onDismissed() {
                        switch (requestCode) {
                            case 10: {
                                logAddAndFinish();
                                break;
                            }
                            case 11: {
                                logScanDisabled();
                                break;
                            }
                        }
                    }
                    @Override
                    public void onOpenSettings() {
                        openAppSettingsAndClose();
                    }
                });
        settingsDialogFragment.show(
                getSupportFragmentManager(),
                "show_settings_dialog");
    }

    /**
     * The activity finishes right after opening app settings, so returning from settings does not
     * bring back this screen instance.
     */
    private void openAppSettingsAndClose() {
        DeviceSyncer deviceSyncManager = new DeviceSyncer(
                        this);
        String logEvent = "add_trusted_device";
        deviceSyncManager.logSettingsOpened(logEvent);
        AppSettingsOpener settingsOpener =
                new AppSettingsOpener();
        settingsOpener.open(this);
        finish();
    }

    private void onAddTrustedDeviceRequested() {
        checkAddPermissions();
    }

    /**
     * Paired with resumeFirewall. ScanCallback calls that when discovery finishes or fails, and
     * ServiceToggleCallback calls it when turning Bluetooth on reports an error.
     */
    private void pauseFirewall() {
        FirewallPreferences preferences =
                (FirewallPreferences)
                        FirewallPreferences.getInstance(this);
        preferences.setProcessThisEvent(false);
    }

    void resumeFirewall() {
        FirewallPreferences preferences =
                (FirewallPreferences)
                        FirewallPreferences.getInstance(this);
        preferences.setProcessThisEvent(true);
    }

    /**
     * The animation sleeps between steps, so it runs on its own thread and touches the bar only
     * through mainHandler.
     */
    void runBackgroundTask() {
        Thread backgroundTask = new Thread(this::runProgressAnimation);
        backgroundTask.start();
    }

    /**
     * Runs up to 100 steps, each posting the read progress plus one and then sleeping 100 ms, so a
     * bar starting at 0 fills in about ten seconds. Once progress reads 100, the remaining
     * iterations neither post nor sleep. An interrupt only cuts the current sleep short, and the
     * loop goes on.
     */
    private void animateProgress() {
        final ProgressBar bar = findViewById(DialogIdResources.scan_progress);
        final int stepCount = 100;
        for (int iteration = 1; iteration <= stepCount; iteration++) {
            final int progressValue = bar.getProgress();
            if (progressValue < stepCount) {
                mainHandler.post(
                        () -> incrementProgress(bar, progressValue));
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ignored) {
                }
            }
        }
        // Posted after the loop, so hiding and rewinding run after the step updates already queued
        // on the handler.
        mainHandler.post(() -> resetProgressBar(bar));
    }




    public static void setProgressVisibility(boolean shown, ProgressBar progressBar) {
        if (shown) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Sets rather than adds: the value is the progress the worker read plus one, so 41 becomes 42.
     */
    public static void incrementProgress(ProgressBar bar, int progressValue) {
        bar.setProgress(progressValue + 1);
    }

    /**
     * Refreshes the adapter and then picks one of three states. Bluetooth off wins over an empty
     * list, and the list itself shows only when it is non-empty and Bluetooth is on.
     */
    void updateEmptyState() {
        deviceAdapter.notifyDataSetChanged();
        RecyclerView recyclerView =
                findViewById(DialogIdResources.found_devices_list);
        TextView noDevices = findViewById(DialogIdResources.no_found_devices_text);
        if (!BluetoothManagerProxy.getInstance(this).isEnabled()) {
            noDevices.setText(getString(StringIds.bluetooth_off_scan));
            noDevices.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else if (foundDevices.isEmpty()) {
            noDevices.setText(getString(StringIds.no_devices_found));
            noDevices.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noDevices.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Below Android 12 a scan first needs location permission. From Android 12 the nearby
     * permissions were checked when the screen opened, so the flow starts directly.
     */
    protected void checkAddPermissions() {
        if (android.os.Build.VERSION.SDK_INT <
                android.os.Build.VERSION_CODES.S) {
            //check location permission
            requestLocationPermissions();
        } else {
            startAddFlow();
        }
    }

    /**
     * From Android 12 the lists wait for BLUETOOTH_SCAN and BLUETOOTH_CONNECT; older versions fill
     * them at once.
     */
    protected void checkScanPermissions() {
        if (android.os.Build.VERSION.SDK_INT
                >= android.os.Build.VERSION_CODES.S) {
            requestBluetoothPermissions();
        } else {
            continueAfterNearbyGranted();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // NavigationHelper gets the first chance to handle up navigation. The default behaviour
        // runs only if it returns false.
        if (NavigationHelper.handleBack(this)) {
            return true;
        }
        return super.onSupportNavigateUp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeHelper.enableEdgeToEdge(this);
        setContentView(DialogLayoutResources.activity_add_trusted_device);
        setupToolbar();
        setupBottomNavigation();
        checkScanPermissions();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(ResMenus.add_trusted_device, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == DialogIdResources.action_add) {
            // An empty selection only shows a toast, since there is nothing to confirm.
            if (selectedDevices.size() == 0) {
                String message = getString(StringIds.no_devices_selected);
                Toast.makeText(this,
                        message,
                        Toast.LENGTH_SHORT)
                        .show();
            } else {
                showAddConfirmation();
            }
            return true;
        } else if (id == DialogIdResources.action_scan) {
            //check location permission
            onAddTrustedDeviceRequested();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        AlertContext alertContext
                = new AlertContext(AddTrustedDeviceActivity.this);
        boolean isScanPermissionGranted = true;
        // BLUETOOTH_SCAN exists only from Android 12, so on older versions the flag stays true.
        // When the permission is missing, discovery state is not queried and the scan item keeps
        // its previous enabled state.
        if (android.os.Build.VERSION.SDK_INT >=
                android.os.Build.VERSION_CODES.S) {
            isScanPermissionGranted = alertContext.isGranted(
                    Manifest.permission.BLUETOOTH_SCAN);
        }
        if (isScanPermissionGranted) {
            boolean isDiscovering = BluetoothManagerProxy.getInstance(
                    AddTrustedDeviceActivity.this).isDiscovering();
            // Each time the menu is prepared, the scan item is disabled while discovery runs and
            // enabled otherwise.
            if (isDiscovering) {
                MenuItem item = menu.findItem(DialogIdResources.action_scan);
                item.setEnabled(false);
            } else {
                MenuItem item = menu.findItem(DialogIdResources.action_scan);
                item.setEnabled(true);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Among the results, only explicit PERMISSION_DENIED entries count as refusals. Each one is
     * marked so that the next request goes to the settings dialog. An empty results array means the
     * request was interrupted or cancelled, so it counts as refused.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,
                permissions,
                grantResults);
        // For example, a Bluetooth request whose second result is DENIED marks that permission
        // denied and sets this to false. The code then logs the denial and finishes the screen.
        boolean allGranted = grantResults.length > 0;
        AlertContext alertContext
                = new AlertContext(AddTrustedDeviceActivity.this);
        switch (requestCode) {
            case 10: {
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_DENIED)
                    {
                        continue;
                    }
                    alertContext.markDenied(permissions[i]);
                    allGranted = false;
                }
                if (allGranted) {
                    DeviceSyncer deviceSyncManager = new DeviceSyncer(
                                this);
                    String logEvent = "add_trusted_device_nearby_perm";
                    deviceSyncManager.logPermissionGranted(logEvent);
                    continueAfterNearbyGranted();
                } else { // failed, so exit here
                    DeviceSyncer deviceSyncManager = new DeviceSyncer(
                                this);
                    String logEvent = "add_trusted_device_nearby_perm";
                    deviceSyncManager.logPermissionDenied(logEvent);
                    logAddAndFinish();
                }
                break;
            }
            // A refused location request keeps the screen open and only logs that scanning is off.
            case 11: {
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_DENIED)
                    {
                        continue;
                    }
                    alertContext.markDenied(permissions[i]);
                    allGranted = false;
                }
                if (allGranted) {
                    //permission granted so scanning...
                    DeviceSyncer deviceSyncManager = new DeviceSyncer(
                                this);
                    String logEvent = "add_trusted_device_location";
                    deviceSyncManager.logPermissionGranted(logEvent);
                    resumeLocationFlow();
                } else {
                    DeviceSyncer deviceSyncManager = new DeviceSyncer(
                                this);
                    String logEvent = "add_trusted_device_location";
                    deviceSyncManager.logPermissionDenied(logEvent);
                    logScanDisabled();
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // From Android 12 the lists are not rebuilt without both Bluetooth permissions. The
        // permission flow started in onCreate fills them once granted.
        if ((Build.VERSION.SDK_INT
                >= Build.VERSION_CODES.S)) {
            AlertContext alertContext
                    = new AlertContext(AddTrustedDeviceActivity.this);
            boolean isScanPermissionGranted =
                    alertContext.isGranted(
                            Manifest.permission.BLUETOOTH_SCAN);
            boolean isConnectPermissionGranted =
                    alertContext.isGranted(
                            Manifest.permission.BLUETOOTH_CONNECT);
            if (!isScanPermissionGranted
                    || !isConnectPermissionGranted) {
                return;
            }
        }
        refreshAll();
    }
}
