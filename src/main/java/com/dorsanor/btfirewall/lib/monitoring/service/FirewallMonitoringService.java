package com.dorsanor.btfirewall.lib.monitoring.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.dorsanor.btfirewall.lib.monitoring.receiver.FirewallReceiver;
import com.dorsanor.btfirewall.trial.R;

import app.resourceids.ResDrawables;

import notifications.NotificationChannelHelper;
import notifications.NotificationHelperFactory;

/**
 * Foreground service that runs while protection is on. Since Android 8 a receiver declared in
 * the manifest gets only the exempt broadcasts (ACL connected / disconnected), so while this
 * service runs it registers FirewallReceiver for the other Bluetooth and package actions.
 * Started and stopped by FirewallServiceController.
 */
public class FirewallMonitoringService extends Service {
    static final int NOTIFICATION_ID = 200;

    private FirewallReceiver bluetoothReceiver = null;
    private FirewallReceiver packageReceiver = null;

    @Override
    public void onCreate() {
        super.onCreate();
        startForeground(NOTIFICATION_ID, buildNotification());

        IntentFilter bluetoothFilter = new IntentFilter();
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED);
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        bluetoothFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        bluetoothReceiver = new FirewallReceiver();
        ContextCompat.registerReceiver(this, bluetoothReceiver, bluetoothFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        packageFilter.addDataScheme("package");
        packageReceiver = new FirewallReceiver();
        ContextCompat.registerReceiver(this, packageReceiver, packageFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Restarted by the system after the process is killed, so protection keeps running.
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
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private Notification buildNotification() {
        NotificationHelperFactory.getInstance().createChannels(this);
        Intent open = getPackageManager().getLaunchIntentForPackage(getPackageName());
        PendingIntent contentIntent = open == null ? null
                : PendingIntent.getActivity(this, NOTIFICATION_ID, open, PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(this, NotificationChannelHelper.MONITORING_CHANNEL_ID)
                .setSmallIcon(ResDrawables.ic_notification)
                .setContentTitle(getString(R.string.monitoring_notification_title))
                .setContentText(getString(R.string.monitoring_notification_text))
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
    }
}
