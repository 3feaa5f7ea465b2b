/*
 * Robolectric tests for classic Bluetooth discovery on both the standalone scan screen and the
 * Scan tab of DevicesActivity. Before each test the shadow adapter is switched on.
 * scanAndSaveTheFirst runs the flow the saving tests share: it grants the permissions, opens the
 * screen, waits for discovery to register its ACTION_FOUND receiver, broadcasts two found devices,
 * ticks the first and confirms the add sheet. The tests then read DeviceRepository to see what was
 * saved. awaitListening looks at the application's registered receivers to decide whether
 * discovery is listening, which also lets a test show that nothing registers while Bluetooth is
 * off.
 */
package com.dorsanor.btfirewall.lib.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dorsanor.btfirewall.lib.devices.discovery.BluetoothClassicScanActivity;
import com.dorsanor.btfirewall.trial.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import saveddevice.ui.DeviceRepository;

@RunWith(RobolectricTestRunner.class)
public class ClassicScanTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BluetoothAdapter adapter;

    @Before
    public void bluetoothOn() throws Exception {
        bluetooth.BluetoothManagerProxyTestSupport.forget();
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The screens only start discovery while the adapter is enabled;
        // scanWithBluetoothOffListensForNothing switches it off later to test the other case.
        shadowOf(adapter).setEnabled(true);
    }

    private void found(String address) {
        Intent intent = new Intent(BluetoothDevice.ACTION_FOUND);
        // getRemoteDevice builds the device object for the address, and it is sent the way the
        // system reports a found device: ACTION_FOUND carrying EXTRA_DEVICE.
        intent.putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice(address));
        app.sendBroadcast(intent);
    }

    /** Discovery runs on its own thread: waits until its receiver listens. */
    private void awaitScanReceiver() throws InterruptedException {
        // Throws rather than returning false, so a scan that never starts fails the test with a
        // clear message.
        if (!awaitListening(true)) {
            throw new AssertionError("discovery did not start");
        }
    }

    /** Waits up to two seconds until a discovery receiver is (or is no longer) registered. */
    private boolean awaitListening(boolean wanted) throws InterruptedException {
        // Up to 200 rounds of 10 ms plus a main-looper idle. The flag is true if any registered
        // filter handles ACTION_FOUND, and the method returns as soon as that matches wanted. A
        // caller that needs proof that no receiver registers has to wait out all 200 rounds and
        // get false back.
        for (int i = 0; i < 200; i++) {
            boolean listening = false;
            for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
                listening |= wrapper.getIntentFilter().hasAction(BluetoothDevice.ACTION_FOUND);
            }
            if (listening == wanted) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return false;
    }

    /** Grants the scan permissions, opens the screen, finds two devices, checks the first and saves it. */
    private <T extends FragmentActivity> T scanAndSaveTheFirst(Class<T> screen) throws Exception {
        // The permissions are granted before the screen is built; without them the screen shows
        // the permission rationale dialog instead, as the last test shows.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        T activity = Robolectric.buildActivity(screen).setup().get();
        // A broadcast sent before the screen's receiver is registered would not reach it, so the
        // two found devices are sent only after this wait.
        awaitScanReceiver();
        found("AA:BB:CC:DD:EE:01");
        found("AA:BB:CC:DD:EE:02");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.found_recycler);
        // Two different addresses must produce two rows.
        assertEquals(2, list.getAdapter().getItemCount());
        // Without a measure and layout pass there is no view holder for position 0, so its
        // checkbox could not be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        ((CheckBox) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.trusted_device_check)).performClick();
        shadowOf(activity).clickMenuItem(R.id.add_saved_devices_action);
        // The menu action opens the bottom sheet as a fragment, and the fragment is only added
        // after the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("add_saved_devices_bottom_sheet");
        sheet.requireView().findViewById(R.id.sheet_confirm_button).performClick();
        // Ending discovery makes the screen unregister its ACTION_FOUND receiver, as
        // scanWithBluetoothOffListensForNothing checks.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void scanListsBothFoundDevicesAndSavesTheCheckedOne() throws Exception {
        scanAndSaveTheFirst(BluetoothClassicScanActivity.class);
        DeviceRepository saved = new DeviceRepository(app);
        // Only the ticked device is saved: one entry, a name for the first address and none for
        // the second.
        assertEquals(1, saved.getAllDevices().size());
        assertNotNull(saved.getDeviceName("AA:BB:CC:DD:EE:01"));
        assertNull(saved.getDeviceName("AA:BB:CC:DD:EE:02"));
    }

    // The drawer's Devices item starts DevicesActivity with no extras; its Scan tab scans too.
    @Test
    public void devicesScreenScanTabSavesTheCheckedDeviceToTheSavedTab() throws Exception {
        DevicesActivity activity = scanAndSaveTheFirst(DevicesActivity.class);
        assertNotNull(new DeviceRepository(app).getDeviceName("AA:BB:CC:DD:EE:01"));
        ((ViewPager2) activity.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Page 1 of the pager is the Saved tab, and its list must show the device saved from the
        // Scan tab.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.saved_devices_list)).getAdapter().getItemCount());
    }

    // Turned back to the screen after Bluetooth went off, the scan reports the error and stops there.
    @Test
    public void scanWithBluetoothOffListensForNothing() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        org.robolectric.android.controller.ActivityController<BluetoothClassicScanActivity> screen =
                Robolectric.buildActivity(BluetoothClassicScanActivity.class).setup();
        awaitScanReceiver();
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        // Discovery has to be fully stopped before Bluetooth goes off, so any receiver seen after
        // recreate() would come from a new scan.
        assertTrue(awaitListening(false));
        shadowOf(adapter).setEnabled(false);
        screen.recreate();
        // awaitListening(true) returns false only after its full two-second wait with no
        // ACTION_FOUND receiver registered, which shows the recreated screen started no discovery.
        assertFalse(awaitListening(true));
    }

    @Test
    public void refusedNearbyPermissionClosesTheScanScreen() {
        BluetoothClassicScanActivity activity = Robolectric.buildActivity(BluetoothClassicScanActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment rationale = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("permission_rationale_dialog");
        // android.R.id.button2 is the AlertDialog's negative button, so this declines the
        // rationale.
        rationale.getDialog().findViewById(android.R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, activity.isFinishing());
    }
}
