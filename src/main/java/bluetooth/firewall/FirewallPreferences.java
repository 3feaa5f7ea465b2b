/*
 * Keeps firewall settings in the private SharedPreferences file named firewall_preferences, behind
 * one lazily created shared instance. Besides the generic PreferenceStore accessors, it has typed
 * getters and setters for the firewall and logging flags, this adapter's address and name, the
 * last scan time and strict mode. Defaults are applied at read time and never stored. Every write
 * goes through commit, which writes to disk before returning.
 */
package bluetooth.firewall;

import android.content.Context;
import android.content.SharedPreferences;

import bluetooth.BluetoothManagerProxy;
import config.PreferenceStore;

public final class FirewallPreferences implements PreferenceStore {
   private static final Object lock = new Object();
   /**
    * volatile lets other threads see a fully built object after the unlocked null check in
    * getInstance.
    */
   private static volatile PreferenceStore instance = null;
   private SharedPreferences prefs = null;
   private Context appContext = null;

   /**
    * The constructor is private, so getInstance is the only way to create an instance.
    */
   private FirewallPreferences(Context context) {
      this.prefs = context.getSharedPreferences("firewall_preferences", Context.MODE_PRIVATE);
      this.appContext = context.getApplicationContext();
   }

   /**
    * This uses double-checked locking: the second check inside the lock stops two threads from
    * both creating an instance. The first caller's context is used, and contexts passed later are
    * ignored.
    */
   public static PreferenceStore getInstance(Context context) {
      if (instance == null) {
         synchronized(lock) {
            if (instance == null) {
               instance = new FirewallPreferences(context);
            }
         }
      }

      return instance;
   }

   private void saveScanTime(long scanTime) {
      SharedPreferences.Editor editor = this.prefs.edit();
      editor.putLong("last_bt_scan_time", scanTime);
      // commit blocks until the write lands; its boolean result is dropped here and in every
      // setter.
      editor.commit();
   }

   @Override
   public float getAppVersion() {
      // Returns 0.0 when no version has ever been saved.
      return this.prefs.getFloat("app_version", 0.0F);
   }

   @Override
   public void setAppVersion(float version) {
      SharedPreferences.Editor editor = this.prefs.edit();
      editor.putFloat("app_version", version);
      editor.commit();
   }

   @Override
   public boolean getBoolean(String key, boolean defaultValue) {
      return this.prefs.getBoolean(key, defaultValue);
   }

   @Override
   public String getString(String key, String defaultValue) {
      return this.prefs.getString(key, defaultValue);
   }

   @Override
   public void putString(String key, String value) {
      SharedPreferences.Editor editor = this.prefs.edit();
      editor.putString(key, value);
      editor.commit();
   }

   @Override
   public void putBoolean(String key, boolean value) {
      SharedPreferences.Editor editor = this.prefs.edit();
      editor.putBoolean(key, value);
      editor.commit();
   }

   @Override
   public int getInt(String key, int defaultValue) {
      return this.prefs.getInt(key, defaultValue);
   }

   @Override
   public void putInt(String key, int value) {
      SharedPreferences.Editor editor = this.prefs.edit();
      editor.putInt(key, value);
      editor.commit();
   }

   public boolean isLoggingEnabled() {
      // Defaults to true until a false is stored, and isFirewallStarted and isProcessThisEvent
      // default the same way.
      return this.prefs.getBoolean("bt_logging_enabled", true);
   }

   public boolean isFirewallStarted() {
      return this.prefs.getBoolean("bt_firewall_started", true);
   }

   public String getDeviceAddress(String defaultValue) {
      return this.prefs.getString("bt_device_address", defaultValue);
   }

   public String getDeviceName(String defaultValue) {
      return this.prefs.getString("bt_device_name", defaultValue);
   }

   public long getLastScanTime() {
      // 0 means no scan has been recorded.
      return this.prefs.getLong("last_bt_scan_time", 0L);
   }

   public long getStrictModeTimeout() {
      // Returns 30_000 until setStrictModeTimeout stores a value, while strict mode itself
      // defaults to off.
      return this.prefs.getLong("bt_strictmode_timeout", 30_000L);
   }

   public boolean isStrictModeEnabled() {
      return this.prefs.getBoolean("bt_strictmode_enabled", false);
   }

   public boolean isProcessThisEvent() {
      return this.prefs.getBoolean("bt_firewall_process_this_event", true);
   }

   public void saveDeviceAddress() {
      SharedPreferences.Editor editor = this.prefs.edit();
      // The address is read from BluetoothManagerProxy at call time, so this stores a snapshot
      // that does not follow later changes.
      String address = BluetoothManagerProxy.getInstance(this.appContext).getAddress();
      editor.putString("bt_device_address", address);
      editor.commit();
   }

   public void saveDeviceName() {
      SharedPreferences.Editor editor = this.prefs.edit();
      String name = BluetoothManagerProxy.getInstance(this.appContext).getName();
      editor.putString("bt_device_name", name);
      editor.commit();
   }

   public void saveScanTimeNow() {
      // This is wall-clock milliseconds, so the stored value shifts if the device clock is
      // changed.
      this.saveScanTime(System.currentTimeMillis());
   }

   public void setFirewallStarted(boolean started) {
      SharedPreferences.Editor editor = this.prefs.edit();
      editor.putBoolean("bt_firewall_started", started);
      editor.commit();
   }

   public void setLoggingEnabled(boolean enabled) {
      SharedPreferences.Editor editor = this.prefs.edit();
      editor.putBoolean("bt_logging_enabled", enabled);
      editor.commit();
   }

   public void setStrictModeEnabled(boolean enabled) {
      SharedPreferences.Editor editor = this.prefs.edit();
      editor.putBoolean("bt_strictmode_enabled", enabled);
      editor.commit();
   }

   public void setStrictModeTimeout(long timeout) {
      SharedPreferences.Editor editor = this.prefs.edit();
      editor.putLong("bt_strictmode_timeout", timeout);
      editor.commit();
   }

   public void setProcessThisEvent(boolean process) {
      SharedPreferences.Editor editor = this.prefs.edit();
      editor.putBoolean("bt_firewall_process_this_event", process);
      editor.commit();
   }
}
