/*
 * Reads and writes saved devices through FirewallDatabase. Each call opens its own helper and
 * closes it in a finally block, so no helper outlives the call. The write methods catch every
 * Exception and report it as false. The read methods let exceptions propagate and return an empty
 * list or null only when no row matches. Rows are read by column position: 0 is the address, 1 the
 * name and 2 the class name.
 */
package saveddevice.ui;

import android.content.Context;
import android.database.Cursor;

import app.firewall.storage.FirewallDatabase;

import com.dorsanor.bluetooth.core.model.GenericBluetoothDevice;

import java.util.ArrayList;
import java.util.List;

public class DeviceRepository {
    private final Context context;

    public DeviceRepository(Context context) {
        // Keeps the application context instead of the caller's, so a long-lived repository does
        // not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public boolean saveDevice(String address, String name, String className) {
        FirewallDatabase dbHelper = null;
        // Stays -1 if opening the helper, the delete or the insert throws, so the method then
        // returns false.
        long id = -1L;
        try {
            dbHelper = new FirewallDatabase(this.context);
            // One row per address: a device saved again replaces the old row.
            dbHelper.deleteSavedDevice(address);
            id = dbHelper.insertSavedDevice(address, name, className);
        } catch (Exception e) {
            // Reported as failure below
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
        }

        return id != -1L;
    }

    public List<GenericBluetoothDevice> getAllDevices() {
        List<GenericBluetoothDevice> devices = new ArrayList<>();
        FirewallDatabase dbHelper = null;

        try {
            dbHelper = new FirewallDatabase(this.context);
            Cursor cursor = dbHelper.getSavedDevices();
            // The count check is needed because the do-while reads a row before it tests
            // moveToNext. Without it, an empty cursor would be read at an invalid position.
            if(cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String address = cursor.getString(0);
                    String name = cursor.getString(1);
                    String className = cursor.getString(2);
                    var device = new GenericBluetoothDevice(address, name, className);
                    devices.add(device);
                } while (cursor.moveToNext());
            }
            cursor.close();

        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
        }

        return devices;
    }

    public  String getDeviceName(String address)
    {
        FirewallDatabase dbHelper = null;
        String name = null;
        try {
            dbHelper = new FirewallDatabase(this.context);
            Cursor cursor = dbHelper.getSavedDevice(address);
            // Only the first matching row is used, and the name comes from column 1. With no row
            // for the address the method returns null.
            if(cursor.getCount() > 0) {
                cursor.moveToFirst();
                name = cursor.getString(1);
            }
            cursor.close();
        }
        finally{
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return name;
    }

    public GenericBluetoothDevice getDevice(String address)
    {
        GenericBluetoothDevice device = null;
        FirewallDatabase dbHelper = null;
        try {
            dbHelper = new FirewallDatabase(this.context);
            Cursor cursor = dbHelper.getSavedDevice(address);
            // Builds the device from the first matching row, taking the address from column 0 of
            // the row. With no match the method returns null.
            if(cursor.getCount() > 0) {
                cursor.moveToFirst();
                String addressVal = cursor.getString(0);
                String name = cursor.getString(1);
                String className = cursor.getString(2);
                 device = new GenericBluetoothDevice(addressVal, name, className);
            }
            cursor.close();
        }
        finally{
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return device;

    }


    /**
     * Returns false on an exception or when no saved row matched. The helper is closed either way.
     */
    public boolean renameDevice(String address, String name) {
        FirewallDatabase dbHelper = null;
        long rows = -1L;
        try {
            dbHelper = new FirewallDatabase(this.context);
            // The update count is held in a long, and only a count above zero is reported as
            // success.
            rows = dbHelper.updateSavedDeviceName(address, name);
        } catch (Exception e) {
            // Reported as failure below
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
        }

        return rows > 0;
    }

    public boolean deleteDevice(String address) {
        FirewallDatabase dbHelper = null;
        // Starts at -1, so both a thrown exception and a delete that matched no row end in false.
        int rows = -1;
        try {
            dbHelper = new FirewallDatabase(this.context);
            rows = dbHelper.deleteSavedDevice(address);
        } catch (Exception e) {
            // Reported as failure below
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
        }


        return rows > 0;
    }
}
