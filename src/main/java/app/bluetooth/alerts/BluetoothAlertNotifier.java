/*
 * Turns Bluetooth and app events into maximum-priority notifications on one channel, each kind
 * under its own fixed notification id, so a repeat replaces the earlier one of that kind. Every
 * show method takes the same path: buildBaseNotification for icon, title and text, then
 * createAlertIntent wrapped in an activity PendingIntent as content or full-screen intent, then
 * allow/deny or Ok buttons from createServiceAction, and finally postNotification. Discovery and
 * connection alerts are throttled through EventTimestamps. Six of the eight show methods then call
 * scheduleDelayedAlert, which in strict mode hands the event to FirewallNotifier after a timeout
 * and removes the notification.
 */
package app.bluetooth.alerts;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import bluetooth.firewall.FirewallNotifier;

import com.dorsanor.btfirewall.lib.alerts.BluetoothAlertActivity;
import com.dorsanor.btfirewall.lib.alerts.notifications.BluetoothNotificationHandlerService;

import app.bluetooth.messages.DeviceMessageFormatter;
import app.component.AdComponent;
import permissions.AlertContext;
import app.provider.AppComponentProvider;
import app.resourceids.ResColors;
import app.resourceids.ResDrawables;
import app.resourceids.StringIds;

import notifications.NotificationHelperFactory;

public class BluetoothAlertNotifier implements AlertNotifier {
  /**
   * Holds the application context, not the caller's, so the notifier does not keep an Activity
   * alive; every string, intent and PendingIntent here is built from it.
   */
  private Context context = null;

  private final AdComponent resources = AppComponentProvider.getInstance().getAdComponent();
  /**
   * Although this is a per-instance object, its maps are static, so throttling spans every
   * notifier instance in the process.
   */
  private final EventTimestamps timestamps = new EventTimestamps();

  BluetoothAlertNotifier(Context ctx) {
    this.context = ctx.getApplicationContext();
    // Channels are created before any post can happen; on Android 8+ a notification sent to a
    // channel that does not exist is not shown.
    NotificationHelperFactory.getInstance().createChannels(this.context);
  }

  /**
   * Called only from the strict-mode runnable, to remove the alert once FirewallNotifier has been
   * handed the event.
   */
  private void cancelNotification(int id) {
    NotificationManager mNotificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    mNotificationManager.cancel(id);
  }

  /**
   * The allow and deny helpers differ only in icon, label and optional extras. All of them target
   * BluetoothNotificationHandlerService with the caller's action string, so that string is what
   * tells the buttons apart.
   */
  private NotificationCompat.Action createAllowAction(String action, int notificationId) {
    return createServiceAction(
        action, notificationId, ResDrawables.ic_allow, context.getString(StringIds.allow), null);
  }

  private NotificationCompat.Action createAllowActionWithExtras(
      String action, int notificationId, Bundle extras) {
    return createServiceAction(
        action, notificationId, ResDrawables.ic_allow, context.getString(StringIds.allow), extras);
  }

  private NotificationCompat.Action createDenyAction(String action, int notificationId) {
    return createServiceAction(
        action, notificationId, ResDrawables.ic_deny, context.getString(StringIds.deny), null);
  }

  /**
   * Unlike the other actions, this button opens BluetoothAlertActivity with the given alert type
   * and package instead of calling the handler service. Its action keeps its PendingIntent apart
   * from the content intent, which has the same request code and activity.
   */
  private NotificationCompat.Action createAlertActivityAction(
      int alertType, String packageName, int notificationId) {
    Intent intent = new Intent(context, BluetoothAlertActivity.class);
    intent.setAction("dorsanor.intent.btfirewall.alert_deny");
    // NEW_TASK is needed to start an activity from a non-Activity context; CLEAR_TASK starts the
    // alert activity in a fresh task.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    intent.putExtra("alert_type", alertType);
    intent.putExtra("package_name", packageName);
    PendingIntent main =
        PendingIntent.getActivity(
            context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    return new NotificationCompat.Action(
        ResDrawables.ic_deny, this.context.getString(StringIds.deny), main);
  }

  private NotificationCompat.Action createDenyActionWithExtras(
      String action, int notificationId, Bundle extras) {
    return createServiceAction(
        action, notificationId, ResDrawables.ic_deny, context.getString(StringIds.deny), extras);
  }

  /**
   * Does nothing unless FirewallNotifier reports strict mode. In strict mode, after
   * getStrictModeTimeout milliseconds it passes the alert type, package and device to notifyAlert
   * and cancels the notification with this id. The posted callback is not kept anywhere, so each
   * call runs once, whatever happened to the notification in the meantime.
   */
  private void scheduleDelayedAlert(
      int alertType, String packageName, BluetoothDevice remoteDevice, int notificationId) {
    // Created per call and captured by the runnable, so the delayed run uses this same instance.
    FirewallNotifier firewallNotifier = new FirewallNotifier(this.context);
    if (firewallNotifier.isStrictModeEnabled()) {
      long timeoutMs = firewallNotifier.getStrictModeTimeout();
      // Bound to the main looper, so this works from any calling thread, including threads without
      // a Looper.
      android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

      Runnable runAlert =
          new Runnable() {
            @Override
            public void run() {
              firewallNotifier.notifyAlert(alertType, packageName, remoteDevice);
              // Cancel the current notification
              cancelNotification(notificationId);
            }
          };

      handler.postDelayed(runAlert, timeoutMs);
    }
  }

  @Override
  public void showDiscoveryStarted() {
    int notificationId = 2;
    // Example: an alert posted at t=0 suppresses calls up to t=10,000 ms, including the delayed
    // alert; a call at t=10,001 ms posts again.
    if (timestamps.isDiscoveryRecent()) return;
    NotificationCompat.Builder builder =
        buildBaseNotification(context.getString(StringIds.discovery_started_alert));
    Intent intent = createAlertIntent(3);
    // The request code is the notification id. FLAG_UPDATE_CURRENT keeps one PendingIntent per id
    // and overwrites its extras with the latest intent's. FLAG_IMMUTABLE is required when
    // targeting Android 12+.
    PendingIntent main =
        PendingIntent.getActivity(
            this.context,
            notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    // Only a content intent here, so the activity opens on tap, unlike the full-screen alerts
    // below.
    builder.setContentIntent(main);

    NotificationCompat.Action allowAction =
        createAllowAction(
            "dorsanor.intent.btfirewall.device_discovery_started.allow", notificationId);
    NotificationCompat.Action denyAction =
        createDenyAction(
            "dorsanor.intent.btfirewall.device_discovery_started.deny", notificationId);
    builder.addAction(allowAction);
    builder.addAction(denyAction);
    builder.setPriority(NotificationCompat.PRIORITY_MAX);
    builder.setCategory("status");
    Notification notification = builder.build();
    postNotification(notificationId, notification);

    // Marked only after posting, so a suppressed call never extends the ten-second window.
    timestamps.markDiscoveryStarted();

    // No package or device applies to discovery, so both are null.
    scheduleDelayedAlert(3, null, null, notificationId);
  }

  @Override
  public void showDiscoverable() {
    int notificationId = 6;
    NotificationCompat.Builder builder =
        buildBaseNotification(context.getString(StringIds.discoverable_alert));
    Intent intent = createAlertIntent(2);
    PendingIntent main =
        PendingIntent.getActivity(
            this.context,
            notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    builder.setContentIntent(main);

    // Discoverable alerts get a single Ok button, no throttling and no strict-mode delayed alert.
    NotificationCompat.Action okAction =
        createOkAction(
            "dorsanor.intent.btfirewall.scanmode_to_discoverable.ok", notificationId);
    builder.addAction(okAction);
    builder.setPriority(NotificationCompat.PRIORITY_MAX);
    builder.setCategory("status");
    Notification notification = builder.build();
    postNotification(notificationId, notification);
  }

  @Override
  @SuppressLint("MissingPermission")
  public void showConnected(BluetoothDevice remoteDevice) {
    // The device must be non-null because its address is read first. Throttling is per address:
    // two different devices within ten seconds both get alerts, but they share id 7, so the second
    // replaces the first on screen.
    int notificationId = 7;
    // Skip if we've already shown an alert for this device recently (within 10 seconds)
    if (timestamps.isDeviceRecent(remoteDevice.getAddress())) return;
    NotificationCompat.Builder builder =
        buildBaseNotification(
            new DeviceMessageFormatter().connectedMessage(this.context, remoteDevice));
    Intent intent = createAlertIntent(5);
    PendingIntent main =
        PendingIntent.getActivity(
            this.context,
            notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    builder.setContentIntent(main);

    NotificationCompat.Action okAction =
        createOkAction("dorsanor.intent.btfirewall.acl_established.ok", notificationId);
    builder.addAction(okAction);
    builder.setPriority(NotificationCompat.PRIORITY_MAX);
    builder.setCategory("status");
    Notification notification = builder.build();
    postNotification(notificationId, notification);

    // Marked after posting; only this address starts a new ten-second window.
    timestamps.markDevice(remoteDevice.getAddress());
  }

  @Override
  public void showBluetoothOn() {
    int notificationId = 1;
    NotificationCompat.Builder builder =
        buildBaseNotification(context.getString(StringIds.bluetooth_on_alert));
    Intent intent = createAlertIntent(1);
    PendingIntent main =
        PendingIntent.getActivity(
            this.context,
            notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    // A full-screen intent at maximum priority lets the system launch the alert activity right
    // away instead of waiting for a tap.
    builder.setFullScreenIntent(main, true);

    // Allow and deny share request code 1 but carry different action strings, so their
    // PendingIntents are distinct and FLAG_CANCEL_CURRENT on one leaves the other intact.
    NotificationCompat.Action allowAction =
        createAllowAction("dorsanor.intent.btfirewall.bt_turned_on.allow", notificationId);
    NotificationCompat.Action denyAction =
        createDenyAction("dorsanor.intent.btfirewall.bt_turned_on.deny", notificationId);
    builder.addAction(allowAction);
    builder.addAction(denyAction);
    builder.setPriority(NotificationCompat.PRIORITY_MAX);
    builder.setCategory("status");
    Notification notification = builder.build();
    postNotification(notificationId, notification);

    scheduleDelayedAlert(1, null, null, notificationId);
  }

  @Override
  public void showAppUpdated(String pkg_name, String message) {
    int notificationId = 5;
    NotificationCompat.Builder builder = buildBaseNotification(message);
    Intent intent = createAlertIntent(8);
    // One bundle carries both the message and the package. It goes into the content intent here
    // and into the allow button below, so both receivers get the same two values.
    Bundle extras = new Bundle();
    extras.putString("alert_mesg", message);
    extras.putString("package_name", pkg_name);
    intent.putExtras(extras);

    PendingIntent main =
        PendingIntent.getActivity(
            this.context,
            notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    builder.setFullScreenIntent(main, true);
    Bundle pkg_extras = new Bundle();
    pkg_extras.putString("package_name", pkg_name);
    NotificationCompat.Action allowAction =
        createAllowActionWithExtras(
            "dorsanor.intent.btfirewall.app_updated.allow", notificationId, extras);
    // The deny button opens the activity with alert type 10, while the content intent uses 8.
    NotificationCompat.Action denyAction = createAlertActivityAction(10, pkg_name, notificationId);
    builder.addAction(allowAction);
    builder.addAction(denyAction);
    builder.setPriority(NotificationCompat.PRIORITY_MAX);
    builder.setCategory("status");
    Notification notification = builder.build();
    postNotification(notificationId, notification);

    scheduleDelayedAlert(8, pkg_name, null, notificationId);
  }

  @Override
  public void showNameChanged(String prevName, String newName) {
    int notificationId = 8;
    // Example: prevName "A" and newName "B" give "<title> <from> A <to> B<end>"; the end string is
    // appended with no space before it.
    NotificationCompat.Builder builder =
        buildBaseNotification(
            context.getString(StringIds.name_changed_title)
                + " "
                + context.getString(StringIds.name_changed_from)
                + " "
                + prevName
                + " "
                + context.getString(StringIds.name_changed_to)
                + " "
                + newName
                + context.getString(StringIds.name_changed_end));
    Intent intent = createAlertIntent(4);
    // The names go into the activity intent here and into a separate bundle for the service
    // buttons below, because the two receivers are reached through different intents.
    intent.putExtra("dorsanor.btfirewall.alert_param.oldName", prevName);
    intent.putExtra("dorsanor.btfirewall.alert_param.newName", newName);

    PendingIntent main =
        PendingIntent.getActivity(
            this.context,
            notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    builder.setFullScreenIntent(main, true);

    Bundle extras = new Bundle();
    extras.putString("dorsanor.btfirewall.alert_param.oldName", prevName);
    extras.putString("dorsanor.btfirewall.alert_param.newName", newName);
    NotificationCompat.Action allowAction =
        createAllowActionWithExtras(
            "dorsanor.intent.btfirewall.device_name_changed.allow", notificationId, extras);
    NotificationCompat.Action denyAction =
        createDenyActionWithExtras(
            "dorsanor.intent.btfirewall.device_name_changed.deny", notificationId, extras);
    builder.addAction(allowAction);
    builder.addAction(denyAction);
    builder.setPriority(NotificationCompat.PRIORITY_MAX);
    builder.setCategory("status");
    Notification notification = builder.build();
    postNotification(notificationId, notification);

    scheduleDelayedAlert(4, null, null, notificationId);
  }

  @Override
  public void showAppInstalled(String pkg_name, String message) {
    int notificationId = 4;
    NotificationCompat.Builder builder = buildBaseNotification(message);
    Intent intent = createAlertIntent(7);
    Bundle extras = new Bundle();
    extras.putString("alert_mesg", message);
    extras.putString("package_name", pkg_name);
    intent.putExtras(extras);

    PendingIntent main =
        PendingIntent.getActivity(
            this.context,
            notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    builder.setFullScreenIntent(main, true);

    Bundle pkg_extras = new Bundle();
    pkg_extras.putString("package_name", pkg_name);
    NotificationCompat.Action allowAction =
        createAllowActionWithExtras(
            "dorsanor.intent.btfirewall.app_installed.allow", notificationId, extras);
    // Same shape as showAppUpdated: the deny button uses alert type 9, while the content intent
    // uses 7.
    NotificationCompat.Action denyAction = createAlertActivityAction(9, pkg_name, notificationId);
    builder.addAction(allowAction);
    builder.addAction(denyAction);
    builder.setPriority(NotificationCompat.PRIORITY_MAX);
    builder.setCategory("status");
    Notification notification = builder.build();
    postNotification(notificationId, notification);

    scheduleDelayedAlert(7, pkg_name, null, notificationId);
  }

  @Override
  @SuppressLint("MissingPermission")
  public void showBonded(BluetoothDevice remoteDevice) {
    int notificationId = 3;
    AlertContext alertContext = new AlertContext(context);
    // Without BLUETOOTH_CONNECT, getName may not be called on Android 12+, so the placeholder
    // string is shown instead.
    String deviceName = context.getString(StringIds.unknown_device);
    if (alertContext.hasPermission(Manifest.permission.BLUETOOTH_CONNECT)) {
      deviceName = remoteDevice.getName();
    }
    NotificationCompat.Builder builder =
        buildBaseNotification(
            context.getString(StringIds.bonded_alert)
                + " "
                + deviceName);
    Intent intent = createAlertIntent(6);
    // The device travels as a Parcelable, so the activity and both buttons receive the device
    // object itself, not just its name.
    intent.putExtra("remote_device", remoteDevice);

    PendingIntent main =
        PendingIntent.getActivity(
            this.context,
            notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    builder.setFullScreenIntent(main, true);

    Bundle extras = new Bundle();
    extras.putParcelable("remote_device", remoteDevice);
    NotificationCompat.Action allowAction =
        createAllowActionWithExtras(
            "dorsanor.intent.btfirewall.remote_device_bonded.allow", notificationId, extras);
    NotificationCompat.Action denyAction =
        createDenyActionWithExtras(
            "dorsanor.intent.btfirewall.remote_device_bonded.deny", notificationId, extras);

    builder.addAction(allowAction);
    builder.addAction(denyAction);
    builder.setPriority(NotificationCompat.PRIORITY_MAX);
    builder.setCategory("status");

    Notification notification = builder.build();
    postNotification(notificationId, notification);

    // This is the only delayed alert that carries a device; the others pass a package or nothing.
    scheduleDelayedAlert(6, null, remoteDevice, notificationId);
  }

  /**
   * Builds a button that starts BluetoothNotificationHandlerService with the given action. Extras
   * are added only when non-null.
   */
  protected NotificationCompat.Action createServiceAction(
      String action, int notificationId, int resId, String text, Bundle extras) {
    Intent intent = new Intent(context, BluetoothNotificationHandlerService.class);
    intent.setAction(action);

    if (extras != null) {
      intent.putExtras(extras);
    }

    // FLAG_CANCEL_CURRENT cancels any existing PendingIntent with the same request code and an
    // equal intent (same action and component; extras are not compared) and creates a new one. Old
    // buttons therefore stop working rather than deliver stale extras.
    PendingIntent intentPending =
        PendingIntent.getService(
            this.context,
            notificationId,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    return new NotificationCompat.Action(resId, text, intentPending);
  }

  /**
   * Same icon as allow; the label comes from app.rating.StringIds.positiveButtonId.
   */
  protected NotificationCompat.Action createOkAction(String action, int notification_id) {
    return createServiceAction(
        action, notification_id, ResDrawables.ic_allow, context.getString(app.rating.StringIds.positiveButtonId), null);
  }

  /**
   * No action is set, so content intents for different alerts are told apart only by their request
   * code, the notification id.
   */
  protected Intent createAlertIntent(int alertType) {
    Intent intent = new Intent(this.context, BluetoothAlertActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    intent.putExtra("alert_type", alertType);
    return intent;
  }

  protected NotificationCompat.Builder buildBaseNotification(String message) {

    // Every alert goes to this one channel, so the user's settings for that channel apply to all
    // eight kinds.
    NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, "bluetooth_firewall_alerts_channel_id");

    builder.setSmallIcon(ResDrawables.ic_notification);
    builder.setContentTitle(context.getString(resources.getBranding().getTitleResId()));
    builder.setContentText(message);
    // BigTextStyle lets long name-change and app messages expand beyond the single collapsed line.
    builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));

    builder.setColor(androidx.core.content.ContextCompat.getColor(this.context, ResColors.notification_color));
    return builder;
  }

  protected void postNotification(int notificationId, Notification notification) {
    NotificationManager notificationManager =
        (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    // With no manager, the notification is dropped silently, with no exception.
    if (notificationManager != null) {
      notificationManager.notify(notificationId, notification);
    }
  }
}
