/*
 * Drives the add-trusted-device screen and the local device settings screen under Robolectric,
 * with Bluetooth on, both runtime permissions granted and one bonded device. Each test checks the
 * outcome through FirewallHelper's listing, the shadow adapter's bonds, toasts, dialogs or bottom
 * sheets found by tag. The @Before method fills the shared adapter and bond set that every test
 * reads, and tests needing other bonds replace that set before building the activity. Most steps
 * are followed by idling the main looper, so that list updates and fragment transactions posted
 * there have run before anything is asserted.
 */
package com.dorsanor.btfirewall.lib.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsanor.btfirewall.lib.addtrusteddevice.AddTrustedDeviceActivity;
import com.dorsanor.btfirewall.lib.localsettings.LocalDeviceSettingsActivity;
import com.dorsanor.btfirewall.trial.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashSet;

import bluetooth.firewall.FirewallHelper;

@RunWith(RobolectricTestRunner.class)
public class TrustedDevicesAndLocalSettingsTest {
    private static final String ADDRESS = "00:11:22:33:44:55";
    private final Application app = RuntimeEnvironment.getApplication();
    private BluetoothAdapter adapter;

    @Before
    public void pairOneDevice() throws Exception {
        // Called before the adapter is configured, so that whatever the proxy support class keeps
        // is dropped before this test's adapter is set up.
        bluetooth.BluetoothManagerProxyTestSupport.forget();
        // Both permissions are granted so the screens skip their prompts; the tests about refused
        // permissions deny them again before building the activity.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // Exactly one bonded device, so the paired list on either screen starts with a single row.
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singleton(adapter.getRemoteDevice(ADDRESS))));
    }

    /**
     * Runs every task queued on the main looper; called after each step whose effect on the views
     * is posted rather than immediate.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void checkedPairedDeviceIsStoredAsTrusted() {
        // Checking the box only marks the device in the screen; it is stored as trusted only once
        // the Add menu item has opened the confirmation sheet and its confirm button is pressed,
        // as the listing checks before and after show.
        AddTrustedDeviceActivity activity = Robolectric.buildActivity(AddTrustedDeviceActivity.class).setup().get();
        idle();
        RecyclerView paired = activity.findViewById(R.id.paired_devices_list);
        assertEquals(1, paired.getAdapter().getItemCount());
        ((CheckBox) paired.getChildAt(0).findViewById(R.id.trusted_device_check)).performClick();
        assertFalse(FirewallHelper.isDeviceListed(app, ADDRESS));

        shadowOf(activity).clickMenuItem(R.id.action_add);
        idle();
        // The sheet is looked up by its tag, so if Add did not show it the requireView call on the
        // next line fails the test with a NullPointerException.
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("add_trusted_devices_bottom_sheet");
        sheet.requireView().findViewById(R.id.sheet_confirm_button).performClick();
        assertTrue(FirewallHelper.isDeviceListed(app, ADDRESS));
    }

    /**
     * Starts a scan, then polls up to 200 times, idling and sleeping 10 ms each round (about two
     * seconds at most), until some registered receiver's filter has ACTION_FOUND. A found
     * broadcast sent earlier would reach no receiver. If the limit runs out, the broadcast is
     * still sent and the test's later assertions fail instead.
     */
    private void scanAndFind(AddTrustedDeviceActivity activity, String address) throws InterruptedException {
        shadowOf(activity).clickMenuItem(R.id.action_scan);
        boolean listening = false;
        for (int i = 0; i < 200 && !listening; i++) {
            idle();
            Thread.sleep(10);
            for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
                listening |= w.getIntentFilter().hasAction(BluetoothDevice.ACTION_FOUND);
            }
        }
        found(address);
    }

    private void found(String address) {
        // Sends ACTION_FOUND with the adapter's device for this address as the extra, then idles
        // so the found list has taken it in.
        app.sendBroadcast(new android.content.Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice(address)));
        idle();
    }

    /**
     * Searches only the rows currently attached to the RecyclerView, matching the text of each
     * row's address view, and fails with an AssertionError when no row matches.
     */
    private static CheckBox checkBoxOf(RecyclerView list, String address) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (address.equals(((TextView) row.findViewById(R.id.trusted_device_address)).getText().toString())) {
                return row.findViewById(R.id.trusted_device_check);
            }
        }
        throw new AssertionError("no row for " + address);
    }

    @Test
    public void scanListsTheFoundDeviceWithItsCheckBox() throws InterruptedException {
        AddTrustedDeviceActivity activity = Robolectric.buildActivity(AddTrustedDeviceActivity.class).setup().get();
        // One device found and discovery finished: the found list must hold exactly that item and
        // be visible.
        scanAndFind(activity, "AA:BB:CC:DD:EE:07");
        app.sendBroadcast(new android.content.Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        idle();
        RecyclerView found = activity.findViewById(R.id.found_devices_list);
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, found.getVisibility());
    }

    @Test
    public void aFoundDeviceStaysCheckedAndSavedWhenMoreDevicesAreFound() throws InterruptedException {
        AddTrustedDeviceActivity activity = Robolectric.buildActivity(AddTrustedDeviceActivity.class).setup().get();
        scanAndFind(activity, "AA:BB:CC:DD:EE:07");
        RecyclerView found = activity.findViewById(R.id.found_devices_list);
        // The first found device is checked before two more arrive. Its check must survive the
        // later arrivals, it must be saved by Add, and an unchecked device must not be saved.
        checkBoxOf(found, "AA:BB:CC:DD:EE:07").performClick();
        found("AA:BB:CC:DD:EE:08");
        found("AA:BB:CC:DD:EE:09");
        app.sendBroadcast(new android.content.Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        // No idle after the finished broadcast, so the check state is read before any work queued
        // for it has run.
        assertTrue(checkBoxOf(found, "AA:BB:CC:DD:EE:07").isChecked());

        shadowOf(activity).clickMenuItem(R.id.action_add);
        idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("add_trusted_devices_bottom_sheet"))
                .requireView().findViewById(R.id.sheet_confirm_button).performClick();
        assertTrue(FirewallHelper.isDeviceListed(app, "AA:BB:CC:DD:EE:07"));
        assertFalse(FirewallHelper.isDeviceListed(app, "AA:BB:CC:DD:EE:08"));
    }

    @Test
    public void aPickShownUncheckedAfterAResumeIsNotSaved() {
        org.robolectric.android.controller.ActivityController<AddTrustedDeviceActivity> controller =
                Robolectric.buildActivity(AddTrustedDeviceActivity.class).setup();
        AddTrustedDeviceActivity activity = controller.get();
        idle();
        RecyclerView paired = activity.findViewById(R.id.paired_devices_list);
        checkBoxOf(paired, ADDRESS).performClick();
        // Pausing and resuming the screen must show the earlier pick unchecked. Add must then
        // treat nothing as picked and open no sheet.
        controller.pause().resume();
        idle();
        assertFalse(checkBoxOf(paired, ADDRESS).isChecked());

        shadowOf(activity).clickMenuItem(R.id.action_add);
        idle();
        // No sheet at all when nothing is picked, the same outcome the next test expects.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("add_trusted_devices_bottom_sheet"));
    }

    @Test
    public void addWithNothingCheckedStoresNothing() {
        AddTrustedDeviceActivity activity = Robolectric.buildActivity(AddTrustedDeviceActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_add);
        idle();
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("add_trusted_devices_bottom_sheet"));
        assertFalse(FirewallHelper.isDeviceListed(app, ADDRESS));
    }

    @Test
    public void removingTwoPairingsOneAfterTheOtherUnpairsEachTappedDevice() {
        // Two bonded devices, each given a bonded state and a created-bond flag in its shadow
        // before the settings screen lists them.
        java.util.Set<BluetoothDevice> bonded = new HashSet<>();
        for (String address : new String[] {ADDRESS, "AA:BB:CC:DD:EE:02"}) {
            BluetoothDevice device = adapter.getRemoteDevice(address);
            shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
            shadowOf(device).setCreatedBond(true);
            bonded.add(device);
        }
        shadowOf(adapter).setBondedDevices(bonded);
        LocalDeviceSettingsActivity activity = Robolectric.buildActivity(LocalDeviceSettingsActivity.class).setup().get();
        idle();
        RecyclerView paired = activity.findViewById(R.id.paired_devices_list);
        // Each pass taps the first attached row, so the second pass removes whichever device is
        // left; left is the item count expected after that pass, 1 and then 0.
        for (int left = 1; left >= 0; left--) {
            View row = paired.getChildAt(0);
            // The row's title text holds the device address, which is used to get the device the
            // tap refers to.
            BluetoothDevice tapped = adapter.getRemoteDevice(((TextView) row.findViewById(R.id.device_title_text)).getText().toString());
            row.findViewById(R.id.remove_device_button).performClick();
            idle();
            // The system drops the bond once removeBond has run; the list is read again afterwards.
            bonded.remove(tapped);
            shadowOf(adapter).setBondedDevices(new HashSet<>(bonded));
            ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("remove_pairing_bottom_sheet"))
                    .requireView().findViewById(R.id.confirm_button).performClick();
            idle();
            assertEquals(BluetoothDevice.BOND_NONE, tapped.getBondState());
            assertEquals(left, paired.getAdapter().getItemCount());
            // The progress bar must be hidden again after every removal, not only the last.
            assertEquals(View.GONE, activity.findViewById(R.id.remove_progress_bar).getVisibility());
        }
        // With both pairings gone the empty-list text is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.paired_devices_empty_text).getVisibility());
    }

    @Test
    public void refusingToTurnBluetoothOnKeepsThePairingAndSaysSo() {
        LocalDeviceSettingsActivity activity = Robolectric.buildActivity(LocalDeviceSettingsActivity.class).setup().get();
        idle();
        RecyclerView paired = activity.findViewById(R.id.paired_devices_list);
        paired.getChildAt(0).findViewById(R.id.remove_device_button).performClick();
        idle();
        // Bluetooth is switched off after the sheet opens but before confirm, so confirming must
        // first ask the user to enable it.
        shadowOf(adapter).setEnabled(false);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("remove_pairing_bottom_sheet"))
                .requireView().findViewById(R.id.confirm_button).performClick();
        android.content.Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
        // The enable request is answered with RESULT_CANCELED; the screen must show the
        // enable-failed toast and keep its single pairing.
        shadowOf(activity).receiveResult(request, android.app.Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(app.getString(R.string.enable_bluetooth_failed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(1, paired.getAdapter().getItemCount());
    }

    @Test
    public void anInterruptedPermissionRequestClosesTheScreen() {
        // With both permissions denied the screen shows its rationale dialog, whose positive
        // button starts the permission request.
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        LocalDeviceSettingsActivity activity = Robolectric.buildActivity(LocalDeviceSettingsActivity.class).setup().get();
        idle();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The system cancels the request: both arrays come back empty.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        // An empty result counts as a refusal and finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedPermissionBeforeShowsTheSettingsDialog() {
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_SCAN);
        // Denied now and recorded as denied before through AlertContext, the screen must show the
        // dialog tagged show_settings_dialog once started.
        new permissions.AlertContext(app).markDenied(Manifest.permission.BLUETOOTH_SCAN);
        LocalDeviceSettingsActivity activity = Robolectric.buildActivity(LocalDeviceSettingsActivity.class).setup().get();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("show_settings_dialog") != null);
    }
}
