/*
 * Holds LiveData for the paired list, the blocked list, one selected device and a message string,
 * backed by a device repository and a firewall repository. Both lists are loaded once in the
 * constructor. Every mutating method writes through its repository and then reloads the whole list
 * from it, so observers see the repository's state rather than a local edit. Removing a blocked
 * device also writes a log line. LiveData.setValue is used throughout, so these methods must run
 * on the main thread.
 */
package app.firewall.ui2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorsanor.bluetooth.core.model.GenericBluetoothDevice;

import app.resourceids.StringIds;
import app.strings2.ResourceResolver;
import firewall.FirewallRepository;
import logging.LogRepository;
import saveddevice.ui.DeviceRepository;

import java.util.List;

/**
 * Shared ViewModel holding the paired and blocked device lists.
 */
public class DeviceListViewModel extends ViewModel {

    private DeviceRepository deviceRepository = null;
    private FirewallRepository firewallRepository = null;
    private LogRepository logRepository = null;
    private ResourceResolver stringProvider = null;

    private final MutableLiveData<GenericBluetoothDevice> devicesData = new MutableLiveData<>();
    /**
     * Each public field exposes a mutable holder as read-only LiveData, so writes can only go
     * through the methods below.
     */
    public LiveData<GenericBluetoothDevice> devices = devicesData;

    private final MutableLiveData<String> messageData = new MutableLiveData<>();
    public LiveData<String> message = messageData;

    // Paired devices
    private final MutableLiveData<List<GenericBluetoothDevice>> pairedData = new MutableLiveData<>();
    public LiveData<List<GenericBluetoothDevice>> pairedDevices = pairedData;

    // Blocked devices
    private final MutableLiveData<List<GenericBluetoothDevice>> blockedData = new MutableLiveData<>();
    public LiveData<List<GenericBluetoothDevice>> blockedDevices = blockedData;

    public DeviceListViewModel(DeviceRepository deviceRepository,
                               FirewallRepository firewallRepository,
                               LogRepository logRepository,
                               ResourceResolver stringProvider) {
        this.deviceRepository = deviceRepository;
        this.firewallRepository = firewallRepository;
        this.logRepository = logRepository;
        this.stringProvider = stringProvider;

        // Load initial data
        pairedData.setValue(loadPairedDevices());
        // Both lists are read synchronously before any observer attaches, so the first observer
        // receives the loaded value as soon as it subscribes.
        blockedData.setValue(loadBlockedDevices());
    }

    // ========== Paired Devices Management ==========

    private List<GenericBluetoothDevice> loadPairedDevices() {
        return deviceRepository.getAllDevices();
    }

    /**
     * Returns whatever name the repository stores for the address. hasDevice treats a null result
     * as an unknown device.
     */
    public String findDevice(String macAddress) {
        return deviceRepository.getDeviceName(macAddress);
    }

    public boolean hasDevice(String macAddress) {
        // A device counts as saved only when the repository returns a non-null name for its
        // address.
        return deviceRepository.getDeviceName(macAddress) != null;
    }

    public boolean addPairedDevice(String macAddress, String nickname, String deviceClass) {
        boolean success = deviceRepository.saveDevice(macAddress, nickname, deviceClass);
        // The list is reloaded even when saving fails, so paired observers are notified after
        // every call.
        pairedData.setValue(loadPairedDevices()); // Refresh list
        return success;
    }

    public boolean renamePairedDevice(String macAddress, String nickname) {
        boolean success = deviceRepository.renameDevice(macAddress, nickname);
        pairedData.setValue(loadPairedDevices()); // Refresh list
        return success;
    }

    public boolean removePairedDevice(GenericBluetoothDevice device) {
        // Only the address identifies the device to delete; the other fields of the passed device
        // are not used.
        boolean success = deviceRepository.deleteDevice(device.getAddress());
        pairedData.setValue(loadPairedDevices()); // Refresh list
        return success;
    }

    // ========== Blocked Devices Management ==========

    private List<GenericBluetoothDevice> loadBlockedDevices() {
        return firewallRepository.getBlockedDevices();
    }

    public boolean addBlockedDevice(GenericBluetoothDevice device) {
        // The device's name and class are stored together with its address.
        boolean success = firewallRepository.blockDevice(device.getAddress(), device.getName(), device.getDeviceClass());
        blockedData.setValue(loadBlockedDevices()); // Refresh list
        return success;
    }

    public boolean removeBlockedDevice(GenericBluetoothDevice device) {
        boolean success = firewallRepository.unblockDevice(device.getAddress());
        blockedData.setValue(loadBlockedDevices()); // Refresh list

        // Log the unblock action
        String msg = stringProvider.resolveString(StringIds.deviceUnblocked)
                + " " + device.getName() + " (" + device.getAddress() + ")";
        // The log entry is written whether or not the unblock succeeded. It reads: the resolved
        // text, a space, the device name, a space, and the address in parentheses.
        logRepository.addEntry(msg);

        return success;
    }

    // ========== Refresh Methods ==========

    public void refreshPaired() {
        // The refresh methods re-read a list for changes made outside this model, which the
        // LiveData would not otherwise reflect.
        pairedData.setValue(loadPairedDevices());
    }

    public void refreshBlocked() {
        blockedData.setValue(loadBlockedDevices());
    }

    /**
     * Carries single selected devices, separate from the lists. SavedDeviceFragment opens an edit
     * screen for each one and then publishes null.
     */
    public void publishDevice(GenericBluetoothDevice device) {
        devicesData.setValue(device);
    }

    public void publishMessage(String msg) {
        // Holds only the latest message; a new call replaces any value not yet seen.
        messageData.setValue(msg);
    }
}
