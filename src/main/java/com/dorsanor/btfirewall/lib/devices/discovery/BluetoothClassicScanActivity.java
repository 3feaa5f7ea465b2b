/*
 * Bluetooth classic scan screen that first obtains the runtime permissions discovery needs, then
 * drives the DiscoveryViewModel. onCreate calls the overridable setupScreen, creates the view
 * model and picks permissions by platform level: nearby-device permissions under code 10 from
 * Android 12, location under code 11 before it. A grant is logged and marks the view model
 * started. A denial is logged, posts a message and closes the screen. A permanent denial opens a
 * settings dialog. startScan pauses the firewall and turns Bluetooth on with a DiscoveryCallback,
 * which reports back on uiHandler.
 */
package com.dorsanor.btfirewall.lib.devices.discovery;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.dorsanor.bluetooth.core.util.BluetoothTurnOnActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import navigation.BottomNavSetup;
import app.firewall.ui2.DeviceViewModelFactory;
import androidx.core.app.ActivityCompat;

import permissions.AlertContext;
import dialog.PermissionListener;
import dialog.PermissionRequester;
import permissions.SettingsDialogFragment;
import permissions.AppSettingsOpener;
import app.ids.ViewIds;
import app.insets.EdgeToEdgeHelper;
import navigation.NavigationHelper;
import app.resourceids.DialogIdResources;
import app.resourceids.DialogLayoutResources;
import app.resourceids.StringIds;
import sync.DeviceSyncer;
import sync.SyncEventLogger;

import discovery.ui.callbacks.ScanActivityDeviceTask;
import discovery.ui.callbacks.ScanActivityStateObserver;

import java.util.ArrayList;
import java.util.List;

public class BluetoothClassicScanActivity extends BluetoothTurnOnActivity {

    /**
     * Activity-scoped, so a fragment that asks ViewModelProvider for DiscoveryViewModel with this
     * activity as owner gets this same instance.
     */
    private DiscoveryViewModel viewModel = null;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds it, which for an
     * activity is the main thread, so tasks posted here run on the UI thread.
     */
    private final Handler uiHandler = new Handler();


    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        EdgeToEdgeHelper.enableEdgeToEdge(this);

        // viewModel is still null at this point, so setupScreen and its overrides cannot use it.
        // DevicesActivity overrides this with its tabbed layout.
        setupScreen();
        setupViewModel();

        // Runs last so that the granted path, which calls viewModel.markStarted, finds the view
        // model already set.
        checkPermissionsForScan();
    }


    /** Lays out the screen that hosts the scan fragment; DevicesActivity lays out its tabs. */
    protected void setupScreen() {
        setContentView(DialogLayoutResources.activityClassicScan);
        setupToolbar();
        setupBottomNav();
    }


    /* ---------------- VIEW MODEL ---------------- */

    private void setupViewModel() {

        DeviceViewModelFactory factory =
                new DeviceViewModelFactory(this);

        viewModel =
                new ViewModelProvider(this, factory)
                        .get(DiscoveryViewModel.class);

        // The observer is bound to this activity's lifecycle, so it gets updates only while the
        // activity is at least started.
        viewModel.pendingReadyEvents
                .observe(this, new ScanActivityStateObserver(this));
    }


    /* ---------------- PERMISSIONS ---------------- */

    protected void checkPermissionsForScan() {

        // Android 12 (API 31) replaced the location requirement for discovery with the
        // nearby-device permissions BLUETOOTH_SCAN and BLUETOOTH_CONNECT.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {

            // Codes 10 and 11 are matched by the switch statements in onScanPermissionsGranted and
            // onScanPermissionsDenied, and those methods ignore any other code.
            requestScanPermissions(10);

        } else {

            requestLocationPermissions(11);
        }
    }

    private void requestScanPermissions(final int requestCode) {

        // Final so the anonymous listener can capture it.
        final List<String> permissions = new ArrayList<>();

        permissions.add(Manifest.permission.BLUETOOTH_SCAN);
        permissions.add(Manifest.permission.BLUETOOTH_CONNECT);

        new PermissionRequester()
                .request(
                        this,
                        getSupportFragmentManager(),
                        permissions,
                        getString(StringIds.permissionTitle),
                        getString(StringIds.nearbyPermissionMessage),
                        new PermissionListener() {

                            @Override
                            public void onRequest(List<String> requested) {
                                // Requests the full captured list rather than the requested
                                // argument, and reuses the same code so onRequestPermissionsResult
                                // can route the answer.
                                ActivityCompat.requestPermissions(
                                        BluetoothClassicScanActivity.this,
                                        permissions.toArray(new String[0]),
                                        requestCode);
                            }

                            @Override
                            public void onDenied(List<String> denied) {
                                // An ordinary denial takes the same path as a denied system
                                // result: record it, post a message, finish.
                                dispatchPermissionDenied(
                                        BluetoothClassicScanActivity.this,
                                        requestCode);
                            }

                            @Override
                            public void onGranted(List<String> granted) {
                                dispatchPermissionGranted(
                                        BluetoothClassicScanActivity.this,
                                        requestCode);
                            }

                            @Override
                            public void onDeniedPermanently(List<String> denied) {

                                // Asking again cannot undo a permanent denial, so the user is sent
                                // to a dialog that offers the app settings.
                                dispatchSettingsDialog(
                                        BluetoothClassicScanActivity.this,
                                        requestCode,
                                        getString(StringIds.nearbyPermissionSettingsMessage));
                            }
                        });
    }


    /**
     * Same flow as requestScanPermissions, but with coarse and fine location and code 11, so
     * results land in the location branches.
     */
    private void requestLocationPermissions(final int requestCode) {

        final List<String> permissions = new ArrayList<>();

        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);

        new PermissionRequester()
                .request(
                        this,
                        getSupportFragmentManager(),
                        permissions,
                        getString(StringIds.permissionTitle),
                        getString(StringIds.locationPermissionMessage),
                        new PermissionListener() {

                            @Override
                            public void onRequest(List<String> requested) {
                                ActivityCompat.requestPermissions(
                                        BluetoothClassicScanActivity.this,
                                        permissions.toArray(new String[0]),
                                        requestCode);
                            }

                            @Override
                            public void onDenied(List<String> denied) {
                                dispatchPermissionDenied(
                                        BluetoothClassicScanActivity.this,
                                        requestCode);
                            }

                            @Override
                            public void onGranted(List<String> granted) {
                                dispatchPermissionGranted(
                                        BluetoothClassicScanActivity.this,
                                        requestCode);
                            }

                            @Override
                            public void onDeniedPermanently(List<String> denied) {

                                dispatchSettingsDialog(
                                        BluetoothClassicScanActivity.this,
                                        requestCode,
                                        getString(StringIds.locationPermissionSettingsMessage));
                            }
                        });
    }


    /**
     * The result is judged by request code. One denied entry makes the whole request denied, and
     * each denied permission gets its own notice. Empty arrays mean the request was interrupted or
     * cancelled, so it counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        AlertContext ctx = new AlertContext(this);

        boolean granted = grantResults.length > 0;

        // Example: permissions [BLUETOOTH_SCAN, BLUETOOTH_CONNECT] with results [GRANTED, DENIED]
        // show one notice for BLUETOOTH_CONNECT and leave granted false, so code 10 goes down the
        // denied path.
        for (int i = 0; i < permissions.length; i++) {

            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                ctx.showDenied(permissions[i]);
                granted = false;
            }
        }

        if (granted) {
            onScanPermissionsGranted(requestCode);
        } else {
            onScanPermissionsDenied(requestCode);
        }
    }


    private void onScanPermissionsDenied(int requestCode) {

        // A new DeviceSyncer is made for each outcome and used through its SyncEventLogger
        // interface to record which request was refused.
        SyncEventLogger recorder = new DeviceSyncer(this);

        switch (requestCode) {

            // The string keys tell the location request (11) apart from the nearby-device request
            // (10) in the recorded events.
            case 11:

                recorder.recordDenied("bt_classic_scan_activity_location");

                postStatusMessage(getString(StringIds.locationPermissionDeniedMessage));

                // Closing the screen is the denied outcome. The status message was posted to
                // uiHandler and runs on a later pass of the main loop.
                finish();

                break;

            case 10:

                recorder.recordDenied("bt_classic_scan_activity_nearby");

                postStatusMessage(getString(StringIds.nearbyPermissionDeniedMessage));

                finish();

                break;
        }
    }


    private void onScanPermissionsGranted(int requestCode) {

        SyncEventLogger recorder = new DeviceSyncer(this);

        switch (requestCode) {

            case 11:

                recorder.recordGranted("bt_classic_scan_activity_location");

                // Both grant branches end the same way, and only the recorded key differs.
                viewModel.markStarted();

                break;

            case 10:

                recorder.recordGranted("bt_classic_scan_activity_nearby");

                viewModel.markStarted();

                break;
        }
    }


    /* ---------------- CALLBACKS ---------------- */

    private void onEnableResult(Boolean enabled) {

        // Only a true result starts a scan, and false leaves everything as it is.
        if (enabled) {
            startScan();
        }
    }


    private void showToast(String msg) {

        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }


    /* ---------------- TOOLBAR ---------------- */

    private void setupToolbar() {

        Toolbar tb = findViewById(ViewIds.toolbarId);

        setSupportActionBar(tb);

        // Passes a string resource id, and the toolbar resolves the text.
        tb.setTitle(StringIds.classicScanTitle);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    /* ---------------- NAV ---------------- */

    @Override
    public boolean onSupportNavigateUp() {

        if (NavigationHelper.handleUpNavigation(this)) {
            return true;
        }

        return super.onSupportNavigateUp();
    }

    /**
     * The dialog cannot be cancelled by a back press or an outside touch, so it ends only through
     * one of the two listener choices. Dismissing it counts as a denial for the same request code
     * and so closes the screen.
     */
    private void showSettingsDialog(int requestCode, String msg) {

        SettingsDialogFragment dialog =
                SettingsDialogFragment.newInstance(
                        getString(StringIds.permissionTitle),
                        msg);

        dialog.setListener(new SettingsDialogFragment.ChoiceListener() {

            @Override
            public void onDismissed() {
                dispatchPermissionDenied(BluetoothClassicScanActivity.this,
                        requestCode);
            }

            @Override
            public void onOpenSettings() {
                dispatchOpenSettings(
                        BluetoothClassicScanActivity.this);
            }
        });

        dialog.setCancelable(false);

        dialog.show(getSupportFragmentManager(), "show_settings_dialog");
    }

    private void openAppSettings() {
        new AppSettingsOpener().open(this);
    }

    private void postStatusMessage(String msg) {
        // Posted rather than run directly, so the message task runs after the current callback
        // returns.
        uiHandler.post(new ScanActivityDeviceTask(this, msg));
    }

    private void setupBottomNav() {

        BottomNavigationView nav =
                findViewById(DialogIdResources.bottomNavigation);

        BottomNavSetup setup = new BottomNavSetup();
        setup.setup(this, getSupportFragmentManager(), nav);
    }

    private void startScan() {
        // The firewall is paused before Bluetooth is turned on, and DiscoveryCallback resumes it
        // if enabling fails.
        viewModel.pauseFirewall();

        // The callback reports on uiHandler, so its results come back on the main thread.
        turnOnBluetooth(new DiscoveryCallback(this));
    }


    /**
     * Package-level accessors let DiscoveryCallback use the handler and view model without
     * widening their fields.
     */
    static Handler getUiHandler(BluetoothClassicScanActivity activity) {
        return activity.uiHandler;
    }

    static DiscoveryViewModel getViewModel(BluetoothClassicScanActivity activity) {
        return activity.viewModel;
    }

    static void dispatchPermissionDenied(BluetoothClassicScanActivity activity,
                                         int requestCode) {
        activity.onScanPermissionsDenied(requestCode);
    }

    static void dispatchPermissionGranted(BluetoothClassicScanActivity activity,
                                          int requestCode) {
        activity.onScanPermissionsGranted(requestCode);
    }

    static void dispatchSettingsDialog(BluetoothClassicScanActivity activity,
                                       int requestCode,
                                       String message) {
        activity.showSettingsDialog(requestCode, message);
    }

    static void dispatchOpenSettings(BluetoothClassicScanActivity activity) {
        activity.openAppSettings();
    }

    /**
     * Public entry for code outside the package to deliver a Bluetooth-enable result.
     */
    public static void dispatchEnableResult(BluetoothClassicScanActivity activity, Boolean enabled) {
        activity.onEnableResult(enabled);
    }

    public static void dispatchToast(BluetoothClassicScanActivity activity, String msg) {
        activity.showToast(msg);
    }
}
