/*
 * createChannels registers two channels under fixed ids, alerts at high importance and permission
 * prompts at default. Posters pass these ids to their builders. ChannelType gives each prompt kind
 * one fixed notification id, so a later prompt of that kind posted under the id replaces the
 * earlier one.
 */
package notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.dorsanor.btfirewall.trial.R;

/**
 * The app's notification channels. On Android 8 and later a notification is shown only on a
 * channel that exists, so every poster creates the channels first (creating one again is a no-op).
 */
public final class NotificationChannelHelper {

    /** Kinds of permission prompt, each with its own notification id. */
    public enum ChannelType {
        /**
         * 100 stays clear of the alert ids 1 to 8 and of the monitoring service's 200.
         */
        NEARBY(100);

        private final int notificationId;

        ChannelType(int notificationId) {
            this.notificationId = notificationId;
        }

        public int getNotificationId() {
            return notificationId;
        }
    }

    /** Alert notifications of app.bluetooth.alerts. */
    public static final String ALERTS_CHANNEL_ID = "bluetooth_firewall_alerts_channel_id";
    /** Permission prompts. */
    public static final String PERMISSIONS_CHANNEL_ID = "bluetooth_firewall_permissions_channel_id";

    private NotificationChannelHelper() {}

    public static void createChannels(Context context) {
        // Before Android 8 channels do not exist and notifications need none.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService can return null; in that case no channel is created.
        if (manager == null) {
            return;
        }
        // High importance lets alerts show as heads-up pop-ups. The ids must stay fixed, because a
        // changed id creates a new channel and leaves the old one and its user settings behind.
        manager.createNotificationChannel(new NotificationChannel(ALERTS_CHANNEL_ID,
                context.getString(R.string.alerts_channel_name), NotificationManager.IMPORTANCE_HIGH));
        manager.createNotificationChannel(new NotificationChannel(PERMISSIONS_CHANNEL_ID,
                context.getString(R.string.permissions_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
    }
}
