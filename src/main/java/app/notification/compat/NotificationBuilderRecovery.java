/*
 * Static helper that rebuilds a Notification.Builder from an existing Notification and a Context
 * through the platform's recoverBuilder.
 */
package app.notification.compat;

import android.app.Notification;
import android.content.Context;

public final class NotificationBuilderRecovery {
    public static Notification.Builder recoverBuilder(Context context, Notification notification) {
        return Notification.Builder.recoverBuilder(context, notification);
    }
}
