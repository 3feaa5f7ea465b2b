/*
 * Shows the saved-device list from a view model shared across the hosting activity, and drives
 * add, overwrite, remove, trust and publish actions through dialogs and a per-row popup menu.
 * onViewCreated builds the adapter, then the button, then the observer. List updates enter through
 * handleDevicesChanged and bindDevices, which switch between the list and an empty message.
 * Confirming the add prompt passes through saveDevice, which asks before replacing an address
 * already saved, while cancelling that prompt opens the scan screen. Every dialog is shown on the
 * child fragment manager and changes the view model only when confirmed.
 */
package com.dorsanor.btfirewall.lib.devices.saved;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsanor.bluetooth.core.model.GenericBluetoothDevice;
import com.dorsanor.btfirewall.lib.devices.discovery.BluetoothClassicScanActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import settings.AppSettings;
import app.provider.AppComponentProvider;
import app.firewall.ui2.ConfirmBottomSheet;
import app.firewall.ui2.DeviceListViewModel;
import app.firewall.ui2.DeviceViewModelFactory;
import app.firewall.ui2.PairingDialogFragment;
import app.dialog.ConfirmDialogFragment;
import app.resourceids.DialogIdResources;
import app.resourceids.DialogLayoutResources;
import app.resourceids.ResMenus;
import app.resourceids.StringIds;
import saveddevice.ui.DeleteDeviceClickListener;
import saveddevice.ui.SavedDevicesListObserver;

import java.util.List;

public class SavedDevicesFragment extends Fragment {
    private DeviceListViewModel viewModel = null;
    private RecyclerView recyclerView = null;
    private SavedDevicesAdapter adapter = null;

    public SavedDevicesFragment() {
        // Passing the layout id lets the default onCreateView inflate it, so the fragment
        // overrides only onViewCreated.
        super(DialogLayoutResources.fragment_saved_devices);
    }

    /** Entry point for the saved devices observer. */
    public static void handleDevicesChanged(SavedDevicesFragment fragment, View view, List list) {
        // The raw List is passed on unchecked. Its elements must be GenericBluetoothDevice
        // instances, or reading them in onBindViewHolder throws ClassCastException.
        fragment.bindDevices(view, list);
    }

    /** Entry point for the add device button listener. */
    public static void handleAddDeviceClick(SavedDevicesFragment fragment, View view, View clickedView) {
        fragment.onAddDeviceClicked(view, clickedView);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to the foreground, for example after the scan screen started by
        // openScanScreen closes, so the view model is asked to refresh each time. viewModel is
        // already set because onViewCreated precedes onResume.
        viewModel.refreshPaired();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: the adapter and recyclerView must exist before the observer from
        // setupViewModel can deliver a list to bindDevices.
        setupViews(view);
        setupFab(view);
        setupViewModel(view);
    }

    /**
     * Wires up the RecyclerView and its adapter.
     */
    private void setupViews(View view) {
        setupRecycler(view);
    }

    /**
     * Configures the RecyclerView.
     */
    private void setupRecycler(View view) {
        recyclerView = view.findViewById(DialogIdResources.saved_devices_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        adapter = new SavedDevicesAdapter(new SavedDevicesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GenericBluetoothDevice device, View anchor) {
                showDeviceMenu(device, anchor);
            }
        });

        recyclerView.setAdapter(adapter);
        // Runs before any data arrives, so the empty message shows until the first non-empty list
        // is bound.
        updateEmptyState(view);
    }

    /**
     * Configures the floating action button.
     */
    private void setupFab(View view) {
        FloatingActionButton fab = view.findViewById(DialogIdResources.add_device_fab);
        fab.setOnClickListener(new DeleteDeviceClickListener(this, view));
    }

    /**
     * Creates the ViewModel and starts observing paired devices.
     */
    private void setupViewModel(View view) {
        // Scoping to requireActivity shares one DeviceListViewModel with the activity's other
        // fragments and keeps it when this fragment's view is recreated.
        ViewModelProvider vmProvider = new ViewModelProvider(
                requireActivity(),
                new DeviceViewModelFactory(requireContext())
        );

        viewModel = vmProvider.get(DeviceListViewModel.class);
        // Observing with the view lifecycle owner detaches the observer when the view is
        // destroyed, so no update touches a stale recyclerView or root view.
        viewModel.pairedDevices.observe(
                getViewLifecycleOwner(),
                new SavedDevicesListObserver(this, view)
        );
    }

    /**
     * Pushes device data to the adapter.
     */
    private void bindDevices(View view, List<GenericBluetoothDevice> devices) {
        adapter.setDevices(devices);
        updateEmptyState(view);
    }

    /**
     * Shows or hides the empty state based on the adapter size.
     */
    private void updateEmptyState(View view) {
        // Redraws every row, including rows past the new size that the range notification in
        // setDevices leaves out when the list shrinks.
        adapter.notifyDataSetChanged();
        TextView emptyValueView = view.findViewById(DialogIdResources.empty_view);
        // Reads the adapter's own copy, so this must run after setDevices to reflect the new list.
        if (adapter.hasNoDevices()) {
            // No items to show: swap the list for a clear empty message.
            emptyValueView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            // Data is available: remove the empty message and show the list.
            emptyValueView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hands off the add-device action to the dialog.
     */
    private void onAddDeviceClicked(View root, View view) {
        showAddDeviceDialog(root);
    }

    /**
     * Saves the device or shows a confirmation dialog if it already exists.
     */
    private void saveDevice(View view, String address, String name, String type) {
        // An address already saved, for example as Car Kit, leads to the overwrite dialog naming
        // Car Kit. A new address is added at once.
        if (viewModel.hasDevice(address)) {
            String otherDeviceName = viewModel.findDevice(address);
            showOverwriteDialog(view, otherDeviceName, address, name, type);
        } else {
            viewModel.addPairedDevice(address, name, type);
        }
    }

    private void openScanScreen() {
        Intent intent = new Intent(requireContext(), BluetoothClassicScanActivity.class);
        startActivity(intent);
    }

    /**
     * Shows the add device prompt dialog.
     */
    private void showAddDeviceDialog(View view) {
        // Create and configure the dialog.
        PairingDialogFragment dialog = PairingDialogFragment.newInstance(
                getString(AppComponentProvider.getInstance().getAppComponent().getAppSettings().getTitleRes()),
                getString(StringIds.add_device_message)
        );

        dialog.setListener(new PairingDialogFragment.PairingListener() {
            @Override
            public void onCancel() {
                // Cancelling the add prompt is the route to the scan screen, not a plain
                // dismissal.
                openScanScreen();
            }

            @Override
            public void onDelete() {

            }

            @Override
            public void onConfirm(String address, String name) {
                // Devices entered by hand carry an empty type, since the prompt's confirm callback
                // supplies only the address and name.
                saveDevice(view, address, name, "");
            }
        });

        // Show the dialog.
        dialog.show(getChildFragmentManager(), "add_device_dialog");
    }

    /**
     * Shows confirmation dialog for removing a saved device.
     */
    private void showRemoveDialog(View view, GenericBluetoothDevice device) {
        // For a device named Car Kit, the title becomes the remove string, a space, then Car Kit?
        String title = getString(StringIds.remove) + " " + device.getName() + "?";
        // The device name fills the first format argument of remove_device_message.
        String message = String.format(getString(StringIds.remove_device_message), device.getName());

        ConfirmBottomSheet dialog = ConfirmBottomSheet.newInstance(title, message);

        dialog.setListener(new ConfirmBottomSheet.ConfirmSheetListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // Only confirmation removes the device; cancelling leaves the list unchanged.
                viewModel.removePairedDevice(device);
            }
        });

        // Show the dialog.
        dialog.show(getChildFragmentManager(), "remove_device_dialog_frag");
    }

    /**
     * Shows confirmation dialog for marking a device as trusted.
     */
    private void showTrustDialog(GenericBluetoothDevice device) {
        // The title is the trust string followed by a space and a question mark, with no device
        // name.
        String title = getString(StringIds.add_trusted_device) + " ?";
        String message = getString(StringIds.trust_device_message);

        ConfirmBottomSheet dialog = ConfirmBottomSheet.newInstance(title, message);
        dialog.setListener(new ConfirmBottomSheet.ConfirmSheetListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // Confirming hands the selected device to the view model's addBlockedDevice;
                // cancelling does nothing.
                viewModel.addBlockedDevice(device);
            }
        });
        dialog
                .show(getChildFragmentManager(), "add_trusted_device_bottom_sheet");
    }

    /**
     * Shows the overwrite confirmation dialog.
     */
    private void showOverwriteDialog(View view, String otherDeviceName, String address, String name, String type) {
        AppSettings settings = AppComponentProvider.getInstance().getAppComponent().getAppSettings();

        // For an existing name Car Kit, the message reads the device_already_saved text, then 'Car
        // Kit' ., then the overwrite question on its own line.
        String deviceName = "'" + otherDeviceName + "'";
        String title = getString(settings.getTitleRes());
        String message = getString(StringIds.device_already_saved) + " " + deviceName + " .";
        message += "\n" + getString(StringIds.overwrite_device_question);

        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(title, message);

        dialog.setListener(new ConfirmDialogFragment.ChoiceListener() {
            @Override
            public void onPositive() {
                // Adds again under the same address with the newly entered name and type.
                // Declining leaves the existing entry as it is.
                viewModel.addPairedDevice(address, name, type);
            }

            @Override
            public void onNegative() {

            }
        });

        dialog.show(getChildFragmentManager(), "overwrite_saved_device_confirm_dialog");
    }

    /**
     * Shows the per-device options menu for the selected row.
     */
    private void showDeviceMenu(GenericBluetoothDevice device, View anchor) {
        // The anchor is the row's device_options view, so the menu opens beside that control.
        PopupMenu popupMenu = new PopupMenu(requireContext(), anchor);

        popupMenu.inflate(ResMenus.saved_device_menu);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                // Each handled item returns true to mark the click consumed. Unknown ids return
                // false so the platform can pass them on.
                if (id == DialogIdResources.menu_trust) {
                    showTrustDialog(device);
                    return true;
                } else if (id == DialogIdResources.menu_remove) {
                    showRemoveDialog(anchor, device);
                    return true;
                } else if (id == DialogIdResources.menu_publish) {
                    // Publishing runs straight away with no confirmation, unlike trust and remove.
                    viewModel.publishDevice(device);
                    return true;
                }
                return false;
            }
        });

        popupMenu.show();
    }
}
