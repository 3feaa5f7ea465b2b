/*
 * Scan page that shows two device lists and lets the user pick devices to save. The discovered
 * list is filled through dispatchDevices and onDevicesChanged. The found list is filled by a
 * DeviceFoundListener that appends each new device to foundDevices. Both adapters add and remove
 * marked devices in selectedDevices, and the menu's add action confirms and then passes that list
 * to saveDevices. The DiscoveryViewModel is scoped to the host activity, so this page shares the
 * scan activity's instance. onViewCreated wires the view model before the views, and every pause
 * resets it.
 */
package com.dorsanor.btfirewall.lib.devices.discovery;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsanor.bluetooth.core.model.GenericBluetoothDevice;
import com.dorsanor.btfirewall.lib.addtrusteddevice.ConfirmDialogFragment;
import com.dorsanor.btfirewall.lib.addtrusteddevice.TrustedDeviceAdapter;

import bluetooth.BluetoothManagerProxy;
import app.resourceids.DialogIdResources;
import app.resourceids.DialogLayoutResources;
import app.resourceids.ResMenus;
import app.resourceids.StringIds;

import java.util.ArrayList;
import java.util.List;

import androidx.core.view.MenuProvider;

import app.firewall.ui2.DeviceViewModelFactory;

import discovery.ui.callbacks.ProgressBarTask;
import discovery.ui.callbacks.ScanFragmentCountObserver;
import discovery.ui.callbacks.ScanFragmentListObserver;
import discovery.ui.callbacks.ScanFragmentProgressObserver;
import discovery.ui.callbacks.ScanFragmentUpdateTask;
import discovery.ui.callbacks.ScanFragmentVisibilityObserver;

/**
 * selectedDevices holds the devices the user marked in either list, and that set is what gets
 * saved. foundDevices holds devices reported found during the scan.
 */
public class BluetoothClassicScanFragment extends Fragment {

    /**
     * Bound to the main looper when the fragment is built on the main thread, and used to defer
     * toasts and progress updates.
     */
    private final Handler uiHandler = new Handler();

    private final List<GenericBluetoothDevice> selectedDevices = new ArrayList<>();

    private final List<GenericBluetoothDevice> foundDevices = new ArrayList<>();

    /**
     * Backs the found list, and stays null until setupFoundList runs in onViewCreated.
     */
    private TrustedDeviceAdapter foundAdapter = null;

    /**
     * Backs the discovered list, and stays null until setupDiscoveredList runs.
     */
    private TrustedDeviceAdapter discoveredAdapter = null;

    private DiscoveryViewModel viewModel = null;

    public BluetoothClassicScanFragment() {
        // The Fragment base class inflates this layout itself, so no onCreateView override is
        // needed.
        super(DialogLayoutResources.fragmentClassicScan);
    }

    /* ---------------- VIEW STATE ---------------- */

    private void updateEmptyMessage(View view,
                                    List<GenericBluetoothDevice> devices) {

        TextView empty = view.findViewById(DialogIdResources.discoveredEmptyText);

        BluetoothManagerProxy manager =
                BluetoothManagerProxy.getInstance(requireContext());

        // The Bluetooth-off text wins over the empty text. When Bluetooth is on and devices is
        // non-empty, neither text is set and the old text stays, but updateDiscoveredList never
        // calls in that case.
        if (!manager.isEnabled()) {

            empty.setText(
                    getString(StringIds.discoveredBluetoothOffMessage));

        }
        else if (devices.isEmpty()) {

            empty.setText(
                    getString(StringIds.discoveredEmptyMessage));
        }

        empty.setVisibility(View.VISIBLE);
    }

    /* ---------------- TOAST ---------------- */

    private void postToast(int resId) {

        uiHandler.post(new ScanFragmentUpdateTask(this, resId));
    }

    /* ---------------- UI SYNC ---------------- */

    private void updateDiscoveredList(View view,
                                      List<GenericBluetoothDevice> devices) {

        RecyclerView rv =
                view.findViewById(DialogIdResources.discoveredRecycler);

        TextView empty =
                view.findViewById(DialogIdResources.discoveredEmptyText);

        BluetoothManagerProxy manager = BluetoothManagerProxy.getInstance(requireContext());

        // Example: three devices while Bluetooth is off still hide the list and show the off
        // message. The list shows only when both tests pass.
        if (!devices.isEmpty() && manager.isEnabled()) {

            empty.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);

        }
        else {

            updateEmptyMessage(view, devices);

            rv.setVisibility(View.GONE);
        }
    }

    private void updateFoundList(View view) {

        // Refreshes the adapter before the visibility checks, so the rows are current whichever
        // way the views end up.
        foundAdapter.notifyDataSetChanged();

        RecyclerView rv =
                view.findViewById(DialogIdResources.foundRecycler);

        TextView empty =
                view.findViewById(DialogIdResources.foundEmptyText);

        BluetoothManagerProxy manager = BluetoothManagerProxy.getInstance(requireContext());

        // When Bluetooth is off the list is hidden even if foundDevices has entries.
        if (!manager.isEnabled()) {
            empty.setText(
                    getString(StringIds.foundBluetoothOffMessage));

            empty.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
            return;
        }

        if (foundDevices.isEmpty()) {
            empty.setText(
                    getString(StringIds.foundEmptyMessage));

            empty.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);

        } else {

            empty.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any negative value hides the bar, and 0 or more shows it. Example: -1 hides it, and 40 shows
     * it at 40.
     */
    public static void updateProgress(int newProgress, ProgressBar bar) {

        if (newProgress >= 0) {
            bar.setVisibility(View.VISIBLE);
            bar.setProgress(newProgress);
        }
        else {
            bar.setVisibility(View.GONE);
        }
    }


    /**
     * These accessors hand out the live lists, not copies, so any change made through them changes
     * the fragment's state.
     */
    static List getSelectedDevices(BluetoothClassicScanFragment fragment) {
        return fragment.selectedDevices;
    }

    static List getFoundDevices(BluetoothClassicScanFragment fragment) {
        return fragment.foundDevices;
    }

    static TrustedDeviceAdapter getFoundAdapter(BluetoothClassicScanFragment fragment) {
        return fragment.foundAdapter;
    }

    static DiscoveryViewModel getViewModel(BluetoothClassicScanFragment fragment) {
        return fragment.viewModel;
    }

    static void dispatchShowSaveDialog(BluetoothClassicScanFragment fragment) {
        fragment.showAddSavedDevicesSheet();
    }

    static void dispatchUpdateFoundList(BluetoothClassicScanFragment fragment, View view) {
        fragment.updateFoundList(view);
    }

    /**
     * Public static dispatchers let code outside the class reach the private handlers below.
     */
    public static void dispatchScanState(BluetoothClassicScanFragment fragment, Boolean state) {
        fragment.onScanStateChanged(state);
    }

    public static void dispatchProgress(BluetoothClassicScanFragment fragment, Integer progress) {
        fragment.onProgressChanged(progress);
    }

    public static void dispatchDevices(BluetoothClassicScanFragment fragment, List devices) {
        fragment.onDevicesChanged(devices);
    }

    public static void dispatchToastRequest(BluetoothClassicScanFragment fragment, Integer resId) {
        fragment.onToastRequest(resId);
    }

    public static void dispatchShowToast(BluetoothClassicScanFragment fragment, int resId) {
        fragment.showToast(resId);
    }

    private void onScanStateChanged(Boolean state) {
        // A true state clears the found devices from any earlier scan and redraws that list, and
        // false changes nothing. requireView throws if the view is gone.
        if (state) {
            foundDevices.clear();
            updateFoundList(requireView());
        }
    }

    private void onProgressChanged(Integer progress) {
        showProgress(progress);
    }

    private void onToastRequest(Integer resId) {
        // Unboxes the id and defers the toast through uiHandler instead of showing it now.
        postToast(resId.intValue());
    }

    /**
     * Only the shown list changes; the user's selection in selectedDevices is left as is.
     */
    private void onDevicesChanged(List devices) {
        // The adapter gets the list that was passed in, and it is not copied here.
        discoveredAdapter.setDevices(devices);
        updateDiscoveredList(requireView(), devices);
    }

    private void showToast(int resId) {
        Toast.makeText(
                requireContext(),
                resId,
                Toast.LENGTH_LONG).show();
    }

    /* ---------------- MENU ---------------- */

    private void setupMenu(View view) {

        // Registered against the view lifecycle at RESUMED, so the scan menu appears only while
        // this page is resumed. It is removed when the page drops below that state or its view is
        // destroyed.
        requireActivity().addMenuProvider(

                new MenuProvider() {

                    @Override
                    public void onCreateMenu(Menu menu, MenuInflater inflater) {
                        inflater.inflate(ResMenus.scanMenu, menu);
                    }

                    @Override
                    public boolean onMenuItemSelected(MenuItem item) {

                        int id = item.getItemId();

                        if (id == DialogIdResources.addSavedDevicesAction) {

                            // An empty selection gets a short toast instead of the confirm dialog.
                            if (getSelectedDevices(BluetoothClassicScanFragment.this).size() == 0) {
                                Toast.makeText(
                                        requireContext(),
                                        StringIds.noDeviceSelectedMessage,
                                        Toast.LENGTH_SHORT
                                ).show();

                            } else {
                                dispatchShowSaveDialog(BluetoothClassicScanFragment.this);
                            }
                        }
                        // Returns false for every item, so no selection is reported as consumed.
                        return false;
                    }
                },

                getViewLifecycleOwner(),
                Lifecycle.State.RESUMED);
    }

    /* ---------------- LIST ---------------- */

    private void setupDiscoveredList(View view) {
        RecyclerView rv =
                view.findViewById(DialogIdResources.discoveredRecycler);
        rv.setLayoutManager(
                new LinearLayoutManager(requireContext()));
        discoveredAdapter =
                new TrustedDeviceAdapter(
                        new TrustedDeviceAdapter.DeviceActionListener() {
                            @Override
                            public void onDeviceTrusted(
                                    GenericBluetoothDevice d) {
                                // selectedDevices is an ArrayList, so marking one device in both
                                // lists stores it twice. remove drops one matching entry, found by
                                // equals.
                                getSelectedDevices(BluetoothClassicScanFragment.this).add(d);
                            }
                            @Override
                            public void onDeviceUntrusted(
                                    GenericBluetoothDevice d) {
                                getSelectedDevices(BluetoothClassicScanFragment.this).remove(d);
                            }
                        });
        rv.setAdapter(discoveredAdapter);
        // Starts from an empty list, so the page shows its empty or Bluetooth-off text until
        // devices arrive.
        updateDiscoveredList(view, new ArrayList<>());
    }

    private void setupFoundList(View view) {
        RecyclerView rv =
                view.findViewById(DialogIdResources.foundRecycler);
        LinearLayoutManager lm =
                new LinearLayoutManager(requireContext());
                    // Reverse layout puts the most recently appended device first.
                    lm.setReverseLayout(true);
                    lm.setStackFromEnd(true);
        rv.setLayoutManager(lm);
        foundAdapter =
                new TrustedDeviceAdapter(
                        new TrustedDeviceAdapter.DeviceActionListener() {
                            @Override
                            public void onDeviceTrusted(GenericBluetoothDevice device) {
                                getSelectedDevices(BluetoothClassicScanFragment.this).add(device);
                            }
                            @Override
                            public void onDeviceUntrusted(GenericBluetoothDevice device) {
                                getSelectedDevices(BluetoothClassicScanFragment.this).remove(device);
                            }
                        });
        rv.setAdapter(foundAdapter);
        // The list field outlives the view, so a recreated view starts with no found devices.
        foundDevices.clear();
        updateFoundList(view);
    }

    private void setupViews(View view) {
        setupMenu(view);
        setupDiscoveredList(view);
        setupFoundList(view);
    }

    /* ---------------- VIEW MODEL ---------------- */

    private void setupViewModel() {
        // Scoped to requireActivity rather than to this fragment, so the page shares the
        // activity's DiscoveryViewModel. The factory is used only if no instance exists yet.
        viewModel =
                new ViewModelProvider(
                        requireActivity(), new DeviceViewModelFactory(requireContext()))
                        .get(DiscoveryViewModel.class);
        // Observers are tied to the view lifecycle. They get values only once the view is started,
        // which is after setupViews has created the adapters, and they stop when the view is
        // destroyed.
        viewModel.finishedEvents
                .observe( getViewLifecycleOwner()
                        , new ScanFragmentVisibilityObserver(this) );
        viewModel.progressEvents
                .observe( getViewLifecycleOwner()
                        , new ScanFragmentCountObserver(this) );
        viewModel.completionEvents
                .observe( getViewLifecycleOwner()
                        , new ScanFragmentProgressObserver(this) );
        viewModel.devicesEvents
                .observe( getViewLifecycleOwner()
                        , new ScanFragmentListObserver(this) );
        // Collects each found device once and refreshes its list
        viewModel.setDeviceListener( new DiscoveryViewModel.DeviceFoundListener() {
                    @Override
                    public void onDeviceFound(GenericBluetoothDevice device) {
                        // Uses equals, so a device reported again is ignored. Example: reports A,
                        // B, A give a two-entry list and two refreshes.
                        if (!getFoundDevices(BluetoothClassicScanFragment.this).contains(device)) {
                            getFoundDevices(BluetoothClassicScanFragment.this).add(device);
                            // The adapter is given the live foundDevices list itself.
                            getFoundAdapter(BluetoothClassicScanFragment.this).setDevices(
                                    getFoundDevices(BluetoothClassicScanFragment.this));
                            dispatchUpdateFoundList(BluetoothClassicScanFragment.this,
                                    requireView());
                        }
                    }
                });
    }

    /* ---------------- BOTTOM SHEET ---------------- */

    private void showAddSavedDevicesSheet() {
        String title = getString(StringIds.addSavedDevicesTitle);
        String message = getString(
                StringIds.addSavedDevicesMessage);
        message += " ?";
        ConfirmDialogFragment dialog =
                ConfirmDialogFragment.newInstance(
                        title,
                        message
                );
        dialog.setListener(
                new ConfirmDialogFragment.ConfirmListener() {
                    // Cancelling does nothing, and the selection is kept.
                    @Override
                    public void onCancelled() {
                    }
                    @Override
                    public void onConfirmed() {
                        // Passes the live selection, which stays as it is after saving.
                        getViewModel(BluetoothClassicScanFragment.this).saveDevices( getSelectedDevices( BluetoothClassicScanFragment.this ) );
                    }
                });
        dialog.show(getParentFragmentManager(),
                "add_saved_devices_bottom_sheet");
    }

    private void showProgress(int progress) {
        ProgressBar bar = requireView()
                .findViewById(DialogIdResources.scanProgress);
        // The bar is looked up now but updated only when the posted task runs.
        uiHandler.post( new ProgressBarTask(progress, bar) );
    }

    /* ---------------- LIFECYCLE ---------------- */

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewModel();
        setupViews(view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // viewModel is set in onViewCreated, so it can still be null here. Each pause resets the
        // shared view model.
        if( viewModel != null ) {
            viewModel.reset();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
