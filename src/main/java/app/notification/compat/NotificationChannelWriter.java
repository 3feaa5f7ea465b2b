/*
 * Static helper that registers a notification channel with the given NotificationManager, passing
 * the channel straight through.
 */
package app.notification.compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationChannelWriter {
    public static void createChannel(NotificationManager manager, NotificationChannel channel) {
        manager.createNotificationChannel(channel);
    }
}
