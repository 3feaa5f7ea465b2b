package bluetooth;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * One access point to the local Bluetooth adapter. Every call answers null / false when there is
 * no adapter or the permission the call needs on Android 12 and later is missing.
 */
public class BluetoothManagerProxy {
    private static BluetoothManagerProxy instance;

    private final Context context;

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

    /** On Android 12 and later the permission is checked; before that the manifest grants it. */
    private boolean granted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getAddress() {
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !granted(Manifest.permission.BLUETOOTH_CONNECT)) return null;
        return adapter.getAddress();
    }

    @SuppressLint("MissingPermission")
    public String getName() {
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !granted(Manifest.permission.BLUETOOTH_CONNECT)) return null;
        return adapter.getName();
    }

    /** Turns Bluetooth back off; false when that is not possible (no permission, Android 13+). */
    @SuppressLint("MissingPermission")
    public boolean revertBluetoothEnable() {
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !granted(Manifest.permission.BLUETOOTH_CONNECT)) return false;
        try {
            return adapter.disable();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Stops a running device discovery; false when that is not possible. */
    @SuppressLint("MissingPermission")
    public boolean revertVisibility() {
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !granted(Manifest.permission.BLUETOOTH_SCAN)) return false;
        try {
            return adapter.cancelDiscovery();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Sets the local adapter name back to name; false when that is not possible. */
    @SuppressLint("MissingPermission")
    public boolean revertDeviceName(String name) {
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !granted(Manifest.permission.BLUETOOTH_CONNECT)) return false;
        try {
            return adapter.setName(name);
        } catch (SecurityException e) {
            return false;
        }
    }
}
