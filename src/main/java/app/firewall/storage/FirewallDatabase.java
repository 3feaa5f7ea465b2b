/*
 * Stores a Bluetooth firewall's state in a local SQLite database of six tables: a timestamped log,
 * device lists keyed by address (BTTrustedDevices, BTConnectedDevices, BTSavedDevices),
 * per-package last scan results, and key/value settings. The inner SQLiteOpenHelper creates every
 * table at schema version 6 and adds any missing ones when an older file is opened. Most methods
 * open their database handle lazily, cache it in a field, reuse it, and then run a single query,
 * insert, update or delete. Readers return live Cursors that the caller must close. Writers return
 * the row ID or row count that SQLite reports.
 */
package app.firewall.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class FirewallDatabase {
    /**
     * Created once in the constructor; it opens and caches the underlying database file.
     */
    private FirewallDatabaseHelper helper = null;
    /**
     * Set by the first write method, and also by getSavedDevice and getTrustedDevice; reused by
     * every later call.
     */
    private SQLiteDatabase writableDb = null;
    /**
     * Set by the first read method other than getSavedDevice and getTrustedDevice; reused by every
     * later read.
     */
    private SQLiteDatabase readableDb = null;
    /**
     * Kept so that logMessageResource can resolve string resource IDs.
     */
    private Context context;

    /**
     * Creates the schema and upgrades older files by adding tables. No column has a key or UNIQUE
     * constraint, so several rows can share an address, package name or settings key unless a
     * writer removes them first.
     */
    class FirewallDatabaseHelper extends SQLiteOpenHelper {

        public FirewallDatabaseHelper(Context context) {
            // Null selects the default cursor factory. Raising the version number makes
            // SQLiteOpenHelper call onUpgrade on existing files.
            super(context, "dorsanor_bt_firewall", null, 6);
        }

        /**
         * Runs only when the database file does not exist yet, so it must create every table of
         * the current version. A table added in a later version has to be added both here and in
         * onUpgrade.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // create a log table to store what happened
            db.execSQL("CREATE TABLE BTFirewallLog (time INTEGER, message TEXT);");
            // create a trusted devices table to store the CoD and MAC address string
            db.execSQL("CREATE TABLE BTTrustedDevices (address TEXT, name TEXT, cod TEXT);");
            // connected devices table
            db.execSQL("CREATE TABLE BTConnectedDevices (address TEXT, name TEXT, cod TEXT);");
            // last scan results per package
            db.execSQL("CREATE TABLE BTLastScanResult (packageName TEXT, appName TEXT, permission INTEGER);");
            // generic settings key value pairs
            db.execSQL("CREATE TABLE BTSettings (settings_key TEXT, settings_value TEXT );");
            // saved devices table
            db.execSQL("CREATE TABLE BTSavedDevices (address TEXT, name TEXT, cod TEXT);");
        }

        /**
         * Each (old, new) pair creates exactly the tables the old version lacked, because CREATE
         * TABLE without IF NOT EXISTS fails on a name that already exists. For example, 3 to 6
         * creates BTLastScanResult, BTSettings and BTSavedDevices. BTFirewallLog already exists at
         * version 1 and is never created here. A new schema version needs a new branch for every
         * older version.
         */
        @Override
        public void onUpgrade(SQLiteDatabase database, int oldvers, int newvers) {

            // Create the tables added between oldvers and newvers
            if (oldvers == 1) {
                if (newvers == 2) {
                    database.execSQL("CREATE TABLE BTTrustedDevices (address TEXT, name TEXT, cod TEXT);");
                }
                else if (newvers == 3) {
                    database.execSQL("CREATE TABLE BTTrustedDevices (address TEXT, name TEXT, cod TEXT);");
                    database.execSQL("CREATE TABLE BTConnectedDevices (address TEXT, name TEXT, cod TEXT);");
                }
                else if (newvers == 4) {
                    database.execSQL("CREATE TABLE BTTrustedDevices (address TEXT, name TEXT, cod TEXT);");
                    database.execSQL("CREATE TABLE BTConnectedDevices (address TEXT, name TEXT, cod TEXT);");
                    database.execSQL("CREATE TABLE BTLastScanResult (packageName TEXT, appName TEXT, permission INTEGER);");
                }
                else if (newvers == 5) {
                    database.execSQL("CREATE TABLE BTTrustedDevices (address TEXT, name TEXT, cod TEXT);");
                    database.execSQL("CREATE TABLE BTConnectedDevices (address TEXT, name TEXT, cod TEXT);");
                    database.execSQL("CREATE TABLE BTLastScanResult (packageName TEXT, appName TEXT, permission INTEGER);");
                    database.execSQL("CREATE TABLE BTSettings (settings_key TEXT, settings_value TEXT );");
                }
                else if (newvers == 6) {
                    database.execSQL("CREATE TABLE BTTrustedDevices (address TEXT, name TEXT, cod TEXT);");
                    database.execSQL("CREATE TABLE BTConnectedDevices (address TEXT, name TEXT, cod TEXT);");
                    database.execSQL("CREATE TABLE BTLastScanResult (packageName TEXT, appName TEXT, permission INTEGER);");
                    database.execSQL("CREATE TABLE BTSettings (settings_key TEXT, settings_value TEXT );");
                    database.execSQL("CREATE TABLE BTSavedDevices (address TEXT, name TEXT, cod TEXT);");
                }
            } else if (oldvers == 2) {
                if (newvers == 3) {
                    database.execSQL("CREATE TABLE BTConnectedDevices (address TEXT, name TEXT, cod TEXT);");
                }
                else if (newvers == 4) {
                    database.execSQL("CREATE TABLE BTConnectedDevices (address TEXT, name TEXT, cod TEXT);");
                    database.execSQL("CREATE TABLE BTLastScanResult (packageName TEXT, appName TEXT, permission INTEGER);");
                }
                else if (newvers == 5) {
                    database.execSQL("CREATE TABLE BTConnectedDevices (address TEXT, name TEXT, cod TEXT);");
                    database.execSQL("CREATE TABLE BTLastScanResult (packageName TEXT, appName TEXT, permission INTEGER);");
                    database.execSQL("CREATE TABLE BTSettings (settings_key TEXT, settings_value TEXT );");
                }
                else if (newvers == 6) {
                    database.execSQL("CREATE TABLE BTConnectedDevices (address TEXT, name TEXT, cod TEXT);");
                    database.execSQL("CREATE TABLE BTLastScanResult (packageName TEXT, appName TEXT, permission INTEGER);");
                    database.execSQL("CREATE TABLE BTSettings (settings_key TEXT, settings_value TEXT );");
                    database.execSQL("CREATE TABLE BTSavedDevices (address TEXT, name TEXT, cod TEXT);");
                }
            } else if (oldvers == 3) {
                if (newvers == 4) {
                    database.execSQL("CREATE TABLE BTLastScanResult (packageName TEXT, appName TEXT, permission INTEGER);");
                }
                else if (newvers == 5) {
                    database.execSQL("CREATE TABLE BTLastScanResult (packageName TEXT, appName TEXT, permission INTEGER);");
                    database.execSQL("CREATE TABLE BTSettings (settings_key TEXT, settings_value TEXT );");
                }
                else if (newvers == 6) {
                    database.execSQL("CREATE TABLE BTLastScanResult (packageName TEXT, appName TEXT, permission INTEGER);");
                    database.execSQL("CREATE TABLE BTSettings (settings_key TEXT, settings_value TEXT );");
                    database.execSQL("CREATE TABLE BTSavedDevices (address TEXT, name TEXT, cod TEXT);");
                }
            } else if (oldvers == 4) {
                if (newvers == 5) {
                    database.execSQL("CREATE TABLE BTSettings (settings_key TEXT, settings_value TEXT );");
                }
                else if (newvers == 6) {
                    database.execSQL("CREATE TABLE BTSettings (settings_key TEXT, settings_value TEXT );");
                    database.execSQL("CREATE TABLE BTSavedDevices (address TEXT, name TEXT, cod TEXT);");
                }
            } else if (oldvers == 5) {
                if (newvers == 6) {
                    database.execSQL("CREATE TABLE BTSavedDevices (address TEXT, name TEXT, cod TEXT);");
                }
            }

        }

    };

    /**
     * Only builds the helper; no database file is opened until the first read or write.
     */
    public FirewallDatabase(Context ctx) {
        this.context = ctx;
        this.helper = new FirewallDatabaseHelper(this.context);
    }

    /**
     * Closes the helper, which closes any database it has opened.
     */
    public void close() {
        if (this.helper != null) {
            this.helper.close();
        }
    }

    /**
     * If a device name changes, save it to the database.
     *
     * @param macAddress address of the Bluetooth device to save
     * @param btDeviceName Friendly name returned by the Bluetooth device
     * @return Number of rows affected
     */
    public long updateSavedDeviceName(String macAddress, String btDeviceName) {
        long ret = 0;
        // Opens the writable handle once and keeps it for later calls; every write method repeats
        // this check.
        if (this.writableDb == null) {
            this.writableDb = this.helper.getWritableDatabase();
        }

        String whereClause = "address= ?";
        ContentValues values = new ContentValues();
        values.put("address", macAddress);
        values.put("name", btDeviceName);

        // Changes only rows already in BTSavedDevices with this address, rewriting the address
        // with its own value. If no row matches, nothing is inserted and 0 is returned.
        // String.valueOf turns a null address into the text "null", which the WHERE clause then
        // compares against.
        ret = this.writableDb.update("BTSavedDevices", values, whereClause, new String[]{String.valueOf(macAddress)});

        return ret;
    }

    public void clearFirewallLog() {
        if (this.writableDb == null) {
            this.writableDb = this.helper.getWritableDatabase();
        }

        // A null where clause removes every log row.
        this.writableDb.delete("BTFirewallLog", null, null);
    }

    public Cursor getLastScanResults() {
        // Opens and caches the readable handle, as every reader below does.
        if (this.readableDb == null) {
            this.readableDb = this.helper.getReadableDatabase();
        }
        // Returns every package row; the caller owns the Cursor and must close it.
        return this.readableDb.query("BTLastScanResult", new String[]{
                "packageName", "appName", "permission"
                }, null, null, null, null, "");
    }

    public Cursor getConnectedDevices() {
        if (this.readableDb == null) {
            this.readableDb = this.helper.getReadableDatabase();
        }
        // Includes duplicate addresses, since insertConnectedDevice never checks for an existing
        // row.
        return this.readableDb.query("BTConnectedDevices", new String[]{
                "address", "name", "cod"
                }, null, null, null, null, "");
    }

    public Cursor getFirewallLog() {
        if (this.readableDb == null) {
            this.readableDb = this.helper.getReadableDatabase();
        }
        // Sorts by the time column in descending order, so the newest entry written by
        // insertFirewallLog comes first.
        return this.readableDb.query("BTFirewallLog", new String[]{
                "time", "message"
                }, null, null, null, null, "time DESC");
    }

    public Cursor getSavedDevices() {
        if (this.readableDb == null) {
            this.readableDb = this.helper.getReadableDatabase();
        }
        // Returns every row of BTSavedDevices, including any duplicates of one address.
        return this.readableDb.query("BTSavedDevices", new String[]{
                "address", "name", "cod"
                }, null, null, null, null, "");
    }

    public Cursor getTrustedDevices() {
        if (this.readableDb == null) {
            this.readableDb = this.helper.getReadableDatabase();
        }
        // Returns every row of BTTrustedDevices; the caller must close the Cursor.
        return this.readableDb.query("BTTrustedDevices", new String[]{
                "address", "name", "cod"
                }, null, null, null, null, "");
    }

    public Cursor getLastScanResultForPackage(String package_name) {
        if (this.readableDb == null) {
            this.readableDb = this.helper.getReadableDatabase();
        }

        // load the permission
        String whereClause = "packageName= ?";
        // The Cursor holds the row that setLastScanResult last wrote for this package, or is empty
        // if the package has none.
        return this.readableDb.query("BTLastScanResult", new String[]{
                "packageName", "appName", "permission"
                }, whereClause, new String[]{String.valueOf(package_name)}, null, null, "");
    }

    public Cursor getSetting(String key) {
        if (this.readableDb == null) {
            this.readableDb = this.helper.getReadableDatabase();
        }

        String whereClause_key = "settings_key= ?";
        // Yields at most one row when the key was written only through setSetting, which deletes
        // before inserting. An unknown key gives an empty Cursor.
        return this.readableDb.query("BTSettings", new String[]{
                "settings_key", "settings_value"
                }, whereClause_key, new String[]{String.valueOf(key)}, null, null, "");
    }

    public Cursor getSavedDevice(String macAddress) {
        // Reads through the writable handle instead of readableDb; both handles come from the same
        // helper.
        if (this.writableDb == null) {
            this.writableDb = this.helper.getWritableDatabase();
        }

        // load the saved device from the table
        String whereClause = "address= ?";

        String[] projection = {
            "address", "name", "cod"
        };
        // Null orderBy leaves the row order to SQLite; all rows with this address are returned.
        return this.writableDb.query("BTSavedDevices", projection, whereClause, new String[]{String.valueOf(macAddress)}, null, null, null);
    }

    public Cursor getTrustedDevice(String macAddress) {
        if (this.writableDb == null) {
            // Like getSavedDevice, this uses the writable handle for a read.
            this.writableDb = this.helper.getWritableDatabase();
        }

        // load the trusted device from the table
        String whereClause = "address= ?";

        String[] projection = {
            "address", "name", "cod"
        };
        // A matching row means the address was stored with insertTrustedDevice and not yet
        // deleted.
        return this.writableDb.query("BTTrustedDevices", projection, whereClause, new String[]{String.valueOf(macAddress)}, null, null, null);
    }

    public long setSetting(String key, String value) {
        long ret = 0;

        if (this.writableDb == null) {
            this.writableDb = this.helper.getWritableDatabase();
        }

        String whereClause_key = "settings_key= ?";
        // Deleting first turns the insert below into a replace, so the key ends with a single row
        // holding the new value.
        this.writableDb.delete("BTSettings", whereClause_key, new String[]{String.valueOf(key)});

        ContentValues values = new ContentValues();
        values.put("settings_key", key);
        values.put("settings_value", value);
        // Returns the new row ID, or -1 if the insert failed.
        ret = this.writableDb.insert("BTSettings", null, values);

        return ret;
    }

    public long setLastScanResult(String packageName, String appName, int permission) {
        long ret = 0;

        if (this.writableDb == null) {
            this.writableDb = this.helper.getWritableDatabase();
        }

        // delete any previous scan result for this package
        String whereClause = "packageName= ?";
        // Uses the same delete-then-insert replace as setSetting, keyed by package name. For
        // example, calling this twice for one package leaves only the second call's appName and
        // permission.
        this.writableDb.delete("BTLastScanResult", whereClause, new String[]{String.valueOf(packageName)});

        ContentValues values = new ContentValues();
        values.put("packageName", packageName);
        values.put("appName", appName);
        values.put("permission", permission);
        ret = this.writableDb.insert("BTLastScanResult", null, values);

        return ret;
    }

    public long insertConnectedDevice(String address, String name, String cda) {
        long ret = 0;
        if (this.writableDb == null) {
            this.writableDb = this.helper.getWritableDatabase();
        }

        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("name", name);
        values.put("cod", cda);
        // Does not check for an existing address, so repeated calls add duplicate rows;
        // deleteConnectedDevice later removes all of them at once.
        ret = this.writableDb.insert("BTConnectedDevices", null, values);
        return ret;
    }

    public long insertFirewallLog(String message) {
        long ret = 0;
        if (this.writableDb == null) {
            this.writableDb = this.helper.getWritableDatabase();
        }

        ContentValues values = new ContentValues();
        // Timestamp in milliseconds since the epoch; getFirewallLog sorts on it.
        values.put("time", System.currentTimeMillis());
        values.put("message", message);
        ret = this.writableDb.insert("BTFirewallLog", null, values);
        return ret;
    }

    public long insertSavedDevice(String address, String name, String cda) {
        long ret = 0;
        if (this.writableDb == null) {
            this.writableDb = this.helper.getWritableDatabase();
        }

        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("name", name);
        values.put("cod", cda);
        // Like insertConnectedDevice, this allows several rows per address, and getSavedDevice
        // returns all of them.
        ret = this.writableDb.insert("BTSavedDevices", null, values);
        return ret;
    }

    public long insertTrustedDevice(String address, String name, String cda) {
        long ret = 0;
        if (this.writableDb == null) {
            this.writableDb = this.helper.getWritableDatabase();
        }

        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("name", name);
        values.put("cod", cda);
        // Returns the new row ID, or -1 on failure; no check for an existing address is made.
        ret = this.writableDb.insert("BTTrustedDevices", null, values);
        return ret;
    }

    public void logMessageResource(int resid) {
        // Resolves the text through the stored Context, so resid must name a string resource or
        // getString throws.
        this.logMessage(this.context.getResources().getString(resid));
    }

    public void logMessage(String message) {
        // Discards the row ID that insertFirewallLog returns.
        this. insertFirewallLog(message);
    }

    public int clearLastScanResults() {
        int count = 0;

        if (this.writableDb == null) {
            this.writableDb = this.helper.getWritableDatabase();
        }

        // Removes every stored scan result, so lookups for any package return empty Cursors until
        // setLastScanResult writes again.
        count = this.writableDb.delete("BTLastScanResult", null, null);
        return count;
    }

    public int clearConnectedDevices() {
        int count = 0;
        if (this.writableDb == null) {
            this.writableDb = this.helper.getWritableDatabase();
        }

        // Empties BTConnectedDevices entirely.
        count = this.writableDb.delete("BTConnectedDevices", null, null);
        return count;
    }

    public int deleteConnectedDevice(String macAddress) {
        int count = 0;
        if (this.writableDb == null) {
            this.writableDb = this.helper.getWritableDatabase();
        }

        String whereClause = "address= ?";
        // Removes every row with this address, duplicates included, and returns how many were
        // deleted.
        count = this.writableDb.delete("BTConnectedDevices", whereClause, new String[]{String.valueOf(macAddress)});
        return count;
    }

    public int deleteSavedDevice(String macAddress) {
        int count = 0;
        if (this.writableDb == null) {
            this.writableDb = this.helper.getWritableDatabase();
        }

        String whereClause = "address= ?";
        // Removes all saved rows for the address; returns 0 if none existed.
        count = this.writableDb.delete("BTSavedDevices", whereClause, new String[]{String.valueOf(macAddress)});
        return count;
    }

    public int deleteTrustedDevice(String macAddress) {
        int count = 0;
        if (this.writableDb == null) {
            this.writableDb = this.helper.getWritableDatabase();
        }

        String whereClause = "address= ?";
        // Removes all BTTrustedDevices rows for the address; getTrustedDevice then returns an
        // empty Cursor.
        count = this.writableDb.delete("BTTrustedDevices", whereClause, new String[]{String.valueOf(macAddress)});
        return count;
    }

    public int deleteLastScanResult(String packageName) {
        int count = 0;
        if (this.writableDb == null) {
            this.writableDb = this.helper.getWritableDatabase();
        }

        String whereClause = "packageName= ?";
        // Returns 0 when the package had no stored result.
        count = this.writableDb.delete("BTLastScanResult", whereClause, new String[]{String.valueOf(packageName)});
        return count;
    }

    public long updateLastScanResult(String packageName, String appName, int permission) {
        long ret = 0;
        if (this.writableDb == null) {
            this.writableDb = this.helper.getWritableDatabase();
        }

        String whereClause = "packageName= ?";
        ContentValues values = new ContentValues();
        values.put("packageName", packageName);
        values.put("appName", appName);
        values.put("permission", permission);
        // Unlike setLastScanResult, this changes only existing rows. An unknown package leaves the
        // table unchanged and returns 0, widened to long.
        ret = this.writableDb.update("BTLastScanResult", values, whereClause, new String[]{String.valueOf(packageName)});

        return ret;
    }

}
