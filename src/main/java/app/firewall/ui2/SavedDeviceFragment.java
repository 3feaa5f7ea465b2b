/*
 * Hosts the saved-device screen and opens an edit screen in a child container when a device is
 * published on the activity-scoped DeviceListViewModel. Because the ViewModel comes from the
 * activity, a device published by another part of that activity reaches this fragment. For each
 * non-null device, it first clears the published value and then pushes an EditDeviceFragment onto
 * the child back stack.
 */
package app.firewall.ui2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dorsanor.bluetooth.core.model.GenericBluetoothDevice;

import app.resourceids.DialogIdResources;
import app.resourceids.DialogLayoutResources;
import saveddevice.ui.EditDeviceFragment;

public class SavedDeviceFragment extends Fragment {

    private DeviceListViewModel viewModel = null;

    public SavedDeviceFragment() {
        // Passing the layout id to the Fragment constructor lets the base class inflate the view,
        // so no onCreateView override is needed.
        super(DialogLayoutResources.fragmentSavedDevice);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        this.initViews(view);
        this.observeViewModel();
    }

    private void initViews(View view) {

    }

    private void observeViewModel() {

        viewModel = new ViewModelProvider(requireActivity()).get(DeviceListViewModel.class);
        // Tied to the view lifecycle, so the observer goes away with the view. A device is cleared
        // once its edit screen opens, so a new observer does not open it again.
        viewModel.devices.observe(
                this.getViewLifecycleOwner(),
                new DeviceObserver(this));
    }

    private void onDeviceSelected(final GenericBluetoothDevice device) {

        if (device == null) return;
        // setValue delivers synchronously, so publishing null re-enters this method through the
        // observer, and the null check returns at once.
        viewModel.publishDevice(null);
        showEditFragment(device);
    }

    public static void onDeviceUpdated(final SavedDeviceFragment fragment,
                                       final GenericBluetoothDevice device) {

        fragment.onDeviceSelected(device);
    }

    private void showEditFragment(final GenericBluetoothDevice device) {

        final Bundle args = new Bundle();
        // The device travels as a Parcelable under this fixed key.
        args.putParcelable("com.dorsanor.btfirewall.lib.saveddevice.edit", device);

        Fragment editFragment = new EditDeviceFragment();
        editFragment.setArguments(args);

        // replace swaps out any edit fragment already in the container, and addToBackStack lets
        // Back return to the screen without it.
        getChildFragmentManager().beginTransaction()
                .replace(DialogIdResources.editFragmentContainer, editFragment, "tag-edit-fragment")
                .setReorderingAllowed(true)
                .addToBackStack("edit-fragment")
                .commit();
    }
}
