/*
 * Shows the local Bluetooth adapter's state, its paired devices and the firewalled device list,
 * and lets the user remove a pairing. On Android 12 and later the screen first makes sure
 * BLUETOOTH_SCAN and BLUETOOTH_CONNECT are granted. It asks with a rationale dialog the first
 * time, points to app settings after an earlier denial, and finishes the activity on a refusal.
 * Removing a device pauses firewall event processing, turns Bluetooth on through the inherited
 * turnOnBluetooth, and hands the rest to a FirewallCallback, which removes the bond and calls back
 * to refresh the paired list. Analytics events for each step go through DeviceSyncer.
 */
package com.dorsanor.btfirewall.lib.localsettings;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import navigation.BottomNavSetup;
import bluetooth.BluetoothManagerProxy;
import common.CommonStrings;
import app.dialog.ConfirmDialogFragment;
import bluetooth.firewall.FirewallHelper;
import bluetooth.firewall.FirewallPreferences;
import app.ids.ViewIds;
import app.insets.EdgeToEdgeHelper;
import app.settings.ListPortSelectListener;
import app.settings.PortSelectListener;
import navigation.NavigationHelper;
import permissions.AlertContext;
import permissions.AppSettingsOpener;
import permissions.SettingsDialogFragment;
import app.resourceids.DialogIdResources;
import app.resourceids.DialogLayoutResources;
import resourceids.StringIds;
import sync.DeviceSyncer;
import app.bluetooth.ui.AlertBottomSheetDialog;
import app.bluetooth.ui.DeviceListAdapter;

import com.dorsanor.bluetooth.core.model.GenericBluetoothDevice;
import com.dorsanor.bluetooth.core.util.BluetoothTurnOnActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;

public class LocalDeviceSettingsActivity extends BluetoothTurnOnActivity {

    /**
     * Adapter of the paired list; it is null until setupDeviceLists runs, and refreshDeviceList
     * only refills the data when it is set.
     */
    private DeviceListAdapter deviceAdapter = null;
    /**
     * Adapter of the firewalled device list, replaced each time setupDeviceLists runs.
     */
    private DeviceListAdapter listAdapter = null;
    /** The paired list the rows' remove listener reads; refreshDeviceList refills it. */
    private List<GenericBluetoothDevice> pairedDevices = null;


    /*
    Explains why the permissions are needed, then requests them.
     */
    private void showFirstTimePermissionsDialog(final List<String> permissions) {
        final ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(getString(StringIds.permissionsDialogTitle), getString(StringIds.permissionsRationale));
        dialogFragment.setListener(new ConfirmDialogFragment.ChoiceListener() {
            @Override
            public void onPositive() {
                // Records the acceptance before the system permission prompt is shown.
                DeviceSyncer syncer = new DeviceSyncer(LocalDeviceSettingsActivity.this);
                syncer.trackPermissionDialogAccepted("my_bluetooth_device");

                // Request code 10 must match the check in onRequestPermissionsResult, which
                // handles the answer.
                ActivityCompat.requestPermissions(LocalDeviceSettingsActivity.this,
                        permissions.toArray(new String[0]),
                        10);
            }

            @Override
            public void onNegative() {
                //Send the result to analytics
                DeviceSyncer syncer = new DeviceSyncer(LocalDeviceSettingsActivity.this);
                syncer.trackPermissionDialogDeclined("my_bluetooth_device");

                //NOT granting permissions, so continue on.
                finishSetup();
            }
        });
        // Not cancelable, so back or an outside tap cannot dismiss it without one of the two
        // choices running.
        dialogFragment.setCancelable(false);

        dialogFragment.show(getSupportFragmentManager(), "first_time_permissions_dialog");
    }

    private void onDeviceClicked(List deviceList, int position) {
        // The list element is cast to GenericBluetoothDevice, and removal only starts after the
        // user confirms in the bottom sheet.
        confirmRemovePairing((GenericBluetoothDevice) deviceList.get(position));
    }

    /**
     * Shared end of the three paths where permissions are not granted (declined rationale, denied
     * request, dismissed settings dialog): it records that outcome and closes the screen.
     */
    private void finishSetup() {
        DeviceSyncer syncer = new DeviceSyncer(LocalDeviceSettingsActivity.this);
        syncer.trackPermissionsNotGranted("my_bluetooth_device");

        finish();
    }

    /*
    Load status for the current local device details and the device lists.
     */
    private void loadDevicesAndStatus() {
        // refreshUi rebuilds both lists, so this is also where devices first appear after
        // permissions are granted.
        refreshUi();
        DeviceSyncer syncer = new DeviceSyncer(this);
        syncer.trackDevicesShown();
    }

    private void refreshDeviceList() {
        // Reads the bonded devices again and copies them into pairedDevices in place rather than
        // replacing the field. The adapter is then given the new list.
        List<GenericBluetoothDevice> deviceList = BluetoothManagerProxy.getInstance(this).getBondedDevices();
        if (deviceAdapter != null) {
            pairedDevices.clear();
            pairedDevices.addAll(deviceList);
            deviceAdapter.updateDevices(deviceList);
            deviceAdapter.notifyDataSetChanged();
        }

        // Switches between the empty message and the list to match the refreshed count; removing
        // the last paired device, for example, shows the empty text.
        updateEmptyState();
    }

    private void removeDevice(GenericBluetoothDevice device) {
        // Firewall processing is paused before Bluetooth is turned on, and FirewallCallback turns
        // it back on in both onResult and onError.
        pauseFirewall();

        //Start bluetooth enabling, pass the device along for removal at "success"
        FirewallCallback callback = new FirewallCallback(this, device);
        // turnOnBluetooth comes from BluetoothTurnOnActivity; the callback's onResult performs the
        // actual bond removal.
        turnOnBluetooth(callback);
    }


    private void setupBottomNavigation() {
        BottomNavigationView bottomNav = findViewById(DialogIdResources.bottomNavigation);
        BottomNavSetup bottomNavSetup = new BottomNavSetup();
        bottomNavSetup.setup(this, getSupportFragmentManager(), bottomNav);
    }

    private void updateStatusTexts() {
        TextView tvAddress = findViewById(DialogIdResources.deviceAddressText);
        TextView tvDeviceName = findViewById(DialogIdResources.deviceNameText);
        TextView tvBluetoothStatus = findViewById(DialogIdResources.bluetoothStatusText);
        TextView tvDiscoverable = findViewById(DialogIdResources.discoverableStatusText);

        BluetoothManagerProxy btProxy = BluetoothManagerProxy.getInstance(this);
        boolean btEnabled = btProxy.isEnabled();
        tvBluetoothStatus.setText(getString(btEnabled ? CommonStrings.statusOn : CommonStrings.statusOff));
        tvDiscoverable.setText(getString(btProxy.isDiscoverable() ? CommonStrings.statusOn : CommonStrings.statusOff));

        FirewallPreferences firewallPreferences = (FirewallPreferences) FirewallPreferences.getInstance(this);
        // When Bluetooth is off, the name and address come from FirewallPreferences, with the
        // not-available string passed as the fallback.
        tvDeviceName.setText(btEnabled ? btProxy.getName() : firewallPreferences.getDeviceName(getString(StringIds.notAvailable)));
        tvAddress.setText(btEnabled ? btProxy.getAddress() : firewallPreferences.getDeviceAddress(getString(StringIds.notAvailable)));
    }

    private void setupDeviceLists() {
        // Each call builds new adapters from fresh data, so onResume can call it repeatedly.
        // pairedDevices points at the same list given to the paired adapter and its listener.
        List<GenericBluetoothDevice> paired = BluetoothManagerProxy.getInstance(this).getBondedDevices();
        pairedDevices = paired;
        RecyclerView deviceListView = findViewById(DialogIdResources.pairedDevicesList);
        deviceListView.setLayoutManager(new LinearLayoutManager(this));

        // The paired adapter gets port select listeners; ListPortSelectListener receives this
        // activity and the same paired list.
        deviceAdapter = new DeviceListAdapter(paired, new PortSelectListener(), new ListPortSelectListener(this, paired));
        deviceListView.setAdapter(deviceAdapter);

        View emptyView = findViewById(DialogIdResources.pairedDevicesEmptyText);
        // An empty paired list hides the RecyclerView and shows a message that depends on whether
        // Bluetooth is on.
        if (paired.isEmpty()) {
            showEmptyDeviceText();
            deviceListView.setVisibility(View.GONE);

        } else {
            emptyView.setVisibility(View.GONE);
            deviceListView.setVisibility(View.VISIBLE);
        }

        // The firewalled devices come from FirewallHelper, and their adapter is built with false
        // and no listeners.
        List firewalledList = FirewallHelper.loadDeviceList(this);
        RecyclerView listView = findViewById(DialogIdResources.firewallDevicesList);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new DeviceListAdapter(firewalledList, false);
        listView.setAdapter(listAdapter);

        emptyView = findViewById(DialogIdResources.firewallDevicesEmptyText);

        // Same empty-state switch as the paired list, with its own Bluetooth-on and Bluetooth-off
        // messages.
        if (firewalledList.isEmpty()) {
            updateEmptyFirewallText();
            listView.setVisibility(View.GONE);

        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

        // Scroll back to the top once the lists are laid out
        final NestedScrollView scrollView = findViewById(DialogIdResources.settingsScrollView);
        // Posting defers the scroll until queued layout work has run, so the jump to the top uses
        // the lists' final heights.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_UP);
            }
        });
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(ViewIds.toolbarId);
        setSupportActionBar(toolbar);
        toolbar.setTitle(StringIds.localDeviceSettingsTitle);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void refreshUi() {
        // Status texts are updated first, then the lists are rebuilt; both read the Bluetooth
        // state directly.
        updateStatusTexts();

        setupDeviceLists();
    }

    private void updateEmptyFirewallText() {
        TextView emptyView = findViewById(DialogIdResources.firewallDevicesEmptyText);

        BluetoothManagerProxy btProxy = BluetoothManagerProxy.getInstance(this);
        if (btProxy.isEnabled()) {
            //Bluetooth is enabled
            emptyView.setText(getString(StringIds.firewallDevicesEmptyBtOn));
        } else {
            emptyView.setText(getString(StringIds.firewallDevicesEmptyBtOff));
        }

        emptyView.setVisibility(View.VISIBLE);
    }


    private void updateEmptyState() {
        View emptyView = findViewById(DialogIdResources.pairedDevicesEmptyText);
        View recyclerView = findViewById(DialogIdResources.pairedDevicesList);

        // Decides from the adapter's item count, not from pairedDevices.
        if (deviceAdapter.getItemCount() == 0) {
            showEmptyDeviceText();

            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void showEmptyDeviceText() {
        TextView emptyView = findViewById(DialogIdResources.pairedDevicesEmptyText);
        BluetoothManagerProxy btProxy = BluetoothManagerProxy.getInstance(this);

        if (btProxy.isEnabled()) {
            //Bluetooth is turned on
            emptyView.setText(getString(StringIds.pairedDevicesEmptyBtOn));

        } else {
            //Bluetooth is NOT turned on
            emptyView.setText(getString(StringIds.pairedDevicesEmptyBtOff));
        }

        emptyView.setVisibility(View.VISIBLE);
    }

    private void showSettingsDialog() {
        // Shown when a Bluetooth permission was denied before. The user can open app settings,
        // which exits, or dismiss, which also ends the screen through callFinishSetup.
        SettingsDialogFragment settingsDialog = SettingsDialogFragment.newInstance(getString(StringIds.permissionsDialogTitle), getString(StringIds.permissionsSettingsMessage));
        settingsDialog.setListener(new SettingsDialogFragment.ChoiceListener() {
            @Override
            public void onDismissed() {
                //User decided CANCEL, so continue through....
                callFinishSetup(LocalDeviceSettingsActivity.this);
            }

            @Override
            public void onOpenSettings() {
                callOpenSettingsAndExit(LocalDeviceSettingsActivity.this);
            }
        });

        settingsDialog.show(getSupportFragmentManager(), "show_settings_dialog");
    }


    /*
    "Are you sure?"
     */
    private void confirmRemovePairing(final GenericBluetoothDevice device) {
        // Joins the question text, a space, the device name and " ?"; a device named Speaker gives
        // "<question> Speaker ?".
        String message = getString(StringIds.removePairingQuestion) + " " + device.getName() + " ?";
        AlertBottomSheetDialog sheet = AlertBottomSheetDialog.newInstance(getString(StringIds.removePairingTitle), message);

        sheet.setActionListener(new AlertBottomSheetDialog.OnSheetActionListener() {
            @Override
            public void onConfirm() {
                // Goes through the static helper to start the pause, enable and remove sequence.
                callRemoveDevice(LocalDeviceSettingsActivity.this, device);
            }

            @Override
            public void onCancel() {
                /*
                Not doing anything with this, as the user cancelled.
                 */
            }
        });
        sheet.show(getSupportFragmentManager(), "remove_pairing_bottom_sheet");
    }

    private void openSettingsAndExit() {
        DeviceSyncer syncer = new DeviceSyncer(this);
        syncer.trackSettingsOpened("my_bluetooth_device");

        // Finishes right after opening app settings, so this screen does not stay in the back
        // stack.
        new AppSettingsOpener().open(this);

        finish();
    }

    /**
     * Clears the processThisEvent preference flag; resumeFirewall sets it back, and the two must
     * stay paired around each removal.
     */
    private void pauseFirewall() {
        ((FirewallPreferences) FirewallPreferences.getInstance(this)).setProcessThisEvent(false);
    }

    private void resumeFirewall() {
        ((FirewallPreferences) FirewallPreferences.getInstance(this)).setProcessThisEvent(true);
    }

    public static void noOp(final int value) {
        // intentionally empty.
    }

    /**
     * Public static entry point that forwards a row click to the private onDeviceClicked.
     */
    public static void handleDeviceClick(LocalDeviceSettingsActivity activity, List devices, int position) {
        activity.onDeviceClicked(devices, position);
    }

    /**
     * These package-private call helpers let the dialog listeners and FirewallCallback reach
     * private methods of the activity.
     */
    static void callFinishSetup(final LocalDeviceSettingsActivity activity) {
        activity.finishSetup();
    }

    static void callRefreshDeviceList(final LocalDeviceSettingsActivity activity) {
        activity.refreshDeviceList();
    }

    static void callRemoveDevice(final LocalDeviceSettingsActivity activity, final GenericBluetoothDevice device) {
        activity.removeDevice(device);
    }

    static void callOpenSettingsAndExit(final LocalDeviceSettingsActivity activity) {
        activity.openSettingsAndExit();
    }

    static void callResumeFirewall(final LocalDeviceSettingsActivity activity) {
        activity.resumeFirewall();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        AlertContext alertContext = new AlertContext(this);

        // Only the request code used by showFirstTimePermissionsDialog is handled.
        if (requestCode == 10) {
            // Empty result arrays mean the request was interrupted or cancelled, so nothing was
            // granted.
            boolean hasPermission = grantResults.length > 0;

            // Every denied permission is recorded in AlertContext, so a later
            // checkBluetoothPermissions shows the settings dialog instead of asking again. For
            // example, SCAN granted and CONNECT denied marks CONNECT, sets hasPermission to false
            // and ends in finishSetup.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    alertContext.markDenied(permissions[i]);
                    hasPermission = false;
                }
            }

            //Check if all the permissions have been granted
            if (hasPermission) {
                //Send the result to analytics
                DeviceSyncer syncer = new DeviceSyncer(this);
                syncer.trackPermissionsGranted("my_bluetooth_device");

                loadDevicesAndStatus();

            } else {
                //Send the result to analytics
                DeviceSyncer syncer = new DeviceSyncer(this);
                syncer.trackPermissionsDenied("my_bluetooth_device");

                //NOT granting permissions, so continue on.
                finishSetup();
            }
        }
    }


    /**
     * Collects only the missing permissions, so the request asks for at most the two that are not
     * yet granted.
     */
    private void checkBluetoothPermissions() {
        AlertContext alertContext = new AlertContext(this);

        List<String> unauthorizedPermissions = new ArrayList<>();

        if (!alertContext.isGranted(Manifest.permission.BLUETOOTH_SCAN)) {
            unauthorizedPermissions.add(Manifest.permission.BLUETOOTH_SCAN);
        }

        if (!alertContext.isGranted(Manifest.permission.BLUETOOTH_CONNECT)) {
            unauthorizedPermissions.add(Manifest.permission.BLUETOOTH_CONNECT);
        }

        if (unauthorizedPermissions.isEmpty()) {
            loadDevicesAndStatus();

        } else {
            // A prior denial of either permission, as recorded by onRequestPermissionsResult,
            // chooses the settings route over a new request.
            if (alertContext.wasDenied(Manifest.permission.BLUETOOTH_SCAN) || alertContext.wasDenied(Manifest.permission.BLUETOOTH_CONNECT)) {
                //A permission (at least one) has been denied before
                showSettingsDialog();
            } else {
                //Asking for the first time
                showFirstTimePermissionsDialog(unauthorizedPermissions);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        if (NavigationHelper.handleNavigateUp(this)) {
            return true;
        } else {
            return super.onSupportNavigateUp();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdgeHelper.enableEdgeToEdge(this);
        // The layout must be set before the toolbar, navigation and list setup, which all look up
        // views.
        setContentView(DialogLayoutResources.activityLocalDeviceSettings);

        setupToolbar();

        setupBottomNavigation();

        //Check bluetooth permissions where needed, then load the devices
        ensurePermissions();
    }

    /**
     * On Android 12 and later the Bluetooth permissions are checked first; on older versions the devices are loaded directly.
     */
    protected void ensurePermissions() {
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions only from API level 31 (S),
        // so older versions skip the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            //Android 12+, check that the required permissions have been granted
            checkBluetoothPermissions();

        } else {
            loadDevicesAndStatus();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        /*
        Rebuild the UI each time the activity resumes.
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            //Android 12+, so check that the permissions are granted before proceeding
            AlertContext alertContext = new AlertContext(this);
            // Both grants are required before the UI is rebuilt, because refreshUi reads bonded
            // devices and adapter state.
            if (alertContext.isGranted(Manifest.permission.BLUETOOTH_SCAN) &&
                    alertContext.isGranted(Manifest.permission.BLUETOOTH_CONNECT)) {
                refreshUi();
            }

        } else {
            refreshUi();
        }
    }
}
