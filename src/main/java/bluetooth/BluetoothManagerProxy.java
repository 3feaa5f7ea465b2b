package bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.dorsanor.bluetooth.core.model.GenericBluetoothDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * One access point to the local Bluetooth adapter. Every call reads the adapter anew; a device
 * without Bluetooth answers off, empty and false.
 */
@SuppressLint("MissingPermission")
public class BluetoothManagerProxy {
    private static BluetoothManagerProxy instance = null;

    private final Context context;
    private List<GenericBluetoothDevice> cachedDevices = null;

    private BluetoothManagerProxy(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BluetoothManagerProxy getInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothManagerProxy(context);
        }
        return instance;
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    public boolean isEnabled() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean isDiscovering() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isDiscovering();
    }

    public boolean isDiscoverable() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.getScanMode() == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE;
    }

    public String getName() {
        BluetoothAdapter adapter = adapter();
        return adapter == null ? null : adapter.getName();
    }

    public String getAddress() {
        BluetoothAdapter adapter = adapter();
        return adapter == null ? null : adapter.getAddress();
    }

    public boolean enable() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.enable();
    }

    public boolean startDiscovery() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.startDiscovery();
    }

    public boolean cancelDiscovery() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.cancelDiscovery();
    }

    /** The bonded devices, address, name and class text each. */
    public List<GenericBluetoothDevice> getBondedDevices() {
        List<GenericBluetoothDevice> devices = new ArrayList<>();
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !adapter.isEnabled() || adapter.getBondedDevices() == null) {
            return devices;
        }
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            String name = device.getName() == null ? device.getAddress() : device.getName();
            String deviceClass = device.getBluetoothClass() == null ? "" : device.getBluetoothClass().toString();
            devices.add(new GenericBluetoothDevice(device.getAddress(), name, deviceClass));
        }
        return devices;
    }

    public List<GenericBluetoothDevice> getPairedDevices() {
        return getBondedDevices();
    }

    /** The bonded devices, kept until clear() so repeated reads give the same list. */
    public synchronized List<GenericBluetoothDevice> getDevices() {
        if (cachedDevices == null) {
            cachedDevices = getBondedDevices();
        }
        return new ArrayList<>(cachedDevices);
    }

    public synchronized void clear() {
        cachedDevices = null;
    }
}
