package com.dorsanor.btfirewall.lib;

import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.dorsanor.common.ThemeManager;

/**
 * Shows one alert, chosen by the "alert_type" extra. The user's choice is applied through
 * AlertActions, and then the activity finishes. Without extras, alertType stays -1 and no dialog
 * is shown.
 */
public class BluetoothAlertActivity extends AppCompatActivity
	implements DialogInterface.OnClickListener
{

	// The alert type passed in the launching intent
    private int alertType = -1;
    // The alert message text
    private String message = null;
    // The package name passed with package alerts
    private String packageName = null;
    // The remote device passed with the alert
    private BluetoothDevice device = null;
    // The current Alert dialog
    private AlertDialog dialog = null;
    // The local Handler
    private Handler handler = new Handler();
    // The local Runnable
    private Runnable runnable = null;

    /**
     * Post the runnable after the scheduler's delay when the scheduler
     * is enabled.
     */
    private void scheduleAlertCheck()
    {
        // get a new AlertScheduler
        AlertScheduler scheduler = new AlertScheduler(this);
        // if application should schedule
        if (scheduler.shouldSchedule()) {
            // create the runner
            this.runnable = new AlertCheckRunnable(this);
            // post it to run after the given delay
            this.handler.postDelayed(this.runnable, scheduler.getDelay());
        }
    }

    /**
     * Show the dialog for the given alert type.
     */
    private void showAlert(int alertType)
    {
        // switch on action
        switch (alertType) {
            // The type codes are shared by showAlert, performAlertAction and onClick: 1 Bluetooth
            // on, 2 discoverable mode, 3 discovery, 4 name change, 5 device removal, 6 bonding, 7
            // and 8 package alerts.
            case 1:
                this.dialog = DialogFactory.createMessageDialog
                (this, R.string.alert_msg_bt_on, this);
                break;
            case 2:
                this.dialog = DialogFactory.createConfirmDialog
                (this, R.string.alert_msg_scan_mode_to_discoverable, this);
                break;
            case 3:
                // cancel notification 1 before showing the discovery alert
                int id = 1;
                String s = Context.NOTIFICATION_SERVICE;
                NotificationManager mngr = (NotificationManager)getSystemService(s);
                mngr.cancel(id);
                // start the discovery alert
                this.dialog = DialogFactory.createMessageDialog
                (this, R.string.alert_msg_discovery_started, this);
                break;
            case 4:
                BluetoothState state = BluetoothState.getInstance();
                String deviceName = state.getDeviceName();
                SettingsManager manager = (SettingsManager)SettingsManager.getInstance(this);
                // The current name is compared with the stored name, ignoring case.
                String nameOnInit = manager.resolveStoredName(deviceName);
                // if the name is unknown or unchanged there is nothing to show
                if (deviceName == null ||
                    deviceName.equalsIgnoreCase(nameOnInit)) {
                    // No dialog is created here, so the activity closes at once.
                    this.dialog = null;
                    this.finish();
                } else {
                    // construct a message
                    String message = getString(R.string.alert_msg_device_name_changed_part1);
                    // The message is built as part1 + " " + from + " " + old + " " + to + " " +
                    // new + part2. part2 is appended with no space before it.
                    message += " ";
                    message += getString(R.string.str_from);
                    message += " " + nameOnInit;
                    message += " " + getString(R.string.str_to);
                    message += " " + deviceName;
                    message += getString(R.string.alert_msg_device_name_changed_part2);
                    this.dialog = DialogFactory.createMessageDialog(this, message, this);
                }
                break;
            case 5:
                // remove the device and close without a dialog
                this.removeDeviceAndFinish();
                break;
            case 6:
                // construct bonding message
                String bondingMessage = getString(R.string.alert_msg_bonding_established);
                // device comes from the "remote_device" extra. getName may return null, which then
                // appears as "null" in the text.
                bondingMessage += " " + this.device.getName();
                // create the bonding dialog
                this.dialog = DialogFactory.createMessageDialog
                (this, bondingMessage, this);
                break;
            case 7:
            case 8:
                // Types 7 and 8 share one dialog. Its text is the "alert_mesg" extra.
                this.dialog = DialogFactory.createChoiceDialog
                (this, this.message, this, R.string.str_allow, R.string.str_uninstall);
                break;
            default:
                break;
        }
        // if the dialog exists
        if (this.dialog != null) {
            // show it
            this.dialog.show();
        }
    }

    /**
     * Read intent extras to discover received alert type and message.
     */
    private void readIntentExtras(Bundle savedInstanceState)
    {
        // get the launching intent
        Intent intent = this.getIntent();
        // if the intent supplied extra data
        Bundle extras = intent.getExtras();
        // Without extras, every field keeps its default: alertType -1, and the rest null.
        if (extras != null) {
            // store the alert type
            this.alertType = extras.getInt("alert_type");
            // store the alert message
            this.message = extras.getString("alert_mesg");
            // store the package name
            this.packageName = extras.getString("package_name");
            // store the remote device
            this.device = (BluetoothDevice)extras.getParcelable("remote_device");
        }
    }

    /**
     * Dismiss the current dialog if it is showing.
     */
    final void dismissAlert()
    {
        // if the dialog is showing
        if (this.dialog != null && this.dialog.isShowing()) {
            // dismiss it
            this.dialog.dismiss();
        }
    }

    /**
     * Re-enable the alert for the current alert type.
     */
    final void performAlertAction()
    {
        // get the application alert manager
        AlertActions alertManager = new AlertActions(this);
        // check type and enable alert type as necessary
        switch (this.alertType) {
        // This only re-enables an alert. Types 2 and 5 have nothing to re-enable, so they fall
        // through.
        case 3:
            alertManager.setDiscoveryAlert(true);
            break;
        case 6:
            alertManager.setBondingAlert(true, this.device);
            break;
        case 7:
        case 8:
            alertManager.setPackageAlert(true, this.packageName);
            break;
        case 1:
            alertManager.setBluetoothOnAlert(true);
            break;
        case 4:
            alertManager.setNameChangeAlert(true);
            break;
        }
    }

    /**
     * Remove the alert's device, finish this activity.
     */
    private void removeDeviceAndFinish()
    {
        // remove the device
        (new AlertActions(this)).removeDevice(this.device);
        // finish this activity
        this.finish();
    }
    
    /**
     * Handle the onClick event from the dialog OK and cancel buttons. Send
     * parameters to AlertActions to handle based on the current alert type.
     */
    public void onClick(DialogInterface dialogInterface, int buttonId)
    {
        // Whatever button was pressed, and even if an action throws, the finally block dismisses
        // the dialog, removes the pending check and finishes the activity.
        try {
            // get the alert manager
            AlertActions alertManager = new AlertActions(this);
            // switch based on the alert type
            switch (this.alertType) {
            case 3:
                if (buttonId == DialogInterface.BUTTON_POSITIVE) {
                    alertManager.startDiscovery();
                } else if (buttonId == DialogInterface.BUTTON_NEGATIVE) {
                    // turn the alert off
                    alertManager.setDiscoveryAlert(false);
                }
                break;
            case 6:
                if (buttonId == DialogInterface.BUTTON_POSITIVE) {
                    alertManager.confirmBonding(this.device);
                } else if (buttonId == DialogInterface.BUTTON_NEGATIVE) {
                    // turn the alert off
                    alertManager.setBondingAlert(false, this.device);
                }
                break;
            case 7:
            case 8:
                if (buttonId == DialogInterface.BUTTON_POSITIVE) {
                    alertManager.uninstallPackage();
                } else if (buttonId == DialogInterface.BUTTON_NEGATIVE) {
                    // turn the alert off
                    alertManager.setPackageAlert(false, this.packageName);
                }
                break;
            case 1:
                if (buttonId == DialogInterface.BUTTON_POSITIVE) {
                    alertManager.enableBluetooth();
                } else if (buttonId == DialogInterface.BUTTON_NEGATIVE) {
                    alertManager.setBluetoothOnAlert(false);
                }
                break;
            case 4:
                if (buttonId == DialogInterface.BUTTON_POSITIVE) {
                    alertManager.acceptNameChange();
                } else if (buttonId == DialogInterface.BUTTON_NEGATIVE) {
                    alertManager.setNameChangeAlert(false);
                }
                break;
            // The negative button does nothing for type 2; the activity still closes below.
            case 2:
                if (buttonId == DialogInterface.BUTTON_POSITIVE) {
                    alertManager.setDiscoverableMode();
                }
                break;
            case 5:
                // nothing to do
                break;
            default:
                this.finish();
                break;
            }
        } finally {
            // if the dialog interface is not null
            if (dialogInterface != null) {
                // attempt to dismiss it in a try catch block
                try {
                    // A failed dismiss is ignored so that removeCallbacks and finish still run.
                    dialogInterface.dismiss();
                } catch (Exception e) {
                    // ignore
                }
            }
            // if the runnable exists
            if (this.runnable != null) {
                // remove runner immediately
                this.handler.removeCallbacks(this.runnable);
            }
            // finish this activity
            this.finish();
        }
    }

    /**
     * The theme is applied before super.onCreate. The extras must be read before showAlert, which
     * switches on alertType. The check is scheduled only after the alert is up.
     */
    public void onCreate(Bundle savedInstanceState) {
        // Set application theme
        (new ThemeManager(this)).applyTheme();
        // call parent
        super.onCreate(savedInstanceState);
        // read the intent extras for the alert type and message
        this.readIntentExtras(savedInstanceState);
        // show the alert
        this.showAlert(this.alertType);
        // schedule the runnable if needed
        this.scheduleAlertCheck();
    }

    protected void onDestroy()
    {
        super.onDestroy();
        // a pending check must not run for a closed activity
        if (this.runnable != null) {
            this.handler.removeCallbacks(this.runnable);
        }
    }
}
