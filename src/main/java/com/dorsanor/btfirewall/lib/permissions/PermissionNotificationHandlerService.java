package com.dorsanor.btfirewall.lib.permissions;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

/**
 * Service responsible for reacting to notification actions related to
 * permission requests.
 *
 * <p>
 * This service is triggered by notification buttons such as “Not now”.
 * Its responsibility is simply to cancel the notification that
 * triggered the action.
 * </p>
 *
 * <p>
 * The service inspects the action string supplied in the {@link Intent}
 * and cancels the corresponding notification ID based on notification-type.
 * </p>
 */
public class PermissionNotificationHandlerService extends IntentService {

    /**
     * Creates a new {@link PermissionNotificationHandlerService}.
     */
    public PermissionNotificationHandlerService() {
        super("PermissionNotificationHandlerService");
    }

    /**
     * Called whenever the service receives an {@link Intent} requesting
     * permission-related notification handling.
     *
     * <p>
     * Depending on the action specified in the {@link Intent}, this method
     * cancels the matching notification ID.
     * </p>
     *
     * @param intent
     *   The {@link Intent} describing the user’s action (such as tapping
     *   “Not now” in a notification).
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        // An intent with no action, or with an unknown action, cancels nothing.
        if (action != null) {
            NotificationManager notificationManager =
                    (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
            // The ids 100, 101 and 102 must match the ids the notifications were posted with.
            // PermissionRequestActivity cancels 100 and 101 for the same nearby and location
            // prompts.
            switch (action) {
                case "dorsanor.intent.btfirewall.show_permission_dialog.nearby.not_now":
                    notificationManager.cancel(100);
                    break;
                case "dorsanor.intent.btfirewall.show_permission_dialog.location.not_now":
                    notificationManager.cancel(101);
                    break;
                case "dorsanor.intent.btfirewall.show_permission_dialog.storage.not_now":
                    notificationManager.cancel(102);
                    break;
                default:
                    break;
            }
        }
    }
}
