/*
 * Shows the dialog for one firewall alert and applies the choice made in it. onCreate reads the
 * alert type and its data from the launching intent, then builds and shows a dialog for that type,
 * or for some types acts at once without one. In strict mode it also starts a timer. A button
 * press arrives in onClick, which logs an allow or applies a deny through AlertHelper, cancels a
 * notification and finishes. If the timer fires first, it closes the dialog and applies the deny
 * with automatic set. onClick and onDestroy both remove the timer.
 */
package com.dorsanor.btfirewall.lib.alerts;

import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;

import app.bluetooth.DeviceNameResolver;

import com.dorsanor.btfirewall.lib.viewlog.ViewLogActivity;

import permissions.AlertContext;

import bluetooth.firewall.FirewallHelper;
import bluetooth.firewall.FirewallNotifier;

import app.resourceids.StringIds;

public class BluetoothAlertActivity extends AppCompatActivity implements DialogInterface.OnClickListener {
    private AlertDialog alertDialog = null;
    /**
     * Stays -1 when the intent has no extras. No branch in showAlertForType or applyAlertAction
     * handles -1, so then nothing is shown or applied.
     */
    private int alertType = -1;
    private String alertMessage = null;
    private String packageName = null;
    private BluetoothDevice remoteDevice = null;
    /**
     * Created on the main thread with the no-argument constructor, so it uses the main looper and
     * the timer runs there.
     */
    private final Handler handler = new Handler();
    /**
     * The pending timer, or null when strict mode is off. It is kept so that onClick and onDestroy
     * can remove it.
     */
    private Runnable dismissRunnable = null;

    /**
     * Applies the deny for the current type with automatic set to true. These are the same calls
     * onClick makes on a negative press, where automatic is false. Types 2, 5 and 9 to 11 have no
     * action here.
     */
    private void applyAlertAction() {
        AlertHelper alertHelper = new AlertHelper(this);
        int type = this.alertType;
        if (type == 1) {
            alertHelper.denyBluetoothOn(true);
            return;
        }
        if (type == 3) {
            alertHelper.denyDiscovery(true);
            return;
        }
        if (type == 4) {
            alertHelper.denyNameChange(true);
            return;
        }
        if (type == 6) {
            alertHelper.unpairDevice(true, this.remoteDevice);
        } else if (type == 7 || type == 8) {
            alertHelper.uninstallPackage(true, this.packageName);
        }
    }

    private void dismissAlertDialog() {
        // Checks isShowing, so a null dialog or one that is already closed is left alone.
        if (this.alertDialog != null && this.alertDialog.isShowing()) {
            this.alertDialog.dismiss();
        }
    }

    /**
     * Values come from the launching intent's extras. If extras exist but hold no alert_type key,
     * getInt returns 0, a type that no branch handles.
     */
    private void readIntentExtras(Bundle bundle) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.alertType = extras.getInt("alert_type");
            this.alertMessage = extras.getString("alert_mesg");
            this.packageName = extras.getString("package_name");
            this.remoteDevice = extras.getParcelable("remote_device");
        }
    }

    private void openViewLog() {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(7);
        AlertHelper alertHelper = new AlertHelper(this);
        alertHelper.onDeviceAction(this.remoteDevice);
        startActivity(new Intent(this, ViewLogActivity.class));
        finish();
    }

    private void scheduleAutoDismiss() {
        FirewallNotifier firewallNotifier = new FirewallNotifier(this);
        // Without strict mode no timer is set, and the dialog waits for a button press.
        if (firewallNotifier.isStrictModeEnabled()) {
            this.dismissRunnable = new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    // The dismiss is wrapped, so a failure to close the dialog still lets the deny
                    // be applied and the activity finish.
                    try {
                        BluetoothAlertActivity.this.dismissAlertDialog();
                    } catch (Exception unused) {
                    }
                    BluetoothAlertActivity.this.applyAlertAction();
                    BluetoothAlertActivity.this.finish();
                }
            };
            // The value from getStrictModeTimeout is the delay in milliseconds, which is what
            // postDelayed expects.
            this.handler.postDelayed(this.dismissRunnable, firewallNotifier.getStrictModeTimeout());
        }
    }

    private void showAlertForType(int type) {
        AlertHelper alertHelper = new AlertHelper(this);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The nested tests on type choose the dialog: 1 and 3 get a message dialog, 2 and 11 an
        // info dialog, 4 the name change, 6 the new bond with the resolved device name, and 7 and
        // 8 the alert_mesg text with allow and uninstall buttons. Types 5, 9 and 10 show no dialog
        // and finish at once.
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type == 4) {
                        Intent intent = getIntent();
                        String oldName = intent.hasExtra("dorsanor.btfirewall.alert_param.oldName") ? intent.getStringExtra("dorsanor.btfirewall.alert_param.oldName") : null;
                        String newName = intent.hasExtra("dorsanor.btfirewall.alert_param.newName") ? intent.getStringExtra("dorsanor.btfirewall.alert_param.newName") : null;
                        // The dialog is built only when both names are present and differ ignoring
                        // case. For example, "Phone" to "phone" shows nothing and leaves
                        // alertDialog null.
                        if (oldName != null && newName != null && !oldName.equalsIgnoreCase(newName)) {
                            this.alertDialog = FirewallHelper.buildTextDialog(this, getString(StringIds.alert_msg_device_name_changed_part1) + " " + getString(StringIds.alert_msg_device_name_changed_str_from) + " " + oldName + " " + getString(StringIds.alert_msg_device_name_changed_str_to) + " " + newName + getString(StringIds.alert_msg_device_name_changed_part2), this);
                        } else {
                            this.alertDialog = null;
                        }
                    } else if (type == 5) {
                        openViewLog();
                    } else if (type != 6) {
                        if (type != 7 && type != 8) {
                            switch (type) {
                                // Starts the uninstall without asking here, cancels notification 4
                                // and finishes. Case 10 does the same with notification 5.
                                case 9:
                                    alertHelper.uninstallPackage(false, this.packageName);
                                    notificationManager.cancel(4);
                                    finish();
                                    break;
                                case 10:
                                    alertHelper.uninstallPackage(false, this.packageName);
                                    notificationManager.cancel(5);
                                    finish();
                                    break;
                                case 11:
                                    this.alertDialog = FirewallHelper.buildInfoDialog(this, StringIds.alert_msg_bt_on_info, this);
                                    break;
                            }
                        } else {
                            this.alertDialog = FirewallHelper.createTextDialog(this, this.alertMessage, this, StringIds.str_allow, StringIds.str_uninstall);
                        }
                    } else {
                        AlertContext alertContext = new AlertContext(this);
                        String deviceName = new DeviceNameResolver().resolveName(alertContext, this.remoteDevice, getString(StringIds.alert_unknown_device_name));
                        this.alertDialog = FirewallHelper.buildTextDialog(this, getString(StringIds.alert_msg_bonding_established) + " " + deviceName, this);
                    }
                } else {
                    this.alertDialog = FirewallHelper.buildMessageDialog(this, StringIds.alert_msg_discovery_started, this);
                }
            } else {
                this.alertDialog = FirewallHelper.buildInfoDialog(this, StringIds.alert_msg_scan_mode_to_discoverable, this);
            }
        } else {
            this.alertDialog = FirewallHelper.buildMessageDialog(this, StringIds.alert_msg_bt_on, this);
        }
        // A null dialog is left unshown, so onClick never runs for that type.
        if (this.alertDialog != null) {
            this.alertDialog.show();
        }
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        // Types 1, 3, 4, 6, 7 and 8 log an allow on the positive button or apply the deny on the
        // negative one, then cancel a fixed notification id. Any other button only cancels that
        // notification.
        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            AlertHelper alertHelper = new AlertHelper(this);
            switch (this.alertType) {
                case 1:
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        alertHelper.logBluetoothOnAllowed();
                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                        alertHelper.denyBluetoothOn(false);
                    }
                    notificationManager.cancel(1);
                    break;
                case 2:
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        alertHelper.onDismiss();
                    }
                    break;
                case 3:
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        alertHelper.logDiscoveryAllowed();
                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                        alertHelper.denyDiscovery(false);
                    }
                    notificationManager.cancel(2);
                    break;
                case 4:
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        alertHelper.logNameChangeAllowed();
                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                        alertHelper.denyNameChange(false);
                    }
                    notificationManager.cancel(8);
                    break;
                case 5:
                    break;
                case 6:
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        alertHelper.logPairingAllowed(this.remoteDevice);
                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                        alertHelper.unpairDevice(false, this.remoteDevice);
                    }
                    notificationManager.cancel(3);
                    break;
                case 7:
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        alertHelper.logAppAllowed();
                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                        alertHelper.uninstallPackage(false, this.packageName);
                    }
                    notificationManager.cancel(4);
                    break;
                case 8:
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        alertHelper.logAppAllowed();
                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                        alertHelper.uninstallPackage(false, this.packageName);
                    }
                    notificationManager.cancel(5);
                    break;
                // Types with no dialog action here, such as 11, only finish.
                default:
                    finish();
                    break;
            }
        } finally {
            // This finally block runs for every type, even after an exception. It closes the
            // dialog, removes the timer so strict mode cannot apply a deny after the user has
            // chosen, and finishes the activity.
            if (dialogInterface != null) {
                try {
                    dialogInterface.dismiss();
                } catch (Exception unused) {
                }
            }
            if (this.dismissRunnable != null) {
                this.handler.removeCallbacks(this.dismissRunnable);
            }
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        readIntentExtras(bundle);
        // The order matters: the extras must be read before the dialog is chosen, and the timer
        // reads alertType through applyAlertAction when it fires.
        showAlertForType(this.alertType);
        scheduleAutoDismiss();
    }

    /**
     * The pending timer goes with this instance: a recreated activity schedules its own.
     */
    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the timer could still fire after destruction, applying the deny and
        // calling finish on the destroyed activity.
        if (this.dismissRunnable != null) {
            this.handler.removeCallbacks(this.dismissRunnable);
        }
    }
}
