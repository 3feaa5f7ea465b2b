/*
 * Goes foreground in onCreate. On Android 8 and later it then registers two FirewallReceiver
 * instances, one for adapter and bond actions and one for package changes, and it unregisters both
 * in onDestroy. Those events are caught only while the service runs. START_STICKY has the system
 * recreate the service after it is killed, which runs onCreate and registers the receivers again.
 */
package com.dorsanor.btfirewall.lib.monitoring.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.dorsanor.btfirewall.lib.monitoring.receiver.FirewallReceiver;
import com.dorsanor.btfirewall.trial.R;

/**
 * The foreground service that runs while protection is on. Its ongoing notification tells the
 * user that the firewall is watching. Since Android 8 a receiver declared in the manifest gets
 * only the exempt broadcasts (ACL connected / disconnected), so while this service runs it
 * registers FirewallReceiver for the other Bluetooth and package actions.
 */
public class FirewallMonitoringService extends Service {
    /**
     * The same channel id must be passed to both createNotificationChannel and the builder.
     */
    private static final String CHANNEL_ID = "bluetooth_firewall_service_channel_id";
    /** Not 1-8: those are the alert notifications' ids, which FirewallNotifier looks up. */
    private static final int NOTIFICATION_ID = 200;

    /**
     * Null before Android 8 and after onDestroy; the null checks in onDestroy skip
     * unregisterReceiver for a receiver that was never registered, a call that would throw
     * IllegalArgumentException.
     */
    private FirewallReceiver bluetoothReceiver = null;
    private FirewallReceiver packageReceiver = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any receiver setup, so the service becomes foreground as early as possible
        // in its life.
        startForeground(NOTIFICATION_ID, buildNotification());
        // Before Android 8 the manifest receiver gets every action itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        IntentFilter bluetoothFilter = new IntentFilter();
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED);
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        bluetoothFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        bluetoothReceiver = new FirewallReceiver();
        // A non-exported receiver still gets system broadcasts, but other apps cannot send to it.
        ContextCompat.registerReceiver(this, bluetoothReceiver, bluetoothFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of them.
        packageFilter.addDataScheme("package");
        // This is a second receiver because a filter with a data scheme stops matching intents
        // that carry no data, and the Bluetooth actions carry none.
        packageReceiver = new FirewallReceiver();
        ContextCompat.registerReceiver(this, packageReceiver, packageFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Nothing happens per start; all setup is done once in onCreate.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (bluetoothReceiver != null) {
            unregisterReceiver(bluetoothReceiver);
            bluetoothReceiver = null;
        }
        if (packageReceiver != null) {
            unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private Notification buildNotification() {
        // Channels exist only from Android 8; creating the channel again on a later onCreate has
        // no effect once it exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.service_channel_name), NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        // Ongoing, so the user cannot swipe the notification away while the service runs.
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_dialog_message)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.service_running))
                .setOngoing(true)
                .build();
    }
}
