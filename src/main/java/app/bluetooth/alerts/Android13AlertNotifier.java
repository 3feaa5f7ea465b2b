/*
 * Android 13+ variant that inherits every alert from BluetoothAlertNotifier except the
 * Bluetooth-on one. It rebuilds that alert with a different message text and alert type, a single
 * Ok button instead of allow and deny, and no strict-mode delayed alert. It uses the parent's
 * helpers and the same notification id 1, so it replaces the parent's alert of that kind.
 */
package app.bluetooth.alerts;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import app.component.AdComponent;
import app.provider.AppComponentProvider;
import app.resourceids.StringIds;

public class Android13AlertNotifier extends BluetoothAlertNotifier implements AlertNotifier {
  private Context appContext = null;
  private final AdComponent resources = AppComponentProvider.getInstance().getAdComponent();

  Android13AlertNotifier(Context ctx) {
    super(ctx);
    // Stored here as well because the parent's context field is private.
    appContext = ctx.getApplicationContext();
  }

  @Override
  public void showBluetoothOn() {
    int notificationId = 1;
    NotificationCompat.Builder builder =
        buildBaseNotification(appContext.getString(StringIds.bluetooth_on_notice));
    Intent intent = createAlertIntent(11);
    PendingIntent main =
        PendingIntent.getActivity(
            this.appContext,
            notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    builder.setFullScreenIntent(main, true);

    NotificationCompat.Action okAction =
        createOkAction("dorsanor.intent.btfirewall.bt_turned_on.ok", notificationId);
    builder.addAction(okAction);
    builder.setPriority(NotificationCompat.PRIORITY_MAX);
    builder.setCategory("status");
    Notification notification = builder.build();
    postNotification(notificationId, notification);
  }
}
