/*
 * Static helper that returns a notification channel's importance level as the platform reports it.
 */
package app.notification.compat;

import android.app.NotificationChannel;

public final class NotificationChannelImportance {
    public static int getChannelImportance(NotificationChannel channel) {
        return channel.getImportance();
    }
}
