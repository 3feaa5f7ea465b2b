/*
 * Reads, adds and removes rows of the trusted devices table through FirewallDatabase and turns
 * rows into GenericBluetoothDevice values. Every method closes the database in finally, so a query
 * or insert that fails still releases it.
 */
package firewall;

import android.content.Context;
import android.database.Cursor;

import com.dorsanor.bluetooth.core.model.GenericBluetoothDevice;

import java.util.ArrayList;
import java.util.List;

import app.firewall.storage.FirewallDatabase;
import bluetooth.firewall.FirewallHelper;

/**
 * The devices the firewall lets through without alerts (the trusted devices table). Each call
 * opens and closes the database.
 */
public class FirewallRepository {
    private final Context context;

    public FirewallRepository(Context context) {
        // Keeps the application context, so holding the repository cannot keep an activity alive.
        this.context = context.getApplicationContext();
    }

    public List<GenericBluetoothDevice> getBlockedDevices() {
        List<GenericBluetoothDevice> devices = new ArrayList<>();
        FirewallDatabase db = new FirewallDatabase(context);
        try {
            Cursor cursor = db.getTrustedDevices();
            while (cursor.moveToNext()) {
                // Columns 0, 1 and 2 are passed as address, name and class label, in constructor
                // order.
                devices.add(new GenericBluetoothDevice(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
            cursor.close();
        } finally {
            db.close();
        }
        return devices;
    }

    /** Stores the device once; a device already listed is left as it is. */
    public boolean blockDevice(String address, String name, String deviceClass) {
        if (FirewallHelper.isDeviceListed(context, address)) {
            // An address that is already listed counts as success without touching the database,
            // so repeated calls add no second row.
            return true;
        }
        FirewallDatabase db = new FirewallDatabase(context);
        try {
            // -1 is taken as failure and any other value as success.
            return db.insertTrustedDevice(address, name, deviceClass) != -1L;
        } finally {
            db.close();
        }
    }

    public boolean unblockDevice(String address) {
        FirewallDatabase db = new FirewallDatabase(context);
        try {
            // True only when at least one row was deleted; an address not in the table gives
            // false.
            return db.deleteTrustedDevice(address) > 0;
        } finally {
            db.close();
        }
    }
}
