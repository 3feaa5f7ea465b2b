/*
 * Static helpers over FirewallDatabase and alert dialogs. Each database helper opens its own
 * FirewallDatabase, reads or writes, and closes it in finally, so no connection outlives the call.
 * The password and its hint are stored as two settings rows and read back through readSetting,
 * which gives an empty string when a row is missing. The dialog builders share one look: a title
 * from the ad component's theme, a fixed icon, no dismissal by back press or outside touch, and
 * one listener for every button.
 */
package bluetooth.firewall;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;

import androidx.appcompat.app.AlertDialog;

import com.dorsanor.bluetooth.core.model.GenericBluetoothDevice;

import java.util.ArrayList;

import app.provider.AppComponentProvider;
import app.component.AdComponent;
import resourceids.DialogIds;
import resourceids.StringIds;
import app.firewall.storage.FirewallDatabase;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class FirewallHelper {
   public static void resetFirewallPassword(Context context) {
      // Empty strings read back exactly like values that were never set, because readSetting also
      // defaults to "".
      saveFirewallPassword(context, "", "");
   }

   public static void saveFirewallPassword(Context context, String passwordText, String passwordHintText) {
      FirewallDatabase db = new FirewallDatabase(context);

      try {
         // If the first write throws, the hint is not written, but the database is still closed.
         db.setSetting("firewall_password", passwordText);
         db.setSetting("firewall_password_hint", passwordHintText);
      } finally {
         db.close();
      }
   }

   public static ArrayList<GenericBluetoothDevice> loadDeviceList(Context context) {
      ArrayList<GenericBluetoothDevice> deviceList = new ArrayList<>();
      FirewallDatabase db = new FirewallDatabase(context);

      try {
         Cursor cursor = db.getConnectedDevices();
         // The count check keeps the do-while from reading a row of an empty cursor.
         if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
               String address = cursor.getString(0);
               String name = cursor.getString(1);
               String deviceClass = cursor.getString(2);
               if (name == null) {
                  // A missing name is shown as the localized unknown-name text.
                  name = context.getString(StringIds.unknownNameStringId);
               }

               GenericBluetoothDevice device = new GenericBluetoothDevice(address, name, deviceClass);
               // contains uses GenericBluetoothDevice.equals, so that method decides which rows
               // count as duplicates.
               if (!deviceList.contains(device)) {
                  deviceList.add(device);
               }
            } while (cursor.moveToNext());
         }

         cursor.close();
      } finally {
         db.close();
      }

      return deviceList;
   }

   public static boolean isDeviceListed(Context context, String deviceAddress) {
      boolean found = false;

      FirewallDatabase db = new FirewallDatabase(context);

      try {
         Cursor cursor = db.getTrustedDevices();
         if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
               String storedAddress = cursor.getString(0);
               // This is an exact, case-sensitive match on column 0, so deviceAddress must be
               // non-null, and the loop stops at the first hit.
               if (deviceAddress.equals(storedAddress)) {
                  found = true;
                  break;
               }
            } while (cursor.moveToNext());
         }

         cursor.close();
      } finally {
         db.close();
      }

      return found;
   }

   public static String getFirewallPassword(Context context) {
      return readSetting(context, "firewall_password");
   }

   public static String getFirewallPasswordHint(Context context) {
      return readSetting(context, "firewall_password_hint");
   }

   /**
    * Both buttons share onClickListener, which tells them apart by its which argument, such as
    * DialogInterface.BUTTON_POSITIVE.
    */
   private static MaterialAlertDialogBuilder createDialogBuilder(Context context, DialogInterface.OnClickListener onClickListener, int positiveButtonRes, int negativeButtonRes) {
      AdComponent adComponent = AppComponentProvider.getAppComponent().getAdComponent();
      MaterialAlertDialogBuilder alertBuilder = new MaterialAlertDialogBuilder(context);
      alertBuilder.setTitle(adComponent.getTheme().getTitleRes());
      alertBuilder.setIcon(DialogIds.messageId);
      alertBuilder.setCancelable(false);
      alertBuilder.setPositiveButton(positiveButtonRes, onClickListener);
      alertBuilder.setNegativeButton(negativeButtonRes, onClickListener);

      return alertBuilder;
   }

   public static AlertDialog createTextDialog(Context context, String messageText, DialogInterface.OnClickListener onClickListener, int positiveButtonRes, int negativeButtonRes) {
      MaterialAlertDialogBuilder builder = createDialogBuilder(context, onClickListener, positiveButtonRes, negativeButtonRes);
      builder.setMessage(messageText);

      return builder.create();
   }

   private static AlertDialog createMessageDialog(Context context, int messageId, DialogInterface.OnClickListener onClickListener, int positiveButtonRes,
         int negativeButtonRes) {
      // MaterialAlertDialogBuilder extends AlertDialog.Builder, so it can be held under that type.
      AlertDialog.Builder builder = createDialogBuilder(context, onClickListener, positiveButtonRes, negativeButtonRes);
      builder.setMessage(messageId);

      return builder.create();
   }

   public static AlertDialog buildMessageDialog(Context context, int messageId, DialogInterface.OnClickListener onClickListener) {
      // Both public builders use OK and Cancel labels, and createTextDialog stays public for
      // callers that need other labels.
      return createMessageDialog(context, messageId, onClickListener, StringIds.okStringId, StringIds.cancelStringId);
   }

   public static AlertDialog buildTextDialog(Context context, String messageText, DialogInterface.OnClickListener onClickListener) {
      return createTextDialog(context, messageText, onClickListener, StringIds.okStringId, StringIds.cancelStringId);
   }

   /**
    * Built without createDialogBuilder because it has only a positive button, labelled from the
    * rating string ids.
    */
   public static AlertDialog buildInfoDialog(Context context, int messageId, DialogInterface.OnClickListener onClickListener) {
      AdComponent adComponent = AppComponentProvider.getAppComponent().getAdComponent();
      MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
      builder.setTitle(adComponent.getTheme().getTitleRes());
      builder.setIcon(DialogIds.messageId);
      builder.setMessage(messageId);
      builder.setCancelable(false);
      builder.setPositiveButton(app.rating.StringIds.positiveButtonId, onClickListener);

      return builder.create();
   }

   private static String readSetting(Context context, String id) {
      String data = "";
      FirewallDatabase db = new FirewallDatabase(context);

      try {
         Cursor cursor = db.getSetting(id);
         // Only the first matching row is read, and its second column holds the value; with no row
         // the result stays "".
         if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            cursor.getString(0);

            data = cursor.getString(1);
         }

         cursor.close();
      } finally {
         db.close();
      }

      return data;
   }
}
