/*
 * Runs the radar screen against the shadow Bluetooth adapter. It waits for the scanner's discovery
 * receiver to register, sends ACTION_FOUND broadcasts with a device class and signal strength, and
 * waits for that receiver to go away once discovery finishes. It then measures, lays out and draws
 * the RadarView at 480 by 640. After that, the tests tap the view until a device's details dialog
 * opens and check its text, its pair or unpair button and the resulting toast. The last test
 * covers refused permissions and what the next launch shows.
 */
package com.dorsanor.btfirewall.lib.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorsanor.btfirewall.trial.R;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import permissions.AlertContext;

@RunWith(RobolectricTestRunner.class)
public class RadarActivityTest {

    @After
    public void cleanUp() throws Exception {
        com.dorsanor.btfirewall.lib.btscan.BtScannerWorkerTest.forgetPreferences();
    }
    private static final String PHONE = "AA:BB:CC:DD:EE:01";
    private static final String HEADPHONES = "AA:BB:CC:DD:EE:02";

    private Application app;
    private BluetoothAdapter adapter;

    @Before
    public void bluetoothOn() {
        app = RuntimeEnvironment.getApplication();
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
    }

    /**
     * Polls up to 400 times, sleeping 25 ms and idling the main looper each round (about ten
     * seconds at most). It then asserts the condition, so a timeout fails the test instead of
     * letting it go on.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** True while the scan thread of app/bluetooth/BluetoothScanner listens for discovery. */
    private boolean scanReceiverRegistered() {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            // Matches by class-name prefix, so receivers declared as nested or anonymous classes
            // inside BluetoothScanner also count.
            if (wrapper.getBroadcastReceiver().getClass().getName().startsWith("app.bluetooth.BluetoothScanner")) {
                return true;
            }
        }
        return false;
    }

    private BluetoothDevice device(String address, String name, int bondState) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(bondState);
        // The created-bond flag follows the starting bond state;
        // unpairFromTheDetailsRemovesTheBond calls this again after the scan to mark the phone
        // bonded.
        shadowOf(device).setCreatedBond(bondState == BluetoothDevice.BOND_BONDED);
        return device;
    }

    private void found(BluetoothDevice device, int deviceClass, int rssi) {
        // BluetoothClass is built from a Parcel holding only the class int; setDataPosition(0)
        // rewinds it so createFromParcel reads that int back.
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(deviceClass);
        parcel.setDataPosition(0);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_CLASS, BluetoothClass.CREATOR.createFromParcel(parcel))
                .putExtra(BluetoothDevice.EXTRA_RSSI, (short) rssi));
    }

    /**
     * Depth-first search of the view tree that returns the first RadarView found, or null when
     * there is none.
     */
    private static RadarView findRadar(View view) {
        if (view instanceof RadarView) {
            return (RadarView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RadarView radar = findRadar(((ViewGroup) view).getChildAt(i));
                if (radar != null) {
                    return radar;
                }
            }
        }
        return null;
    }

    /** Opens the radar with the permissions granted and lets discovery find the two devices. */
    private RadarView scanTwoDevices(int headphonesBond) throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        RadarActivity activity = Robolectric.buildActivity(RadarActivity.class).setup().get();
        // Discovery broadcasts are sent only once the scanner's receiver is registered, since
        // earlier ones would reach nobody.
        waitFor(this::scanReceiverRegistered);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        found(device(PHONE, "Phone", BluetoothDevice.BOND_NONE), BluetoothClass.Device.PHONE_SMART, -50);
        found(device(HEADPHONES, "Headphones", headphonesBond), BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES, -80);
        // The phone is found a second time at -52 dBm; the tests still expect two devices, and the
        // phone's details show -50 dBm, the first reading.
        found(adapter.getRemoteDevice(PHONE), BluetoothClass.Device.PHONE_SMART, -52);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        // The receiver going away marks the end of the scan, and only then is the view read.
        waitFor(() -> !scanReceiverRegistered());
        shadowOf(Looper.getMainLooper()).idle();

        RadarView radar = findRadar(activity.getWindow().getDecorView());
        // A fixed 480 by 640 size, layout and a drawn frame give the view real bounds before the
        // tests read devices and hitAreas and tap it.
        radar.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        radar.layout(0, 0, 480, 640);
        radar.draw(new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(480, 640, android.graphics.Bitmap.Config.ARGB_8888)));
        return radar;
    }

    /** Taps the radar until a device icon is hit; returns that device's details dialog. */
    private static AlertDialog tapADevice(RadarView radar) {
        // The dialog showing before the taps is kept so that a new one can be told apart. An
        // ACTION_UP goes to every sixth pixel along both axes, and the first tap that brings up a
        // different dialog counts as a hit.
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        for (int y = 0; y < radar.getHeight(); y += 6) {
            for (int x = 0; x < radar.getWidth(); x += 6) {
                long now = SystemClock.uptimeMillis();
                radar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
                if (ShadowDialog.getLatestDialog() != progress) {
                    shadowOf(Looper.getMainLooper()).idle();
                    return (AlertDialog) ShadowDialog.getLatestDialog();
                }
            }
        }
        throw new AssertionError("no device on the radar");
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void drawsTheTwoFoundDevicesAndATapShowsOnesDetails() throws Exception {
        RadarView radar = scanTwoDevices(BluetoothDevice.BOND_BONDED);

        assertEquals(2, radar.devices.size());
        assertEquals(2, radar.hitAreas.size());
        String details = message(tapADevice(radar));
        // Which device the tap finds depends on where the view places its icons, so either outcome
        // is checked.
        if (details.contains(PHONE)) {
            assertTrue(details, details.contains("Name: Phone\n"));
            assertTrue(details, details.contains("Class: Phone > Smartphone\n"));
            assertTrue(details, details.contains("Signal: -50 dBm\n"));
            // The expected distances are 1.0 meter for the -50 dBm reading and 4.0 meters for the
            // headphones' -80 dBm.
            assertTrue(details, details.contains("Distance: 1.0 meter(s)\n"));
            assertTrue(details, details.contains("Bond state: Not paired\n"));
        } else {
            assertTrue(details, details.contains("Address: " + HEADPHONES + "\n"));
            assertTrue(details, details.contains("Class: Audio/Video > Headphones\n"));
            assertTrue(details, details.contains("Distance: 4.0 meter(s)\n"));
            assertTrue(details, details.contains("Bond state: Paired\n"));
        }
    }

    @Test
    public void unpairFromTheDetailsRemovesTheBond() throws Exception {
        RadarView radar = scanTwoDevices(BluetoothDevice.BOND_BONDED);
        // The phone is marked bonded after the scan, so whichever device the tap hits is bonded
        // and the dialog offers unpair.
        device(PHONE, "Phone", BluetoothDevice.BOND_BONDED);

        AlertDialog dialog = tapADevice(radar);
        String address = message(dialog).contains(PHONE) ? PHONE : HEADPHONES;
        assertEquals(app.getString(R.string.radar_unpair),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Unpair must leave the tapped device at BOND_NONE and show the success toast.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(BluetoothDevice.BOND_NONE, adapter.getRemoteDevice(address).getBondState());
        assertEquals(app.getString(R.string.radar_unpair_succeeded), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedPairingFromTheDetailsIsReported() throws Exception {
        // Both devices start unbonded here, so the dialog offers pair, and the expected toast is
        // the failure text followed by the tapped device's name.
        RadarView radar = scanTwoDevices(BluetoothDevice.BOND_NONE);

        AlertDialog dialog = tapADevice(radar);
        String name = message(dialog).contains(PHONE) ? "Phone" : "Headphones";
        assertEquals(app.getString(R.string.radar_pair),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.radar_pairing_failed) + name, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedPermissionsCloseTheScreenAndLeadToTheSettingsNextTime() throws Exception {
        // No permissions are granted, so the screen must show its Bluetooth rationale, whose
        // positive button requests them with REQ_CODE_PERMISSION_BT.
        RadarActivity activity = Robolectric.buildActivity(RadarActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.radar_bluetooth_request_message), message(rationale));
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RadarActivity.REQ_CODE_PERMISSION_BT,
                shadowOf(activity).getLastRequestedPermission().requestCode);

        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Denying both must close the screen and leave BLUETOOTH_SCAN recorded as denied in
        // AlertContext.
        activity.onRequestPermissionsResult(RadarActivity.REQ_CODE_PERMISSION_BT, asked,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
        assertTrue(new AlertContext(app).wasDenied(Manifest.permission.BLUETOOTH_SCAN));

        // A second launch after that denial must show the settings prompt as its latest dialog.
        Robolectric.buildActivity(RadarActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.radar_bluetooth_settings_prompt),
                message((AlertDialog) ShadowDialog.getLatestDialog()));
    }
}
