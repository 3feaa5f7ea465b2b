/*
 * Screen for renaming one saved device. The device arrives as a Parcelable argument: its name
 * fills an editable field and its address a text view. The Save and Cancel buttons get listeners
 * that call back into the static onSaveClick and onCancelClick. Save trims the name and rejects an
 * empty one with a field error; otherwise it renames through the shared DeviceListViewModel and
 * leaves the screen. Cancel and the system back button leave at once. Leaving pops the parent back
 * stack and publishes a message through the view model. The view model is set in onViewCreated
 * before bindDevice, which needs it.
 */
package saveddevice.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.firewall.ui2.DeviceListViewModel;
import app.firewall.ui2.DeviceViewModelFactory;
import app.resourceids.DialogIdResources;
import app.resourceids.DialogLayoutResources;
import app.resourceids.StringIds;

import com.dorsanor.bluetooth.core.model.GenericBluetoothDevice;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import sync.DeviceSyncer;

public class EditDeviceFragment extends Fragment {
    /**
     * With no argument, Handler binds to the Looper of the thread that creates the fragment. Here
     * it only defers the snackbar to a later message.
     */
    private final Handler handler = new Handler();
    /**
     * Null until initViewModel runs in onViewCreated, and every method that publishes or renames
     * needs it set.
     */
    private DeviceListViewModel viewModel = null;

    public EditDeviceFragment() {
        super(DialogLayoutResources.editDeviceFragment);
    }

    private void initViewModel() {
        // Scoped to the activity, so this fragment shares one DeviceListViewModel with the
        // activity's other screens instead of getting its own.
        this.viewModel = new ViewModelProvider(requireActivity(), new DeviceViewModelFactory(requireContext())).get(DeviceListViewModel.class);
    }

    /**
     * Static entry used by SaveButtonClickListener. view is the root view, which is searched for
     * the name field.
     */
    public static void onSaveClick(EditDeviceFragment fragment, View view, String address, View clicked) {
        fragment.saveDeviceFromClick(view, address, clicked);
    }

    //使用CoordinatorLayout来包裹，用于显示snackbar底部栏的。
    public static void showSnackbar(CoordinatorLayout layout, String message){
        Snackbar.make(layout, message, Snackbar.LENGTH_SHORT).show();
    }

    public static void onCancelClick(EditDeviceFragment fragment, View view) {
        fragment.cancelEdit(view);
    }


    /**
     * Called by the back callback registered in onCreate.
     */
    static void onBackPressed(EditDeviceFragment fragment) {
        fragment.navigateBack();
    }

    private void navigateBack() {
        // popBackStack only schedules the pop, so the fragment is still attached when getString
        // runs on the next line.
        this.getParentFragmentManager().popBackStack();
        viewModel.publishMessage(getString(StringIds.messageOnBack));
    }

    // Go back without saving
    private void cancelEdit(View view) {
        this.navigateBack();
    }

    private void saveDevice(View view, String address) {
        var layoutTxt = (TextInputLayout) view.findViewById(DialogIdResources.nameInputLayout);
        var editText = layoutTxt.getEditText();
        // Trimmed first, so a name made only of spaces, such as "   ", becomes "" and is rejected.
        var name = editText.getText().toString().trim();
        if (name.equals("")) {
            // The screen stays open with the error shown, and no rename is attempted.
            layoutTxt.setError(getString(StringIds.errorEmptyName));
            layoutTxt.requestFocus();
        } else {
            // Clears any error left by an earlier empty attempt.
            layoutTxt.setError(null);
            // The layout is looked up now, but the snackbar is posted, so it shows after
            // navigateBack has run. A failed rename shows none.
            if (this.updateDevice(address, name)) {
                this.showSnackbarDelayed(view, getString(StringIds.deviceUpdated));
            }
            // The field is cleared before leaving, whether or not the rename succeeded.
            editText.setText("");
            this.navigateBack();
        }

    }

    private void saveDeviceFromClick(View view, String address, View clicked) {
        this.saveDevice(view, address);
    }

    private void bindDevice(View view) {
        var bundle = this.getArguments();
        // Requires arguments holding the device under this key. Without them, the calls that
        // follow fail.
        var device = (GenericBluetoothDevice)bundle.getParcelable("com.dorsanor.btfirewall.lib.saveddevice.edit");
        var deviceName = device.getName();
        var deviceAddress = device.getAddress();

        var nameLayout = (TextInputLayout)view.findViewById(DialogIdResources.nameInputLayout);
        var addressView = (MaterialTextView)view.findViewById(DialogIdResources.addressText);
        nameLayout.getEditText().setText(deviceName);
        addressView.setText(deviceAddress);
        var save = (MaterialButton)view.findViewById(DialogIdResources.saveButton);
        // The Save listener keeps the root view and the address read here, so a later save renames
        // the row for this address.
        save.setOnClickListener(new SaveButtonClickListener(this,view, deviceAddress));
        var cancel = (MaterialButton)view.findViewById(DialogIdResources.cancelButton);
        cancel.setOnClickListener((new CancelButtonClickListener(this)));

        viewModel.publishMessage(getString(StringIds.messageOnEdit));
    }


    private boolean updateDevice(String address, String name) {
        if (viewModel.renamePairedDevice(address, name)) {
            // Shows a toast on success, and saveDevice then also posts a snackbar with the same
            // string, so a success shows both.
            Toast.makeText(this.requireContext().getApplicationContext(), StringIds.deviceUpdated, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    private void showSnackbarDelayed(View view, String message) {
        final CoordinatorLayout layout = view.findViewById(DialogIdResources.coordinatorLayout);
        handler.post(new ShowSnackbarTask(layout, message));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // true enables the callback at once.
        var onBackCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackPressed(EditDeviceFragment.this);
            }

        };
        // Registered with this fragment as lifecycle owner, so it only gets back presses while the
        // fragment is started and is removed when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, onBackCallback);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initViewModel();
        this.bindDevice(view);
        // Runs on each view creation, so a recreated view, for example after a rotation, syncs
        // again.
        new DeviceSyncer(getContext()).sync();
    }
}
