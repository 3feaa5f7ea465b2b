/*
 * Robolectric tests for the Saved tab of DevicesActivity: the add dialog's address checks, the
 * overwrite prompt, rename, remove, trust, and an edit screen that must not return when the
 * activity is recreated. openSavedTab builds the activity, moves the pager to page 1 and idles
 * before each test. The helpers reach the tab through its child fragment manager, where list()
 * returns whatever fragment currently fills the container: the saved list, or the edit screen
 * after the row menu opens it. Each outcome is checked by reading DeviceRepository for the fixed
 * address.
 */
package com.dorsanor.btfirewall.lib.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dorsanor.btfirewall.trial.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import bluetooth.firewall.FirewallHelper;
import saveddevice.ui.DeviceRepository;

@RunWith(RobolectricTestRunner.class)
public class SavedDevicesTest {
    private static final String ADDRESS = "AA:BB:CC:DD:EE:FF";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built on the same application the screens run in, so the tests can read what the screens
     * saved.
     */
    private final DeviceRepository saved = new DeviceRepository(app);
    private org.robolectric.android.controller.ActivityController<DevicesActivity> screen;
    private DevicesActivity activity;

    @Before
    public void openSavedTab() {
        screen = Robolectric.buildActivity(DevicesActivity.class).setup();
        activity = screen.get();
        ((ViewPager2) activity.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The saved tab's child fragment manager: the list, then the edit screen, live there. */
    private FragmentManager tabFragments() {
        // "f1" is the tag ViewPager2's FragmentStateAdapter gives the page fragment for item id 1,
        // the Saved tab.
        return activity.getSupportFragmentManager().findFragmentByTag("f1").getChildFragmentManager();
    }

    private Fragment list() {
        // The container first holds the saved list. After rowMenu(R.id.menu_publish) it holds the
        // edit screen, so the same call returns that fragment instead.
        return tabFragments().findFragmentById(R.id.edit_fragment_container);
    }

    private Dialog addDevice(String name, String address) {
        list().requireView().findViewById(R.id.add_device_fab).performClick();
        idle();
        // The add dialog is a child of the list fragment, so it is looked up in the list's own
        // child fragment manager.
        Dialog dialog = ((DialogFragment) list().getChildFragmentManager().findFragmentByTag("add_device_dialog")).getDialog();
        ((TextInputLayout) dialog.findViewById(R.id.name_input)).getEditText().setText(name);
        ((TextInputLayout) dialog.findViewById(R.id.address_input)).getEditText().setText(address);
        dialog.findViewById(R.id.save_button).performClick();
        idle();
        // The dialog is returned so callers can check that it stays open and shows an error after
        // a rejected address.
        return dialog;
    }

    private void rowMenu(int itemId) {
        RecyclerView rows = list().requireView().findViewById(R.id.saved_devices_list);
        // Without a measure and layout pass there is no view holder for position 0 to click.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's item listener directly with the chosen item, which runs what a tap on
        // that entry would run.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        idle();
    }

    private void confirmSheet(String tag) {
        ((DialogFragment) list().getChildFragmentManager().findFragmentByTag(tag)).requireView()
                .findViewById(R.id.sheet_confirm_button).performClick();
        idle();
    }

    @Test
    public void pairingDialogRefusesAMalformedAddressAndSavesAGoodOne() {
        // "zz-yy" is not a valid address, so the dialog stays open, the address field shows an
        // error and nothing is saved.
        Dialog dialog = addDevice("Headset", "zz-yy");
        assertTrue(dialog.isShowing());
        assertNotNull(((TextInputLayout) dialog.findViewById(R.id.address_input)).getError());
        assertTrue(saved.getAllDevices().isEmpty());

        EditText address = ((TextInputLayout) dialog.findViewById(R.id.address_input)).getEditText();
        address.setText("aabbccddeeff");
        // Typing lowercase hex is refused as a whole, so the field stays empty.
        assertEquals("", address.getText().toString());
        address.setText("AABBCCDDEEFF");
        // Twelve uppercase hex digits are shown as six pairs joined by colons: "AABBCCDDEEFF"
        // becomes "AA:BB:CC:DD:EE:FF", which equals ADDRESS.
        assertEquals(ADDRESS, address.getText().toString());
        dialog.findViewById(R.id.save_button).performClick();
        idle();
        assertEquals("Headset", saved.getDeviceName(ADDRESS));
    }

    @Test
    public void typingTheAddressBeforeTheNameKeepsTheCursorInTheAddress() {
        list().requireView().findViewById(R.id.add_device_fab).performClick();
        idle();
        Dialog dialog = ((DialogFragment) list().getChildFragmentManager().findFragmentByTag("add_device_dialog")).getDialog();
        EditText address = ((TextInputLayout) dialog.findViewById(R.id.address_input)).getEditText();
        address.requestFocus();
        address.append("A");
        // Typing into the address while the name is still empty must not move focus to the name
        // field.
        assertTrue(address.hasFocus());
    }

    @Test
    public void savingAnAddressAgainAsksBeforeOverwriting() {
        addDevice("Headset", ADDRESS);
        addDevice("Speaker", ADDRESS);
        DialogFragment ask = (DialogFragment) list().getChildFragmentManager().findFragmentByTag("overwrite_saved_device_confirm_dialog");
        assertNotNull(ask);
        // The second save only asks for confirmation, so the first name stays stored until the
        // question is answered.
        assertEquals("Headset", saved.getDeviceName(ADDRESS));
        // android.R.id.button1 is the AlertDialog's positive button; pressing it overwrites the
        // entry instead of adding a second one.
        ask.getDialog().findViewById(android.R.id.button1).performClick();
        idle();
        assertEquals("Speaker", saved.getDeviceName(ADDRESS));
        assertEquals(1, saved.getAllDevices().size());
    }

    @Test
    public void renameChangesTheStoredName() {
        addDevice("Headset", ADDRESS);
        rowMenu(R.id.menu_publish);
        // After the row menu's publish item, list() returns the edit screen that replaced the list
        // in the container.
        Fragment edit = list();
        ((TextInputLayout) edit.requireView().findViewById(R.id.name_input_layout)).getEditText().setText("Car kit");
        edit.requireView().findViewById(R.id.save_button).performClick();
        idle();
        assertEquals("Car kit", saved.getDeviceName(ADDRESS));
    }

    @Test
    public void aClosedEditScreenStaysClosedWhenTheScreenIsRecreated() {
        addDevice("Headset", ADDRESS);
        rowMenu(R.id.menu_publish);
        list().requireView().findViewById(R.id.cancel_button).performClick();
        idle();
        activity = screen.recreate().get();
        idle();
        // Cancel takes the edit screen off the tab's back stack. After recreation that back stack
        // must still be empty, so the edit screen is not restored.
        assertEquals(0, tabFragments().getBackStackEntryCount());
    }

    @Test
    public void removeDeletesTheSavedDevice() {
        addDevice("Headset", ADDRESS);
        rowMenu(R.id.menu_remove);
        // Removal only happens once the remove sheet is confirmed.
        confirmSheet("remove_device_dialog_frag");
        assertNull(saved.getDeviceName(ADDRESS));
    }

    @Test
    public void trustStoresTheDeviceAsTrusted() {
        addDevice("Headset", ADDRESS);
        rowMenu(R.id.menu_trust);
        confirmSheet("add_trusted_device_bottom_sheet");
        // The address must be listed by FirewallHelper once the trust sheet is confirmed.
        assertTrue(FirewallHelper.isDeviceListed(app, ADDRESS));
    }
}
