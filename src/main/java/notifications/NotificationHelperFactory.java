/*
 * Posts the app's permission prompt notification and makes sure its channels exist first. Callers
 * take the single instance from getInstance, which holds no other state, and call showNotification
 * with a channel type whose only role here is to supply the notification id. showNotification
 * builds two PendingIntents that share that id. Tapping the body starts PermissionRequestActivity
 * with the prompt text as extras, and the action button starts
 * PermissionNotificationHandlerService with a fixed action. Posting again with the same type
 * replaces the shown notification and refreshes both intents.
 */
package notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.dorsanor.btfirewall.lib.permissions.PermissionNotificationHandlerService;
import com.dorsanor.btfirewall.lib.permissions.PermissionRequestActivity;
import com.dorsanor.btfirewall.trial.R;

import app.resourceids.ResColors;
import app.resourceids.ResDrawables;

/**
 * Creates the notification channels and posts the permission prompts. A prompt opens
 * PermissionRequestActivity, which asks for the permission at once; its "Not now" button goes to
 * PermissionNotificationHandlerService, which cancels it.
 */
public final class NotificationHelperFactory {
    private static NotificationHelperFactory instance;

    private NotificationHelperFactory() {}

    /**
     * Synchronized so that two threads calling at once cannot each create an instance; the object
     * keeps no state, so a second one would only waste memory.
     */
    public static synchronized NotificationHelperFactory getInstance() {
        if (instance == null) {
            instance = new NotificationHelperFactory();
        }
        return instance;
    }

    public void createChannels(Context context) {
        NotificationChannelHelper.createChannels(context);
    }

    public void showNotification(Context context, NotificationChannelHelper.ChannelType type,
                                 String title, String text) {
        // Runs on every post so the channels exist even when createChannels was never called at
        // startup; on platforms with notification channels, a notification sent to a missing
        // channel is not shown.
        createChannels(context);
        int notificationId = type.getNotificationId();

        // Only the nearby-devices prompt is posted; it opens dialog type 1 of the permissions screen.
        Intent open = new Intent(context, PermissionRequestActivity.class);
        // NEW_TASK is needed to start an activity from outside an activity context; CLEAR_TASK
        // makes the prompt open in a fresh task rather than on top of an older one.
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        open.putExtra("bluetooth.firewall.permission_req_dialog_type", 1);
        open.putExtra("bluetooth.firewall.permission_req_message", text);
        open.putExtra("bluetooth.firewall.permission_req_message_from_settings",
                context.getString(R.string.permission_nearby_settings_text));
        // The request code is the notification id, and UPDATE_CURRENT swaps in the new extras when
        // a matching intent already exists, so a repost never opens the prompt with stale text.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent notNow = new Intent(context, PermissionNotificationHandlerService.class);
        notNow.setAction("dorsanor.intent.btfirewall.show_permission_dialog.nearby.not_now");
        PendingIntent notNowIntent = PendingIntent.getService(context, notificationId, notNow,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, NotificationChannelHelper.PERMISSIONS_CHANNEL_ID)
                        .setSmallIcon(ResDrawables.ic_notification)
                        .setContentTitle(title)
                        .setContentText(text)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                        .setColor(androidx.core.content.ContextCompat.getColor(context, ResColors.notification_color))
                        .setContentIntent(contentIntent)
                        .setAutoCancel(true)
                        .addAction(ResDrawables.ic_deny, context.getString(R.string.permission_not_now), notNowIntent);

        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(notificationId, builder.build());
        }
    }
}
