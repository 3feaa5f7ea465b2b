package com.dorsanor.btfirewall.lib.devices.discovery;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorsanor.bluetooth.core.model.GenericBluetoothDevice;

import permissions.AlertContext;
import app.bluetooth.BluetoothHelper;
import app.bluetooth.BluetoothScanner;
import app.bluetooth.DeviceClassLabeler;
import app.bluetooth.DeviceNameResolver;
import bluetooth.BluetoothManagerProxy;
import config.PreferenceStore;
import app.events.SingleEventLiveData;
import bluetooth.firewall.FirewallPreferences;
import app.resourceids.StringIds;
import saveddevice.ui.DeviceRepository;
import app.strings2.ResourceResolver;
import discovery.ui.callbacks.ScanTimeoutTask;

import java.util.List;

/**
 * Drives one Bluetooth discovery pass for the scan screen. It waits until both markStarted and
 * markReady have been called, then publishes cached devices and starts the scan and a progress
 * ticker. All LiveData here are set with postValue, because updates arrive from scan callbacks and
 * from a background thread.
 */
public class DiscoveryViewModel extends ViewModel {
    private BluetoothManagerProxy repository = null;
    private PreferenceStore preferences = null;
    private AlertContext nameResolver = null;
    private ResourceResolver resources = null;
    private DeviceClassLabeler classFormatter = null;
    private BluetoothHelper scanner = null;
    private DeviceRepository deviceStore = null;

    // Fragment readiness lifecycle.
    private boolean started = false;
    private boolean ready = false;
    private final SingleEventLiveData<Boolean> pendingReady = new SingleEventLiveData<>();
    /**
     * Fires when the fragment is started before it has reported ready, asking it to become ready.
     */
    SingleEventLiveData<Boolean> pendingReadyEvents = pendingReady;

    // Device list publication.
    private final MutableLiveData<List<GenericBluetoothDevice>> devicesData = new MutableLiveData<>();
    LiveData<List<GenericBluetoothDevice>> devicesEvents = devicesData;

    // Scan completion signal.
    private final SingleEventLiveData<Boolean> finishedSignal = new SingleEventLiveData<>();
    SingleEventLiveData<Boolean> finishedEvents = finishedSignal;

    // Discovery progress publication.
    private final SingleEventLiveData<Integer> progressData = new SingleEventLiveData<>();
    SingleEventLiveData<Integer> progressEvents = progressData;

    // Completion signal for save flow.
    private final SingleEventLiveData<Integer> completionData = new SingleEventLiveData<>();
    SingleEventLiveData<Integer> completionEvents = completionData;

    private DeviceFoundListener deviceListener = null;

    /** Set when discovery ends, so the ticker posts no progress after the end marker. */
    private volatile boolean discoveryFinished = false;

    public DiscoveryViewModel(
            BluetoothManagerProxy repository,
            PreferenceStore preferences,
            AlertContext nameResolver,
            ResourceResolver resources,
            DeviceClassLabeler classFormatter,
            BluetoothHelper scanner,
            DeviceRepository deviceStore
    ) {
        this.repository = repository;
        this.preferences = preferences;
        this.nameResolver = nameResolver;
        this.resources = resources;
        this.classFormatter = classFormatter;
        this.scanner = scanner;
        this.deviceStore = deviceStore;
    }

    /** Entry point for the progress task running on a background thread. */
    public static void runProgress(DiscoveryViewModel viewModel, long stepMillis) {
        viewModel.tickProgress(stepMillis);
    }

    /** Marks the fragment as ready and starts discovery if started. */
    void markReady() {
        ready = true;
        startIfReady();
    }

    /** Clears any cached device data. */
    void reset() {
        clearRepository();
    }

    /** Marks the fragment as started and starts discovery if ready. */
    void markStarted() {
        started = true;
        // Started but not yet ready: ask the fragment to become ready, and markReady will then
        // start discovery.
        if (!ready) {
            pendingReady.postValue(true);
            return;
        }

        startIfReady();
    }

    /** Saves the provided devices. */
    void saveDevices(List<GenericBluetoothDevice> devices) {
        for (GenericBluetoothDevice d : devices) {
            String name = d.getName();
            String address = d.getAddress();
            String type = d.getType();

            deviceStore.saveDevice(address, name, type);
        }

        this.completionData.postValue(StringIds.devices_saved);
    }

    /** Sets the device found listener. */
    void setDeviceListener(DeviceFoundListener listener) {
        this.deviceListener = listener;
    }

    /**
     * preferences must be a FirewallPreferences, or this cast and the one in resumeFirewall
     * throw ClassCastException.
     */
    void pauseFirewall() {
        ((FirewallPreferences) preferences).setProcessThisEvent(false);
    }

    void resumeFirewall() {
        ((FirewallPreferences) preferences).setProcessThisEvent(true);
    }

    private void clearRepository() {
        repository.clear();
    }

    private void startScan() {
        // Start discovery with callbacks for updates.
        this.scanner.startDiscovery(new BluetoothScanner.DiscoveryListener() {
            @Override
            public void onFinished() {
                // -1 marks the end of progress; the ticker stops and posts the same value.
                discoveryFinished = true;
                progressData.postValue(-1);
                resumeFirewall();
            }

            @Override
            public void onDeviceFound(BluetoothDevice device, BluetoothClass bluetoothClass, short rssi) {
                // Build the device model from Bluetooth discovery payloads.
                String address = device.getAddress();
                DeviceNameResolver nameResolverService = new DeviceNameResolver();
                String fallbackName = resources.resolveString(StringIds.unnamed_device);
                String name = nameResolverService.resolveName(nameResolver, device, fallbackName);
                String type = classFormatter.describeClass(bluetoothClass);

                // Second fallback, in case the resolver returns null.
                if (name == null) {
                    name = resources.resolveString(StringIds.unnamed_device);
                }

                GenericBluetoothDevice genericDevice = new GenericBluetoothDevice(
                        address,
                        name,
                        type
                );

                // Devices found while no listener is set are not delivered.
                if (deviceListener != null) {
                    deviceListener.onDeviceFound(genericDevice);
                }
            }

            @Override
            public void onStarted() {
                // Reset progress before starting the timer.
                progressData.postValue(0);
                discoveryFinished = false;
                // Runs the ticker for 10 seconds on its own thread.
                DiscoveryViewModel.this.startProgress(10);
            }

            @Override
            public void onError(Throwable error) {
                resumeFirewall();
            }
        });
    }

    private void tickProgress(long stepMillis) {
        startProgressTicks(stepMillis);
    }

    private void startIfReady() {
        // Both flags are needed, so whichever of markStarted or markReady comes second starts the
        // scan. The flags are never cleared here, so each later call of either method starts
        // another scan.
        if (!started || !ready) {
            return;
        }

        publishDevices();
        beginDiscovery();
    }

    private void beginDiscovery() {
        initScan();
    }

    private void initScan() {
        pauseFirewall();
        publishDevices();
        startScan();
    }

    private void publishDevices() {
        List<GenericBluetoothDevice> devices = repository.getDevices();
        devicesData.postValue(devices);
    }

    /**
     * Starts a timed progress on a background thread.
     */
    private void startProgress(int seconds) {
        final long totalMillis = seconds * 1000L;
        // Example: 10 seconds gives 10000 ms in total and a 100 ms step, so 100 ticks cover the
        // full time.
        final long stepMillis = totalMillis / 100L;

        new Thread(new ScanTimeoutTask(this, stepMillis)).start();
    }

    private void startProgressTicks(long stepMillis) {
        // Posts 1 to 100, or until discovery finishes, and then -1. Each step sleeps stepMillis, so
        // the loop takes at most about 100 × stepMillis.
        for (int progress = 1; progress <= 100 && !discoveryFinished; progress++) {
            progressData.postValue(progress);
            try {
                Thread.sleep(stepMillis);
            } catch (InterruptedException ignored) {
                // Keep updating progress even if the timer is interrupted.
            }
        }
        progressData.postValue(-1);
    }

    interface DeviceFoundListener {
        void onDeviceFound(GenericBluetoothDevice device);
    }
}
