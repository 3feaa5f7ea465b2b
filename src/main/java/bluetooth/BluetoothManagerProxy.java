/*
 * Wraps the system BluetoothAdapter in a singleton created on first use, turning a missing adapter
 * into false or null and catching SecurityException around adapter calls. Reads, discovery control
 * and the revert helpers act on the adapter directly. getBondedDevices builds plain device records
 * with a class label from DeviceClassLabeler, and getDevices keeps one such list until clear() is
 * called. The adapter and labeler are fixed when the singleton is built, so contexts passed to
 * later getInstance calls are ignored.
 */
package bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.dorsanor.bluetooth.core.model.GenericBluetoothDevice;

import app.bluetooth.DeviceClassLabeler;
import app.strings2.ResourceResolver;
import permissions.AlertContext;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide access to the local Bluetooth adapter. Every call tolerates a device without
 * Bluetooth and a missing permission: it then reports "off", "unknown" or failure.
 */
@SuppressLint("MissingPermission")
public final class BluetoothManagerProxy {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile BluetoothManagerProxy instance;

    private final BluetoothAdapter adapter;
    private final DeviceClassLabeler classLabeler;
    /**
     * Guarded by this object's monitor through the synchronized getDevices and clear; null means
     * no snapshot has been taken yet.
     */
    private List<GenericBluetoothDevice> cachedDevices = null;

    private BluetoothManagerProxy(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // A null manager becomes a null adapter, and every method checks for that first.
        adapter = manager == null ? null : manager.getAdapter();
        classLabeler = new DeviceClassLabeler(new AlertContext(context), new ResourceResolver(context));
    }

    public static BluetoothManagerProxy getInstance(Context context) {
        if (instance == null) {
            synchronized (BluetoothManagerProxy.class) {
                if (instance == null) {
                    // Only the application context reaches the constructor, so an Activity passed
                    // in is not held for the life of the process.
                    instance = new BluetoothManagerProxy(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public boolean isBluetoothSupported() {
        return adapter != null;
    }

    public boolean isEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    public boolean isBluetoothEnabled() {
        return isEnabled();
    }

    public boolean isDiscoverable() {
        // Only SCAN_MODE_CONNECTABLE_DISCOVERABLE counts; connectable-only or no scan mode gives
        // false.
        return adapter != null
                && adapter.getScanMode() == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE;
    }

    /** The adapter's address, or null when it can't be read. */
    public String getAddress() {
        try {
            return adapter == null ? null : adapter.getAddress();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** The adapter's name, or null when it can't be read. */
    public String getName() {
        try {
            return adapter == null ? null : adapter.getName();
        } catch (SecurityException e) {
            return null;
        }
    }

    public boolean startDiscovery() {
        try {
            return adapter != null && adapter.startDiscovery();
        } catch (SecurityException e) {
            return false;
        }
    }

    public boolean cancelDiscovery() {
        try {
            return adapter != null && adapter.cancelDiscovery();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Turns Bluetooth on (before Android 13); false when the app can't or it is refused. */
    public boolean enable() {
        try {
            return adapter != null && adapter.enable();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Turns Bluetooth off; false when the app can't (no adapter, no permission, or refused). */
    public boolean disableBluetooth() {
        try {
            return adapter != null && adapter.disable();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Undoes a Bluetooth turn-on. */
    public boolean revertBluetoothEnable() {
        return disableBluetooth();
    }

    /** Restores the local name. */
    public boolean revertDeviceName(String name) {
        try {
            return adapter != null && adapter.setName(name);
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Ends discoverability: the scan mode goes back to connectable through the hidden setter. */
    public boolean revertVisibility() {
        if (adapter == null) {
            return false;
        }
        try {
            // getMethod throws NoSuchMethodException where the platform lacks the method, and
            // invoke can throw InvocationTargetException. Both are ReflectiveOperationException,
            // and both end as false.
            Method setScanMode = BluetoothAdapter.class.getMethod("setScanMode", int.class);
            Object result = setScanMode.invoke(adapter, BluetoothAdapter.SCAN_MODE_CONNECTABLE);
            // Older platforms return a boolean, newer ones a status code where 0 is success.
            return result instanceof Boolean ? (Boolean) result : Integer.valueOf(0).equals(result);
        } catch (ReflectiveOperationException | SecurityException e) {
            return false;
        }
    }

    public boolean isDiscovering() {
        try {
            return adapter != null && adapter.isDiscovering();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** The bonded devices (address, name, class label); empty while Bluetooth is off. */
    public List<GenericBluetoothDevice> getBondedDevices() {
        List<GenericBluetoothDevice> devices = new ArrayList<>();
        try {
            // Bluetooth being off, or a null bonded set, gives an empty list rather than an
            // exception.
            if (adapter == null || !adapter.isEnabled() || adapter.getBondedDevices() == null) {
                return devices;
            }
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                // A device with no readable name is listed under its address instead.
                String name = device.getName() == null ? device.getAddress() : device.getName();
                // A device with no class gets an empty label and is never passed to the labeler.
                String deviceClass = device.getBluetoothClass() == null ? "" : classLabeler.describeClass(device.getBluetoothClass());
                devices.add(new GenericBluetoothDevice(device.getAddress(), name, deviceClass));
            }
        } catch (SecurityException e) {
            // A SecurityException, even partway through the loop, empties the list, so callers get
            // all bonded devices or none, never part of them.
            devices.clear();
        }
        return devices;
    }

    public List<GenericBluetoothDevice> getPairedDevices() {
        return getBondedDevices();
    }

    /** The bonded devices, kept until clear() so repeated reads give the same list. */
    public synchronized List<GenericBluetoothDevice> getDevices() {
        // The first call caches whatever getBondedDevices returns at that moment, including an
        // empty list while Bluetooth is off, and that list stays until clear().
        if (cachedDevices == null) {
            cachedDevices = getBondedDevices();
        }
        // Each call returns a fresh copy, so callers may change the list without touching the
        // cache; the device objects inside are shared.
        return new ArrayList<>(cachedDevices);
    }

    public synchronized void clear() {
        // Dropping the snapshot makes the next getDevices read the adapter again.
        cachedDevices = null;
    }
}
