/*
 * Static helper that sets a notification builder's channel id and returns the builder for
 * chaining.
 */
package app.notification.compat;

import android.app.Notification;

public final class NotificationBuilderChannel {
    public static Notification.Builder setChannelId(Notification.Builder b, String channelId) {
        return b.setChannelId(channelId);
    }
}
