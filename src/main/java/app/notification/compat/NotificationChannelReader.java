/*
 * Static helper that looks up a notification channel on the given NotificationManager by id,
 * passing the id through unchanged.
 */
package app.notification.compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationChannelReader {
    public static NotificationChannel getChannel(NotificationManager manager, String channelId) {
        return manager.getNotificationChannel(channelId);
    }
}
