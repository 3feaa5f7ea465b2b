/*
 * Turns firewall events into alert actions, but only while a matching notification from this app
 * is still shown in the status bar. It keeps the application context rather than the caller's, and
 * its strict-mode getters read from the FirewallPreferences singleton.
 */
package bluetooth.firewall;

import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import com.dorsanor.btfirewall.lib.alerts.AlertHelper;

public class FirewallNotifier {
   private Context context = null;

   public FirewallNotifier(Context context) {
      this.context = context.getApplicationContext();
   }

   private boolean hasNotification(int notificationId) {
      boolean ret = false;
      NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
      // getActiveNotifications lists only this app's own notifications, and they are matched by id
      // alone, ignoring tags.
      StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();

      for (StatusBarNotification notification : activeNotifications) {
         if (notification.getId() == notificationId) {
            ret = true;

            break;
         }
      }

      return ret;
   }

   // Acts only on alerts whose notification is currently shown
   public void notifyAlert(int eventType, String appName, BluetoothDevice device) {
      AlertHelper alertHelper = new AlertHelper(this.context);
      // Events pair with notification ids as follows: 1 with 1, 3 with 2, 4 with 8, 6 with 3, 7
      // with 4, and 8 with 5; type 2, type 5 and any other type do nothing.
      switch (eventType) {
         case 1:
            if (hasNotification(1)) {
               alertHelper.denyBluetoothOn(true);
            }
            break;
         case 2:
         case 5:
         default:
            break;
         case 3:
            if (hasNotification(2)) {
               alertHelper.denyDiscovery(true);
            }
            break;
         case 4:
            if (hasNotification(8)) {
               alertHelper.denyNameChange(true);
            }
            break;
         case 6:
            if (device != null && hasNotification(3)) {
               alertHelper.unpairDevice(true, device);
            }
            break;
         case 7:
            // With appName set and notifications 4 and 5 both active, event 7 calls
            // uninstallPackage twice: once here and once in case 8.
            if (appName != null && hasNotification(4)) {
               alertHelper.uninstallPackage(true, appName);
            }
            // falls through
         case 8:
            if (appName != null && hasNotification(5)) {
               alertHelper.uninstallPackage(true, appName);
            }
      }
   }

   public long getStrictModeTimeout() {
      // The cast holds because getInstance only ever stores a FirewallPreferences.
      FirewallPreferences prefs = (FirewallPreferences) FirewallPreferences.getInstance(this.context);

      return prefs.getStrictModeTimeout();
   }

   public boolean isStrictModeEnabled() {
      FirewallPreferences prefs = (FirewallPreferences) FirewallPreferences.getInstance(this.context);

      return prefs.isStrictModeEnabled();
   }
}
