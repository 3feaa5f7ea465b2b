package com.dorsanor.btfirewall.lib.radar;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import app.bluetooth.BluetoothHelper;
import app.bluetooth.BluetoothScanner;
import app.bluetooth.DeviceClassLabeler;
import app.bluetooth.EnableCallback;
import navigation.BottomNavSetup;
import app.ids.LayoutIds;
import app.ids.ViewIds;
import app.insets.EdgeToEdgeHelper;
import navigation.NavigationHelper;
import permissions.AlertContext;
import app.permission.AppExitHelper;
import app.permission.PermissionCallback;
import app.permission.PermissionRequester;
import permissions.SettingsDialogFragment;
import app.rating.ThemeManager;
import app.resourceids.DialogIdResources;
import app.resourceids.DialogLayoutResources;
import app.resourceids.StringIds;
import app.resourceids.ThemeResources;
import app.strings2.ResourceResolver;
import sync.DeviceSyncer;

import bluetooth.firewall.FirewallPreferences;

import com.dorsanor.bluetooth.core.util.BluetoothTurnOnActivity;
import com.dorsanor.btfirewall.lib.FirewallMain;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity responsible for performing Bluetooth device discovery and
 * rendering the results on a radar-style display.
 * <p>
 * This screen manages permissions, Bluetooth enablement, the scan lifecycle,
 * and delivers discovered devices to a custom {@link RadarView}. The
 * discovery workflow:
 * <ul>
 *     <li>requests required permissions,</li>
 *     <li>ensures Bluetooth is enabled,</li>
 *     <li>starts discovery and streams results into
 *     {@link #foundDevices}.</li>
 * </ul>
 */
@SuppressWarnings("deprecation")
public class RadarActivity extends BluetoothTurnOnActivity {
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which is the main thread. Posted work therefore runs on the UI thread, and the Bluetooth
     * callbacks use it to touch dialogs and toasts.
     */
    private final Handler mainHandler = new Handler();
    /**
     * Created in onCreate. The discovery callbacks assume it is set.
     */
    private RadarView radarView = null;
    private ProgressDialog progressDialog = null;
    /**
     * Holds the current scan's devices. It is cleared when a scan is prepared and again when
     * discovery reports its start.
     */
    private final ArrayList<RadarDevice> foundDevices =
            new ArrayList<>();

    /**
     * Requests coarse and fine location permissions (before Android 12).
     *
     * @param requestCode
     *   request-code for correlating permission results
     */
    private void requestLocationPermission(final int requestCode) {
        final List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);

        new PermissionRequester().request(
                this,
                getSupportFragmentManager(),
                permissions,
                getString(StringIds.permissionTitle),
                getString(StringIds.locationRequestMessage),
                new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        handleGrantedPermission(requestCode);
                    }

                    @Override
                    public void onRequest(List<String> toRequest) {
                        // Requests the whole group, not just toRequest, so the result arrives with
                        // both permissions and is judged as one.
                        ActivityCompat.requestPermissions(
                                RadarActivity.this,
                                permissions.toArray(
                                        new String[permissions.size()]
                                ),
                                requestCode
                        );
                    }

                    @Override
                    public void onSettingsRequired(List<String> denied) {
                        showSettingsDialog(requestCode,
                                           getString(StringIds.locationSettingsPrompt));
                    }

                    @Override
                    public void onDenied(List<String> denied) {
                        handleDeniedPermission(requestCode);
                    }
                }
        );
    }

    /**
     * Requests Bluetooth permissions (Android 12+).
     * <p>
     * Launches the system permissions flow for {@code BLUETOOTH_SCAN} and
     * {@code BLUETOOTH_CONNECT}.
     *
     * @param requestCode
     *   request-code for correlating permission results
     */
    private void requestBluetoothPermission(final int requestCode) {
        final List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.BLUETOOTH_SCAN);
        permissions.add(Manifest.permission.BLUETOOTH_CONNECT);

        new PermissionRequester().request(
                this,
                getSupportFragmentManager(),
                permissions,
                getString(StringIds.permissionTitle),
                getString(StringIds.bluetoothRequestMessage),
                new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        handleGrantedPermission(requestCode);
                    }

                    @Override
                    public void onRequest(List<String> toRequest) {
                        ActivityCompat.requestPermissions(
                                RadarActivity.this,
                                permissions.toArray(
                                        new String[permissions.size()]
                                ),
                                requestCode
                        );
                    }

                    @Override
                    public void onSettingsRequired(List<String> denied) {
                        showSettingsDialog(requestCode,
                                           getString(StringIds.bluetoothSettingsPrompt));
                    }

                    @Override
                    public void onDenied(List<String> denied) {
                        handleDeniedPermission(requestCode);
                    }
                }
        );
    }

    /**
     * Prepares Bluetooth scanning by ensuring Bluetooth is enabled.
     * <p>
     * Suppresses firewall event processing, turns Bluetooth on and, upon
     * success, starts the discovery process.
     */
    private void prepareScan() {
        // Event processing stays off from here until the turn-on fails or discovery finishes or
        // fails. Each of those paths calls resumeFirewall.
        pauseFirewall();

        turnOnBluetooth(new EnableCallback() {
            @Override
            public void onStart() {
                mainHandler.post(() -> {
                    // This post first shows the progress dialog, since updateProgressMessage calls
                    // show(). The text comes from scanErrorMessage.
                    showScanError();
                });
            }

            @Override
            public void onResult(boolean turnedOn) {
                FirewallMain.turnOffPending = turnedOn;
                // Discovery starts only after the turn-on reports back, never directly from
                // prepareScan.
                startBluetoothScan();
            }

            @Override
            public void onError(Throwable cause) {
                // The dismiss is queued before the toast post, so the dialog closes first.
                postDismissProgressDialog();
                // re-enable event processing and show toast.
                mainHandler.post(() -> {
                    finishScanning();
                });
            }

            /**
             * Re-enables event processing and shows a toast.
             */
            private void finishScanning() {
                resumeFirewall();
                Toast.makeText(RadarActivity.this,
                               StringIds.scanFinishedToast,
                               Toast.LENGTH_LONG).show();
            }

            /**
             * Updates the progress dialog's status text.
             */
            private void showScanError() {
                final String text = getString(StringIds.scanErrorMessage);
                postStatusMessage(text);
            }
        });
    }

    /**
     * Starts Bluetooth discovery and updates radar UI when devices are found.
     */
    private void startBluetoothScan() {
        new BluetoothHelper(this).startDiscovery(
                new BluetoothScanner.DiscoveryListener() {
                    @Override
                    public void onFinished() {
                        resumeFirewall();
                        mainHandler.post(this::completeScan);
                        // Runs on the callback's thread at once, while the posted completeScan may
                        // still be pending.
                        openBluetoothSettingsScreen();
                    }

                    @Override
                    public void onDeviceFound(
                            BluetoothDevice btDevice,
                            android.bluetooth.BluetoothClass bluetoothClass,
                            short rssi) {
                        String deviceClass =
                                new DeviceClassLabeler(
                                        new AlertContext(RadarActivity.this),
                                        new ResourceResolver(RadarActivity.this)
                                ).describeClass(bluetoothClass);

                        RadarDevice device = new RadarDevice();
                        device.device = btDevice;
                        device.deviceClass = deviceClass;
                        device.rssi = rssi;

                        // Duplicate suppression rests on RadarDevice.equals. A device reported
                        // again keeps its first entry and its first rssi.
                        if (!foundDevices.contains(device)) {
                            foundDevices.add(device);
                        }
                        // On each report the view is cleared and reloaded with the whole list, not
                        // just the new device.
                        radarView.clearDevices();
                        radarView.setDevices(foundDevices);
                    }

                    @Override
                    public void onStarted() {
                        // A started discovery always begins from an empty list, even though
                        // showProgressDialog has already cleared it.
                        foundDevices.clear();
                        mainHandler.post(this::showErrorStatus);
                    }

                    @Override
                    public void onError(Throwable cause) {
                        /* re-enable event processing */
                        resumeFirewall();
                        postDismissProgressDialog();
                        mainHandler.post(this::showDiscoveryToast);
                    }

                    /**
                     * Finishes scanning and displays devices.
                     */
                    private void completeScan() {
                        postDismissProgressDialog();

                        radarView.clearDevices();

                        // An empty scan shows a toast and leaves the radar empty.
                        if (foundDevices.size() == 0) {
                            Toast.makeText(RadarActivity.this,
                                           StringIds.noDevicesFound,
                                           Toast.LENGTH_LONG).show();
                        } else {
                            radarView.setDevices(foundDevices);
                        }
                    }

                    /**
                     * Displays a status message in the progress dialog.
                     */
                    private void showErrorStatus() {
                        String msg = getString(StringIds.discoveryErrorMessage);
                        postStatusMessage(msg);
                    }

                    /**
                     * Shows a short toast.
                     */
                    private void showDiscoveryToast() {
                        Toast.makeText(getApplicationContext(),
                                       StringIds.discoveryErrorToast,
                                       Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    /**
     * Dismisses the progress dialog on the main thread.
     */
    private void postDismissProgressDialog() {
        mainHandler.post(this::dismissProgressDialog);
    }
    
    /**
     * Clears discovered devices and initializes the progress dialog used
     * while Bluetooth scanning is in progress.
     * <p>
     * The dialog’s style is chosen based on the currently configured application
     * theme. The progress dialog is configured as indeterminate,
     * non-cancelable, and displays a localized message.
     */
    private void showProgressDialog() {
        // Only builds the dialog; it first appears when updateProgressMessage calls show(). Any
        // theme name other than "light" selects the dark dialog theme.
        foundDevices.clear();
        ThemeManager tm = new ThemeManager(this);
        if (tm.getThemeName().equals("light")) {
            progressDialog = new ProgressDialog(
                this, ThemeResources.lightDialogTheme
            );
        } else {
            progressDialog = new ProgressDialog(
                this, ThemeResources.darkDialogTheme
            );
        }
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(
                getString(StringIds.scanningMessage));
        // Not cancelable, so only dismissProgressDialog closes it.
        progressDialog.setCancelable(false);
    }

    /**
     * Dismisses the currently displayed progress dialog.
     */
    private void dismissProgressDialog() {
        // progressDialog is null until showProgressDialog runs. This is reached only through
        // postDismissProgressDialog, after a scan has been prepared.
        progressDialog.dismiss();
    }

    /**
     * Updates the message displayed in the progress dialog.
     * <p>
     * The dialog is shown after setting the new message.
     *
     * @param message
     *     the message text to display in the progress dialog.
     */
    private void updateProgressMessage(String message) {
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * Continues after all required permissions have been granted by
     * restarting the scan.
     *
     * @param requestCode
     *   permission-request identifier
     */
    private void handleGrantedPermission(int requestCode) {
        switch (requestCode) {
            // Both codes continue the same way, and other codes are ignored. The same path runs
            // whether the grant came from the system result or was already in place.
            case REQ_CODE_PERMISSION_BT:
            case REQ_CODE_PERMISSION_LOCATION:
                restartScan();
                break;
        }
    }

    /**
     * Records the denial in the interaction log and closes this screen.
     *
     * @param requestCode
     *   permission-request identifier
     */
    private void handleDeniedPermission(int requestCode) {
        switch (requestCode) {
            case REQ_CODE_PERMISSION_BT:
            case REQ_CODE_PERMISSION_LOCATION:
                DeviceSyncer userInteractionLog =
                        new DeviceSyncer(this);
                // Any denial ends this screen, so no scan is attempted without the permissions.
                userInteractionLog.markScreenDenied("radar");
                finish();
                break;
        }
    }

    /**
     * Notifies the interaction log after discovery has finished.
     */
    private void openBluetoothSettingsScreen() {
        DeviceSyncer userInteractionLog =
                new DeviceSyncer(this);
        userInteractionLog.openSettings();
    }

    /**
     * Configures the bottom navigation bar for this screen.
     * <p>
     * Delegates to {@link BottomNavSetup}.
     */
    private void setupBottomNavigation() {
        BottomNavigationView nav = findViewById(DialogIdResources.bottomNavigation);
        BottomNavSetup helper = new BottomNavSetup();
        helper.setup(this, getSupportFragmentManager(), nav);
    }

    /**
     * Initializes the app toolbar for this activity.
     * <p>
     * Applies the localized title and enables the Up ("Back") navigation.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(ViewIds.toolbarId);
        setSupportActionBar(toolbar);
        toolbar.setTitle(StringIds.radarToolbarTitle);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Displays a settings dialog informing the user that a required
     * permission has been permanently denied and directing them to
     * open system settings to enable it.
     * <p>
     * The dialog is non-cancelable.
     *
     * @param requestCode
     *     the permission category identifier (Bluetooth or location).
     * @param message
     *     the message explaining why and how the permission must be enabled.
     */
    private void showSettingsDialog(final int requestCode,
                                                     String message) {
        SettingsDialogFragment dialogFrag = SettingsDialogFragment.newInstance(
                getString(StringIds.permissionTitle),
                message
        );
        dialogFrag.setListener(new SettingsDialogFragment.ChoiceListener() {
            @Override
            public void onDismissed() {
                handleDeniedPermission(requestCode);
            }

            @Override
            public void onOpenSettings() {
                finishRadarScreen();
            }
        });
        // Non-cancelable, so the user must choose retry, which logs the denial and closes the
        // screen, or dismiss, which runs the exit path.
        dialogFrag.setCancelable(false);
        dialogFrag.show(getSupportFragmentManager(),
                        "show_settings_dialog"
        );
    }

    /**
     * Posts a progress-dialog message update to the main thread’s queue.
     *
     * @param msg
     *   the message to post
     */
    private void postStatusMessage(String msg) {
        mainHandler.post(() -> updateProgressMessage(msg));
    }

    /**
     * Marks the radar screen as complete, delegates to the exit helper,
     * and finishes this Activity.
     */
    private void finishRadarScreen() {
        DeviceSyncer userInteractionLog =
                new DeviceSyncer(this);
        userInteractionLog.markScreenFinished("radar");
        new AppExitHelper().exit(this);
        finish();
    }

    /**
     * Re-initializes UI state and re-attempts discovery.
     */
    private void resetAndScan() {
        showProgressDialog();

        // callback will start scan
        prepareScan();
    }

    /**
     * Restarts scanning from a clean state.
     */
    private void restartScan() {
        // The progress dialog and the scan are set up before sync resumes.
        resetAndScan();

        DeviceSyncer userInteractionLog =
                new DeviceSyncer(this);
        userInteractionLog.resumeSync();
    }

    /**
     * Disables event processing in {@link FirewallPreferences}.
     */
    private void pauseFirewall() {
        FirewallPreferences pref =
                (FirewallPreferences)FirewallPreferences.getInstance(this);
        pref.setProcessThisEvent(false);
    }

    /**
     * Re-enables event processing in {@link FirewallPreferences}.
     */
    private void resumeFirewall() {
        FirewallPreferences pref =
                (FirewallPreferences)FirewallPreferences.getInstance(this);
        pref.setProcessThisEvent(true);
    }

    /**
     * Requests either Bluetooth or location permissions based on device API
     * version.
     * <p>
     * Android 12 (API 31+) requires Bluetooth permissions; older devices
     * require location permissions instead.
     */
    protected void requestScanPermissions() {
        // From API 31, discovery needs BLUETOOTH_SCAN and BLUETOOTH_CONNECT. Earlier releases need
        // location permission for discovery to return results.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestBluetoothPermission(REQ_CODE_PERMISSION_BT);
        } else {
            requestLocationPermission(REQ_CODE_PERMISSION_LOCATION);
        }
    }

    /**
     * Handles taps on the toolbars Up (Back) arrow.
     * <p>
     * Delegates to {@link NavigationHelper} first and falls back to the
     * default behavior if it did not handle the event.
     *
     * @return
     *      {@code true} if this method fully handled the event.
     */
    @Override
    public boolean onSupportNavigateUp() {
        if (NavigationHelper.handleBack(this)) {
            return true;
        }
        return super.onSupportNavigateUp();
    }

    /**
     * Initializes the radar screen and prepares scanning components.
     * <p>
     * In addition to any inherited initialization steps, this
     * method:
     * <ul>
     *     <li>initializes the device syncer,</li>
     *     <li>sets up the layout, and</li>
     *     <li>requests the necessary scanning permissions.</li>
     * </ul>
     *
     * @param savedInstanceState
     *     the previously saved instance state bundle, or null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceSyncer userInteractionLog =
                new DeviceSyncer(this);
        userInteractionLog.init();

        //
        // create the layout needed for this activity consisting of the
        // top layout, the radar screen, and the bottom layout.
        //
        radarView = new RadarView(this);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(radarView);
        // Stretches the radar to the scroll view's height when its content is shorter.
        scrollView.setFillViewport(true);
        LinearLayout combinedLayout = new LinearLayout(this);
        combinedLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater vi = getLayoutInflater();
        // Inflated with no parent, so the root's own layout parameters are ignored and
        // LinearLayout defaults apply.
        View bottomLayout = vi.inflate(DialogLayoutResources.radarBottomLayout, null);

        View topButtonsLayout = vi.inflate(LayoutIds.radarTopLayoutId, null);
        combinedLayout.addView(topButtonsLayout);
        // Weight 1 gives the radar all the height left between the top and bottom layouts.
        combinedLayout.addView(scrollView,
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        combinedLayout.addView(bottomLayout);

        // enable edge-to-edge
        EdgeToEdgeHelper.enableEdgeToEdge(this);
        // The content view must be set before the toolbar and navigation lookups.
        setContentView(combinedLayout);
        setupToolbar();
        setupBottomNavigation();

        // This is the last step. A scan starts only from a granted-permission callback.
        requestScanPermissions();
    }

    /**
     * Handles the result of a permission request.
     * <p>
     * Records any denied permissions and invokes callbacks that indicate
     * whether all requested permissions were granted or at least one was
     * denied.
     *
     * @param requestCode
     *   request-code associated with the permission action
     * @param permissions
     *   permissions involved in the request
     * @param grantResults
     *   resulting grant states for each permission
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        AlertContext checker = new AlertContext(this);
        // Empty arrays mean the request was interrupted or cancelled, so nothing was granted.
        boolean granted = grantResults.length > 0;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                granted = false;
                checker.recordDenied(permissions[i]);
            }
        }

        if (granted) {
            handleGrantedPermission(requestCode);
        } else {
            handleDeniedPermission(requestCode);
        }
    }

    /**
     * Results return only to this activity, so these codes only need to differ from each other.
     * Both lead to the same handling.
     */
    public static final int REQ_CODE_PERMISSION_BT = 10;
    public static final int REQ_CODE_PERMISSION_LOCATION = 11;
}
