/*
 * Runs the main firewall screen, where switches for firewall, logging and strict mode are kept in
 * step with the stored preferences and with runtime Bluetooth and notification permissions. Toggle
 * changes pass through one id-dispatching listener into confirm dialogs, permission requests and
 * the shared protection manager. Request codes 1, 2 and 3 tie each permission flow to its granted
 * path (handlePermissionGranted) and its revert path (restoreFirewallState). onResume redraws the
 * last scan summary and the permission banners each time. Within this class the switches are wired
 * only at the end of the purchase, upgrade and consent dialog chain. A static flag can make the
 * back action run a Bluetooth turn-off flow before the activity closes.
 */
package com.dorsanor.btfirewall.lib;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.splashscreen.SplashScreen;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.dialog.hint.HintDialogFragment;
import alerts.IconConfirmDialogFragment;
import bluetooth.BluetoothManagerProxy;
import app.component.AdComponent;
import components.CompletionListener;
import components.ConsentListener;
import components.PurchaseListener;
import app.provider.AppComponentProvider;
import app.firewall.storage.FirewallDatabase;
import app.dialog.ConfirmDialogFragment;
import app.dialog.MessageDialogFragment;
import app.dialog.NumberPickerDialogFragment;
import navdrawer.DrawerMenuController;
import features.FeatureCard;
import app.insets.EdgeToEdgeHelper;
import navigation.BottomNavSetup;
import bluetooth.firewall.FirewallPreferences;
import scan.AppScanScheduler;
import permissions.AlertContext;
import support.BluetoothController;
import permissions.SettingsDialogFragment;
import sync.DeviceSyncer;
import sync.Syncer;
import app.rating.ThemeManager;

import com.dorsanor.btfirewall.lib.blueborne.BlueBorneVulnerabilityCheckActivity;
import com.dorsanor.btfirewall.lib.btscan.BtScanActivity;
import com.dorsanor.btfirewall.lib.firewallsettings.FirewallSettingsActivity;
import com.dorsanor.btfirewall.lib.radar.RadarActivity;
import com.dorsanor.btfirewall.lib.viewlog.ViewLogActivity;
import com.dorsanor.common.banner.BannerView;
import com.dorsanor.promotions.ViewOurAppsActivity;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The screen's views are looked up by id on every call instead of being cached, so most helpers
 * only work after setContentView has run in onCreate.
 */
public class FirewallMain extends AppCompatActivity {

    /**
     * Both formats are static and built once, with the default locale as it was when the class
     * loaded; refreshScanSummary joins their output as the date, a space, then the time.
     */
    private static SimpleDateFormat dateFormat =
            new SimpleDateFormat("EEE, MMM dd, yyyy", Locale.getDefault());

    private static SimpleDateFormat timeFormat =
            new SimpleDateFormat("h:mm a", Locale.getDefault());

    /**
     * Read by handleBackNavigation to pick the Bluetooth turn-off flow over a plain exit; this
     * class only ever clears it, in the dialogs that end that flow.
     */
    public static boolean turnOffPending = false;

    /**
     * Stays null until the end of onCreate, so setFirewallOnUi, setFirewallOffUi and the firewall
     * branch of the toggle listener must not run before then.
     */
    private ProtectionManager protectionManager = null;
    /**
     * Only set when refreshScanSummary finds no scan time recorded; onPause unregisters it if it
     * is non-null.
     */
    private ScanCompleteReceiver scanReceiver = null;

    /**
     * Taken from the provider singleton while the activity is being constructed; it supplies the
     * app-name resource for dialog titles and the purchase, upgrade and consent dialogs.
     */
    private final AdComponent appComponent =
            AppComponentProvider.getInstance().getComponent();


    private void openVulnerabilityCheck() {

        // The event is recorded before the screen opens, so it is counted even if the launch does
        // not go through.
        new DeviceSyncer(this).blueBorneCheckOpened();

        Intent i = new Intent(this, BlueBorneVulnerabilityCheckActivity.class);
        startActivity(i);
    }


    /**
     * Both choices clear turnOffPending and then finish the activity, so the back-triggered
     * turn-off flow runs once and always ends by closing the screen.
     */
    private void showBtTurnOffInSettingsDialog() {

        BluetoothController bluetoothController = new BluetoothController();

        ConfirmDialogFragment dialog =
                ConfirmDialogFragment.newInstance(
                        getString(appComponent.getBranding().getAppNameRes()),
                        getString(R.string.turn_off_bluetooth_in_settings_message)
                );

        dialog.setListener(new ConfirmDialogFragment.ChoiceListener() {

            @Override
            public void onPositive() {

                // The settings screen is opened before finish() so the user lands there to turn
                // Bluetooth off themselves.
                bluetoothController.openBluetoothSettings(FirewallMain.this);

                turnOffPending = false;

                finishActivity();
            }

            @Override
            public void onNegative() {

                turnOffPending = false;

                finishActivity();
            }
        });

        // Not cancelable, so back or an outside tap cannot dismiss it without going through one of
        // the two branches that clear the flag.
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "turn-off-bluetooth-in-settings");
    }


    private void setupBackHandler() {

        // The AndroidX dispatcher with an always-enabled callback: on API 33 and later it is
        // reached too, also without the manifest's enableOnBackInvokedCallback.
        OnBackPressedCallback callback =
                new OnBackPressedCallback(true) {

                    @Override
                    public void handleOnBackPressed() {

                        handleBackNavigation();

                    }
                };

        // Passing the activity as lifecycle owner makes the dispatcher drop the callback when the
        // activity is destroyed.
        getOnBackPressedDispatcher()
                .addCallback(this, callback);
    }


    /**
     * Shows or hides whatever fragment sits in the feature card container, using the visibility
     * reported by a freshly built FeatureCard; nothing happens when that container holds no
     * fragment.
     */
    private void updateSettingsFragment() {

        FeatureCard consent =
                new FeatureCard();

        FragmentManager fm = getSupportFragmentManager();

        Fragment f =
                fm.findFragmentById(R.id.feature_card);

        if (f != null) {

            if (consent.isVisible()) {
                fm.beginTransaction()
                        .show(f)
                        .commit();

                Button btn =
                        findViewById(R.id.feature_card_button);

                // The card button is wired only on the show path, which leads on to the
                // vulnerability check screen.
                btn.setOnClickListener(this::onVulnerabilityClicked);

            } else {
                fm.beginTransaction()
                        .hide(f)
                        .commit();
            }
        }
    }


    private void setupFirewallControls() {

        // States are synced before the listener is attached below, so on a first call the
        // setChecked calls made during syncing only set the views; syncing may still open a
        // permission dialog through startFirewallWithPermissionCheck.
        syncSwitchStates();

        // The handler dispatches on the view id, so one shared listener serves all three
        // switches.
        CompoundButton firewallControl =
                findViewById(R.id.firewall_switch);

        CompoundButton loggingControl =
                findViewById(R.id.logging_switch);

        CompoundButton strictModeControl =
                findViewById(R.id.strict_mode_switch);

        ToggleChangeListener toggleListener =
                new ToggleChangeListener();

        firewallControl.setOnCheckedChangeListener(toggleListener);
        loggingControl.setOnCheckedChangeListener(toggleListener);
        strictModeControl.setOnCheckedChangeListener(toggleListener);

        // Runs last, after the switches are wired, so the feature card is updated on each pass
        // through this setup.
        updateSettingsFragment();
    }


    /**
     * The nearby-devices banner: its positive action asks for the Bluetooth permissions under code
     * 2, and its negative action just hides it until the next state check shows it again.
     */
    private void setTopBannerVisible(boolean visible) {

        BannerView banner = findViewById(R.id.nearby_permission_banner);

        if (visible) {

            // A new listener replaces the old one each time the banner is shown, so repeated calls
            // do not stack handlers.
            banner.setListener(new BannerView.BannerListener() {

                @Override
                public void onPositive() {

                    requestNearbyDevicesPermission();

                }

                @Override
                public void onNegative() {

                    setTopBannerVisible(false);

                }
            });

            banner.setVisibility(View.VISIBLE);

        } else {

            banner.setVisibility(View.GONE);

        }
    }


    /**
     * Same pattern as the top banner, but for the notification permission under code 3.
     */
    private void setBottomBannerVisible(boolean visible) {

        BannerView banner = findViewById(R.id.notification_permission_banner);

        if (visible) {

            banner.setListener(new BannerView.BannerListener() {

                @Override
                public void onPositive() {

                    requestNotificationPermissionIfNeeded();

                }

                @Override
                public void onNegative() {

                    setBottomBannerVisible(false);

                }
            });

            banner.setVisibility(View.VISIBLE);

        } else {

            banner.setVisibility(View.GONE);

        }
    }


    /**
     * Confirming closes the activity, since the screen has nothing to do without Bluetooth.
     */
    private void showBtNotSupportedDialog() {

        MessageDialogFragment dialog =
                MessageDialogFragment.newInstance(
                        getString(appComponent.getBranding().getAppNameRes()),
                        getString(R.string.bluetooth_not_supported)
                );

        dialog.setListener(new MessageDialogFragment.ConfirmListener() {

            @Override
            public void onConfirm() {

                finish();

            }
        });

        dialog.show(getSupportFragmentManager(), "bt_not_supported_dialog");
    }


    /**
     * Each click target is a small private adapter method, so the actions stay callable from code
     * without a View argument.
     */
    private void setupButtonListeners() {

        ImageButton radarBtn =
                findViewById(R.id.radar_button);

        radarBtn.setOnClickListener(this::openRadarFromClick);

        Button settingsBtn =
                findViewById(R.id.settings_button);

        settingsBtn.setOnClickListener(this::openSettingsFromClick);

        Button scanBtn =
                findViewById(R.id.bt_scan_button);

        scanBtn.setOnClickListener(this::openBtScanFromClick);

        Button logBtn =
                findViewById(R.id.view_log_button);

        logBtn.setOnClickListener(this::openViewLogFromClick);

        Button timeoutBtn =
                findViewById(R.id.timeout_button);

        timeoutBtn.setOnClickListener(this::onScanTimeoutClicked);
    }


    private void showExitToast() {

        String message =
                getResources().getString(
                        R.string.exit_message
                );

        Toast.makeText(
                this,
                message,
                Toast.LENGTH_LONG
        ).show();
    }


    /**
     * The second step of any permission flow once a permission has been denied before: dismissing
     * reverts the state tied to requestCode, while opening settings goes through turnOnFirewall
     * for every code.
     */
    private void showSettingsPermissionDialog(
            final int requestCode,
            String message
    ) {

        SettingsDialogFragment dialog =
                SettingsDialogFragment.newInstance(
                        getString(R.string.permission_required_title),
                        message
                );

        dialog.setListener(
                new SettingsDialogFragment.ChoiceListener() {

                    @Override
                    public void onDismissed() {

                        // Reverts through the same per-code paths the first-time dialog uses, so a
                        // refusal leaves the UI as it was before the request.
                        restoreFirewallState(requestCode);

                    }

                    @Override
                    public void onOpenSettings() {

                        turnOnFirewall();

                    }
                }
        );

        dialog.show(getSupportFragmentManager(), "show_settings_dialog");
    }


    /**
     * Collects whichever of BLUETOOTH_SCAN and BLUETOOTH_CONNECT are still missing and routes by
     * history. For example, SCAN granted and CONNECT missing but marked denied earlier gives perms
     * of CONNECT only and firstTime false, so the settings dialog is shown.
     */
    private void requestBluetoothPermissions(
            final int requestCode,
            String firstTimeMessage,
            String settingsMessage
    ) {

        final AlertContext ctx =
                new AlertContext(this);

        final List<String> perms =
                new ArrayList<>();

        if (!ctx.isGranted(Manifest.permission.BLUETOOTH_SCAN))
            perms.add(Manifest.permission.BLUETOOTH_SCAN);

        if (!ctx.isGranted(Manifest.permission.BLUETOOTH_CONNECT))
            perms.add(Manifest.permission.BLUETOOTH_CONNECT);

        // With nothing left to ask for, the granted path runs at once and no dialog appears.
        if (perms.isEmpty()) {

            handlePermissionGranted(requestCode);

            return;
        }

        // Set only while neither permission has been marked denied by onRequestPermissionsResult;
        // one earlier denial of either permission sends later requests to the settings dialog.
        boolean firstTime =
                !ctx.wasDenied(Manifest.permission.BLUETOOTH_SCAN)
                        && !ctx.wasDenied(Manifest.permission.BLUETOOTH_CONNECT);

        if (firstTime) {

            showFirstTimePermissionsDialog(
                    requestCode,
                    perms,
                    firstTimeMessage
            );

        } else {

            // The firewall switch is turned off before the settings dialog for every code here,
            // strict mode included, because protection cannot run without these permissions.
            setFirewallOffUi();

            showSettingsPermissionDialog(
                    requestCode,
                    settingsMessage
            );
        }
    }

    /**
     * Records the request with its source tag and opens this app's settings screen, where the user
     * can grant what was denied; it is the settings path for all three request codes.
     */
    private void turnOnFirewall() {

        new DeviceSyncer(this).turnOnFirewallRequested("firewall-main-turn-on-firewall");

        BluetoothController controller =
                new BluetoothController();

        controller.openAppSettings(this);
    }


    /**
     * The notification counterpart of requestBluetoothPermissions, with a single permission;
     * unlike the Bluetooth path it leaves the firewall switch alone when it goes to the settings
     * dialog.
     */
    private void requestNotificationPermission(
            final int requestCode,
            String firstTimeMessage,
            String settingsMessage
    ) {

        final AlertContext ctx =
                new AlertContext(this);

        final List<String> perms =
                new ArrayList<>();

        if (!ctx.isGranted(Manifest.permission.POST_NOTIFICATIONS))
            perms.add(Manifest.permission.POST_NOTIFICATIONS);

        if (perms.isEmpty()) {

            handlePermissionGranted(requestCode);

            return;
        }

        // True until POST_NOTIFICATIONS has been marked denied once, after which only the settings
        // dialog is offered.
        boolean firstTime =
                !ctx.wasDenied(Manifest.permission.POST_NOTIFICATIONS);

        if (firstTime) {

            showFirstTimePermissionsDialog(
                    requestCode,
                    perms,
                    firstTimeMessage
            );

        } else {

            showSettingsPermissionDialog(
                    requestCode,
                    settingsMessage
            );
        }
    }


    /**
     * Below API 31 the call does nothing, because these runtime permissions exist only from that
     * level; callers branch on the version themselves.
     */
    private void requestNearbyDevicesPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            requestBluetoothPermissions(
                    2,
                    getString(R.string.nearby_devices_permission_rationale),
                    getString(R.string.nearby_devices_permission_settings)
            );
        }
    }


    private void openRadar() {

        Intent i = new Intent(this, RadarActivity.class);
        startActivity(i);
    }


    /**
     * Only API 33 and later have the runtime notification permission; on older versions nothing is
     * asked and no granted path runs.
     */
    private void requestNotificationPermissionIfNeeded() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            requestNotificationPermission(
                    3,
                    getString(R.string.notification_permission_rationale),
                    getString(R.string.notification_permission_settings)
            );
        }
    }


    private void disableBluetooth() {

        BluetoothManagerProxy
                .getInstance(this)
                .disableBluetooth();
    }


    /**
     * Asks for the same Bluetooth permissions as the nearby request, but under code 1 and with
     * strict-mode wording, so the result enables strict mode instead of the firewall.
     */
    private void requestStrictModePermissions() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            requestBluetoothPermissions(
                    1,
                    getString(R.string.strict_mode_permission_rationale),
                    getString(R.string.strict_mode_permission_settings)
            );
        }
    }


    /**
     * Used below API 33: confirming turns Bluetooth off directly, and either choice clears the
     * pending flag and closes the screen.
     */
    private void showConfirmBtTurnOffDialog() {

        ConfirmDialogFragment dialog =
                ConfirmDialogFragment.newInstance(
                        getString(appComponent.getBranding().getAppNameRes()),
                        getString(R.string.confirm_turn_off_bluetooth)
                );

        dialog.setListener(new ConfirmDialogFragment.ChoiceListener() {

            @Override
            public void onPositive() {

                disableBluetooth();

                turnOffPending = false;

                finishActivity();
            }

            @Override
            public void onNegative() {

                turnOffPending = false;

                finishActivity();
            }
        });

        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "confirm_bt_turn_off_dialog");
    }


    /**
     * From API 33 the flow goes through system settings or a manual-instruction message instead of
     * calling disableBluetooth.
     */
    private void startBtTurnOff() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            showTurnOffInSettingsOrConfirm();

        } else {

            showConfirmBtTurnOffDialog();
        }
    }

    /**
     * When a Bluetooth settings screen can be opened, the user is offered that; otherwise a
     * message tells them to turn Bluetooth off by hand, and confirming it closes the activity.
     */
    private void showTurnOffInSettingsOrConfirm() {
        BluetoothController controller =
                new BluetoothController();

        boolean canDisable =
                controller.canOpenBluetoothSettings(this);

        if (canDisable) {

            showBtTurnOffInSettingsDialog();

        } else {

            MessageDialogFragment dialog =
                    MessageDialogFragment.newInstance(
                            getString(appComponent.getBranding().getAppNameRes()),
                            getString(R.string.turn_off_bluetooth_manually)
                    );

            // This path never clears turnOffPending, unlike the two confirm dialogs.
            dialog.setListener(this::onExitRequested);

            // Shares its tag with the settings dialog, which is fine because only one of the two
            // branches runs per call.
            dialog.show(getSupportFragmentManager(), "turn-off-bluetooth-in-settings");
        }
    }

    /**
     * Shown when the strict-mode switch is turned on; the stored setting changes only after the
     * user accepts and any needed permissions are granted.
     */
    private void showStrictModeConfirm() {

        IconConfirmDialogFragment dialog =
                IconConfirmDialogFragment.newInstance(
                        R.string.strict_mode_title,
                        R.string.strict_mode_confirm_message,
                        R.mipmap.ic_launcher
                );

        dialog.setListener(
                new IconConfirmDialogFragment.ChoiceListener() {

                    @Override
                    public void onPositive() {

                        // Below API 31 no runtime permission is needed, so strict mode is stored
                        // at once.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                            requestStrictModePermissions();

                        } else {

                            enableStrictModeSetting();

                        }
                    }

                    @Override
                    public void onNegative() {

                        // Declining undoes the switch flip without sending the change back into
                        // the listener.
                        disableStrictModeSwitch();

                    }
                }
        );

        dialog.show(getSupportFragmentManager(), "strictmode_confirm_dialog");
    }

    /**
     * Sets both banners from the current grants on API 31 and later; below that neither banner is
     * touched and each keeps its layout default.
     */
    private void syncPermissionState() {

        AlertContext ctx =
                new AlertContext(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            boolean scanGranted =
                    ctx.isGranted(Manifest.permission.BLUETOOTH_SCAN);

            // Already requires scanGranted, so the combined condition below is true only when both
            // Bluetooth permissions are held.
            boolean connectGranted =
                    scanGranted && ctx.isGranted(Manifest.permission.BLUETOOTH_CONNECT);

            if (scanGranted && connectGranted) {

                setTopBannerVisible(false);

                // The notification banner is considered only once the nearby permissions are held,
                // so at most one prompt chain starts at a time; while nearby is missing the bottom
                // banner keeps its last state.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                    boolean notifyGranted =
                            ctx.isGranted(Manifest.permission.POST_NOTIFICATIONS);

                    setBottomBannerVisible(!notifyGranted);

                }

            } else {

                setTopBannerVisible(true);

            }
        }
    }


    /**
     * Sets the switch, stops protection and writes the off text. If the switch was checked and the
     * shared listener is attached, setChecked(false) also runs the listener's off branch before
     * stopProtection is called here.
     */
    private void setFirewallOffUi() {

        String offText =
                getResources()
                        .getString(R.string.firewall_off);

        CompoundButton firewallControl =
                findViewById(R.id.firewall_switch);

        firewallControl.setChecked(false);

        protectionManager.stopProtection(this);

        TextView firewallStatus =
                findViewById(R.id.firewall_status_text);

        firewallStatus.setText(offText);
    }


    /**
     * The firewall line follows the stored started flag, not the switch, so a switch flipped
     * before a grant completes can briefly differ from the text.
     */
    private void refreshStatusTexts() {

        FirewallPreferences prefs =
                (FirewallPreferences) FirewallPreferences.getInstance(this);

        TextView firewallStatus =
                findViewById(R.id.firewall_status_text);

        TextView loggingStatus =
                findViewById(R.id.logging_status_text);

        TextView strictModeStatus =
                findViewById(R.id.strict_mode_status_text);

        firewallStatus.setText(
                prefs.isFirewallStarted()
                        ? getResources().getString(R.string.firewall_on)
                        : getResources().getString(R.string.firewall_off)
        );

        loggingStatus.setText(
                prefs.isLoggingEnabled()
                        ? getResources().getString(R.string.logging_on)
                        : getResources().getString(R.string.logging_off)
        );

        strictModeStatus.setText(
                prefs.isStrictModeEnabled()
                        ? getResources().getString(R.string.strict_mode_on)
                        : getResources().getString(R.string.strict_mode_off)
        );
    }


    /**
     * Stores strict mode as off and unchecks the switch with the listener detached, so the uncheck
     * does not re-enter onCheckedChanged.
     */
    private void disableStrictModeSwitch() {

        FirewallPreferences prefs =
                (FirewallPreferences) FirewallPreferences.getInstance(this);

        CompoundButton strictModeControl =
                findViewById(R.id.strict_mode_switch);

        prefs.setStrictModeEnabled(false);

        strictModeControl.setOnCheckedChangeListener(null);

        strictModeControl.setChecked(false);

        refreshStatusTexts();

        // The listener keeps no state, so a new instance behaves the same as the shared one set up
        // in setupFirewallControls.
        strictModeControl.setOnCheckedChangeListener(
                new ToggleChangeListener()
        );
    }


    /**
     * Rebuilds the three switches from stored preferences; the firewall goes through the
     * permission check, so a stored on state is shown only once access is confirmed.
     */
    private void syncSwitchStates() {

        FirewallPreferences prefs =
                (FirewallPreferences) FirewallPreferences.getInstance(this);

        CompoundButton loggingControl =
                findViewById(R.id.logging_switch);

        CompoundButton strictModeControl =
                findViewById(R.id.strict_mode_switch);

        TextView loggingStatus =
                findViewById(R.id.logging_status_text);

        TextView strictModeStatus =
                findViewById(R.id.strict_mode_status_text);

        // A stored on state is not trusted as is: on API 31 and later it must pass the nearby
        // permission check, whose granted path turns the UI on.
        if (prefs.isFirewallStarted()) {

            startFirewallWithPermissionCheck();

        } else {

            setFirewallOffUi();

        }

        String loggingText;

        if (prefs.isLoggingEnabled()) {

            loggingText =
                    getResources().getString(R.string.logging_on);

            loggingControl.setChecked(true);

        } else {

            loggingText =
                    getResources().getString(R.string.logging_off);

            loggingControl.setChecked(false);

        }

        loggingStatus.setText(loggingText);

        String strictModeText;

        if (prefs.isStrictModeEnabled()) {

            strictModeText =
                    getResources().getString(R.string.strict_mode_on);

            strictModeControl.setChecked(true);

        } else {

            strictModeText =
                    getResources().getString(R.string.strict_mode_off);

            strictModeControl.setChecked(false);

        }

        strictModeStatus.setText(strictModeText);
    }


    /**
     * Counts the last scan's rows by the category value in the third column (0 trusted, 1 public,
     * 2 private, 3 threat) and turns each count into a whole percentage for its bar and label.
     */
    private void updateThreatCounts() {

        ProgressBar threatBar =
                findViewById(R.id.threat_progress);

        ProgressBar privateBar =
                findViewById(R.id.private_progress);

        ProgressBar publicBar =
                findViewById(R.id.public_progress);

        ProgressBar trustedBar =
                findViewById(R.id.trusted_progress);

        ConstraintLayout resultsLayout =
                findViewById(R.id.scan_results_layout);

        TextView threatText =
                findViewById(R.id.threat_percent);

        TextView privateText =
                findViewById(R.id.private_percent);

        TextView publicText =
                findViewById(R.id.public_percent);

        TextView trustedText =
                findViewById(R.id.trusted_percent);

        FirewallDatabase database =
                new FirewallDatabase(this);

        try {

            Cursor cursor =
                    database.getLastScanResults();

            // An empty result hides the whole results block instead of showing four zero bars.
            if (cursor.getCount() > 0) {

                int trusted = 0;
                int public_d = 0;
                int private_d = 0;
                int threat = 0;

                // Rows with any other category value still count in total but in no bucket, so the
                // four shares can add up to less than 100.
                int total = cursor.getCount();
                cursor.moveToFirst();

                do {

                    int threatType = cursor.getInt(2);

                    if (threatType == 0)
                        trusted++;
                    else if (threatType == 1)
                        public_d++;
                    else if (threatType == 2)
                        private_d++;
                    else if (threatType == 3)
                        threat++;

                } while (cursor.moveToNext());

                // The cast truncates, so shares can sum below 100: with three rows of 0, 0 and 3,
                // trusted is 66.66 and shows 66, threat is 33.33 and shows 33, which totals 99.
                int trustedProgress =
                        (int) ((trusted / (float) total) * 100.0F);

                int publicProgress =
                        (int) ((public_d / (float) total) * 100.0F);

                int privateProgress =
                        (int) ((private_d / (float) total) * 100.0F);

                int threatProgress =
                        (int) ((threat / (float) total) * 100.0F);

                threatText.setText(threatProgress + " %");
                privateText.setText(privateProgress + " %");
                publicText.setText(publicProgress + " %");
                trustedText.setText(trustedProgress + " %");

                threatBar.setProgress(threatProgress);
                // The tint is set on every refresh, SRC_IN recolouring the bar's drawable with its
                // category colour.
                threatBar.getProgressDrawable()
                        .setColorFilter(
                                ContextCompat.getColor(this, R.color.threat_color),
                                PorterDuff.Mode.SRC_IN
                        );

                privateBar.setProgress(privateProgress);
                privateBar.getProgressDrawable()
                        .setColorFilter(
                                ContextCompat.getColor(this, R.color.private_color),
                                PorterDuff.Mode.SRC_IN
                        );

                publicBar.setProgress(publicProgress);
                publicBar.getProgressDrawable()
                        .setColorFilter(
                                ContextCompat.getColor(this, R.color.public_color),
                                PorterDuff.Mode.SRC_IN
                        );

                trustedBar.setProgress(trustedProgress);
                trustedBar.getProgressDrawable()
                        .setColorFilter(
                                ContextCompat.getColor(this, R.color.trusted_color),
                                PorterDuff.Mode.SRC_IN
                        );

                resultsLayout.setVisibility(View.VISIBLE);

            } else {

                resultsLayout.setVisibility(View.GONE);
            }

            cursor.close();

        } finally {

            // The database is closed in finally even if the query or the count loop throws.
            database.close();
        }
    }


    /**
     * A stored scan time of zero means no app scan has finished yet: a scan is scheduled and a
     * receiver is registered to redraw this summary when the completion broadcast comes in.
     */
    private void refreshScanSummary() {

        Resources res = getResources();

        long scanTime =
                ((FirewallPreferences) FirewallPreferences.getInstance(this))
                        .getLastScanTime();

        String scanText =
                res.getString(R.string.never_scanned);

        if (scanTime != 0) {

            Date d = new Date();
            d.setTime(scanTime);

            scanText =
                    dateFormat.format(d)
                            + " "
                            + timeFormat.format(d);

        } else {

            AppScanScheduler scheduler =
                    new AppScanScheduler();

            // Scheduling and registration happen on each resume while the time stays zero; onPause
            // unregisters the receiver every time.
            scheduler.schedule(this);

            IntentFilter filter =
                    new IntentFilter(
                            "dorsanor.intent.btfirewall.APP_SCAN_COMPLETED"
                    );

            scanReceiver =
                    new ScanCompleteReceiver();

            LocalBroadcastManager

                    .getInstance(this)
                    .registerReceiver(
                            scanReceiver,
                            filter
                    );

        }

        TextView scanView =
                findViewById(R.id.last_scan_text);

        // The chosen text, either the never-scanned string or the formatted date and time, fills
        // the last-scan format resource.
        scanView.setText(
                String.format(
                        res.getString(R.string.last_scan_format),
                        scanText
                )
        );

        // The percentage bars are always rebuilt from the database, even when no scan time is
        // recorded.
        updateThreatCounts();
    }


    private void openBtScan() {

        new DeviceSyncer(this).btScanOpened();

        Intent i = new Intent(this, BtScanActivity.class);

        startActivity(i);
    }

    /**
     * The mirror of setFirewallOffUi. With the listener attached and the switch unchecked,
     * setChecked(true) would run startFirewallWithPermissionCheck again, so callers that reach
     * this from a grant detach the listener first.
     */
    private void setFirewallOnUi() {

        String onText =
                getResources()
                        .getString(R.string.firewall_on);

        CompoundButton firewallControl =
                findViewById(R.id.firewall_switch);

        firewallControl.setChecked(true);

        protectionManager.startProtection(this);

        TextView firewallStatus =
                findViewById(R.id.firewall_status_text);

        firewallStatus.setText(onText);
    }


    /**
     * On API 31 and later the on state is applied only by the granted path of code 2, either at
     * once when both permissions are held or after the request; older versions switch on at once.
     */
    private void startFirewallWithPermissionCheck() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            requestNearbyDevicesPermission();

        } else {

            setFirewallOnUi();

        }
    }


    /**
     * Only the stored setting, the status text and the recorded event change; the switch is
     * expected to be checked already by the user.
     */
    private void enableStrictModeSetting() {

        FirewallPreferences prefs =
                (FirewallPreferences) FirewallPreferences.getInstance(this);

        prefs.setStrictModeEnabled(true);

        refreshStatusTexts();

        new DeviceSyncer(this).strictModeEnabled();
    }


    private void finishActivity() {

        finish();
    }


    /**
     * The dialog is not cancelable, so a choice is required. Accepting records the choice and
     * starts the system request with requestCode, whose answer comes back in
     * onRequestPermissionsResult; declining records it per code and reverts.
     */
    private void showFirstTimePermissionsDialog(
            final int requestCode,
            final List<String> perms,
            String message
    ) {

        // One at a time: each gate message wires the switches again and asks again.
        if (getSupportFragmentManager().findFragmentByTag("first_time_permissions_dialog") != null) {
            return;
        }

        ConfirmDialogFragment dialog =
                ConfirmDialogFragment.newInstance(
                        getString(R.string.permission_required_title),
                        message
                );

        dialog.setListener(new ConfirmDialogFragment.ChoiceListener() {

            @Override
            public void onPositive() {

                new DeviceSyncer(FirewallMain.this)
                        .permissionRequestAccepted("firewall-main");

                ActivityCompat.requestPermissions(
                        FirewallMain.this,
                        perms.toArray(new String[0]),
                        requestCode
                );
            }

            @Override
            public void onNegative() {

                Syncer syncer =
                        new DeviceSyncer(FirewallMain.this);

                // Codes other than 1, 2 and 3 are neither recorded nor reverted.
                switch (requestCode) {

                    case 1:
                        syncer.permissionRequestDeclined("firewall-main-strict-mode");
                        restoreFirewallState(1);
                        break;

                    case 2:
                        syncer.permissionRequestDeclined("firewall-main-nearby-devices");
                        restoreFirewallState(2);
                        break;

                    case 3:
                        syncer.permissionRequestDeclined("firewall-main-post-notifications");
                        restoreFirewallState(3);
                        break;
                }
            }
        });

        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "first_time_permissions_dialog");
    }


    /**
     * Handles back in priority order: an open drawer is closed first, then a pending Bluetooth
     * turn-off is started if Bluetooth is still on, and only otherwise does the screen show the
     * exit message and finish.
     */
    private void handleBackNavigation() {

        DrawerLayout drawer =
                findViewById(R.id.drawer_layout);

        if (drawer != null && drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
            return;
        }

        BluetoothManagerProxy btManager =
                BluetoothManagerProxy.getInstance(this);

        // The turn-off flow finishes the activity from its own dialogs, so this path returns
        // without calling finish().
        if (turnOffPending && btManager.isBluetoothEnabled()) {
            startBtTurnOff();
            return;
        }

        showExitToast();
        finish();
    }

    /**
     * These adapters drop the View so the same actions can be called from code and from clicks.
     */
    private void openRadarFromClick(View v) {

        openRadar();

    }


    private void openSettingsFromClick(View v) {

        openSettings();

    }


    private void openBtScanFromClick(View v) {

        openBtScan();

    }


    private void openViewLogFromClick(View v) {

        openViewLog();

    }


    private void onScanTimeoutClicked(View v) {

        showScanTimeoutDialog();

    }


    private void onVulnerabilityClicked(View v) {

        openVulnerabilityCheck();

    }

    private void onExitRequested() {

        finishActivity();

    }


    /**
     * This reverts the UI for a request that was declined or denied. It uses the same codes as
     * handlePermissionGranted, and unknown codes are ignored.
     */
    private void restoreFirewallState(int requestCode) {

        switch (requestCode) {

            case 1:
                resetStrictModeSwitch();
                return;

            case 2:
                restoreNearbyState();
                return;

            case 3:
                restoreNotificationState();
                return;
        }
    }

    // Hook for subclasses to adjust the navigation drawer menu.
    public void setupDrawerMenu(Menu navMenu) {
    }

    private void resetStrictModeSwitch() {

        disableStrictModeSwitch();

    }


    /**
     * Denying the nearby permissions turns the firewall off and puts the top banner back so the
     * user can try again from there.
     */
    private void restoreNearbyState() {

        setFirewallOffUi();

        setTopBannerVisible(true);

    }


    /**
     * A notification refusal only shows the bottom banner again; the firewall state is left as it
     * is.
     */
    private void restoreNotificationState() {

        setBottomBannerVisible(true);

    }


    /**
     * It runs when nothing is left to request and after all requested permissions are granted,
     * and it applies the enabled state for the request code (1 strict mode, 2 nearby devices, 3
     * notifications). Other codes do nothing.
     */
    private void handlePermissionGranted(int requestCode) {

        switch (requestCode) {

            case 1:
                applyStrictModeGranted();
                return;

            case 2:
                applyNearbyGranted();
                return;

            case 3:
                applyNotificationGranted();
                return;
        }
    }

    private void applyStrictModeGranted() {

        enableStrictModeSetting();

    }


    /**
     * Hides the nearby banner, turns the firewall UI on with the listener detached, then asks for
     * notifications, which is how the notification prompt follows the firewall grant on API 33 and
     * later.
     */
    private void applyNearbyGranted() {

        setTopBannerVisible(false);

        CompoundButton firewallControl =
                findViewById(R.id.firewall_switch);

        firewallControl.setOnCheckedChangeListener(null);

        setFirewallOnUi();

        requestNotificationPermissionIfNeeded();

        // Re-attached only after the notification request has been started, so no switch change
        // made before this point reaches the listener.
        firewallControl.setOnCheckedChangeListener(
                new ToggleChangeListener()
        );
    }


    private void applyNotificationGranted() {

        setBottomBannerVisible(false);

        // Notifications alone do not turn the firewall on: the on state is applied again only
        // while protection is started.
        if (((FirewallPreferences) FirewallPreferences.getInstance(this)).isFirewallStarted()) {
            setFirewallOnUi();
        }

    }

    /**
     * The public entry into the purchase, upgrade and consent chain; within this class that chain
     * is the only path that reaches setupFirewallControls.
     */
    public void onPurchaseRequested() {

        showPurchaseDialog();

    }

    /**
     * The consent dialog's listener overrides nothing, so setupFirewallControls runs right after
     * the dialog is requested, without waiting for the user's answer.
     */
    private void initConsent() {

        appComponent

                .getDialogs()

                .showConsent(
                        this,
                        getSupportFragmentManager(),
                        new ConsentListener() {
                        }
                );

        setupFirewallControls();
    }


    public void openSettings() {

        Intent settings =
                new Intent(this, FirewallSettingsActivity.class);

        startActivity(settings);
    }


    public void openViewLog() {

        Intent viewLog =
                new Intent(this, ViewLogActivity.class);

        startActivity(viewLog);
    }


    public void setupBottomNav() {

        BottomNavigationView nav =
                findViewById(R.id.bottom_navigation);

        new BottomNavSetup()
                .setup(
                        this,
                        getSupportFragmentManager(),
                        nav
                );
    }


    /**
     * The toggle ties the drawer to the toolbar's navigation button, and syncState sets the icon
     * to match the drawer's current open state.
     */
    public void setupDrawer() {

        Toolbar topToolbar =
                findViewById(R.id.toolbar);

        DrawerLayout drawerLayout =
                findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle =
                new ActionBarDrawerToggle(
                        this,
                        drawerLayout,
                        topToolbar,
                        R.string.navigation_drawer_open,
                        R.string.navigation_drawer_close
                );

        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(true);

        NavigationView navigationView =
                findViewById(R.id.navigation_view);

        // The item id comes from another R class, so the lookup can return null when this menu
        // lacks that item; the title is then left unchanged.
        MenuItem promoChip =
                navigationView
                        .getMenu()
                        .findItem(com.dorsanor.btfirewall.trial.R.id.promo_chip);

        if (promoChip != null) {

            String promoText =
                    "<b>By:&nbsp;</b><font color=\"#FF9300\">sampleauthor</font> \uD83D\uDC7B";

            // The title is parsed as HTML so its bold and colour markup render in the menu.
            promoChip.setTitle(
                    Html.fromHtml(promoText)
            );

        }

        // The subclass hook runs before DrawerMenuController is set up, so the controller works
        // with the menu as the subclass left it.
        setupDrawerMenu(
                navigationView.getMenu()
        );

        new DrawerMenuController()
                .setup(
                        this,
                        getSupportFragmentManager(),
                        navigationView,
                        drawerLayout
                );
    }


    public void setupToolbar() {

        Toolbar toolbar =
                findViewById(R.id.toolbar);

        // Set as the support action bar first, so the options menu methods below act on this
        // toolbar.
        setSupportActionBar(toolbar);

        toolbar.setTitle(
                AppComponentProvider
                        .getInstance()
                        .getComponent()
                        .getBranding()
                        .getAppNameRes()
        );

        CollapsingToolbarLayout collapsingToolbar =
                findViewById(R.id.collapsing_toolbar);

    }


    /**
     * Cancelling closes the whole screen; continuing moves on to the upgrade prompt and from there
     * to consent.
     */
    public void showPurchaseDialog() {

        appComponent
                .getDialogs()
                .showPurchase(
                        this,
                        getSupportFragmentManager(),
                        new PurchaseListener() {

                            @Override
                            public void onCancelled() {

                                finish();

                            }

                            @Override
                            public void onContinue() {

                                showUpgradePrompt();

                            }
                        }
                );
    }


    /**
     * The timeout is stored in milliseconds but shown and picked in whole seconds, within 20 to
     * 300.
     */
    public void showScanTimeoutDialog() {

        final FirewallPreferences prefs =
                (FirewallPreferences) FirewallPreferences.getInstance(this);

        // Integer division drops any partial second, so a stored 45500 ms shows as 45.
        final long currentTimeoutSeconds =
                prefs.getStrictModeTimeout() / 1000L;

        String msg =
                getString(R.string.timeout_label)
                        + ": "
                        + currentTimeoutSeconds;

        msg += "\n";

        msg += getString(R.string.timeout_hint);

        NumberPickerDialogFragment dialog =
                NumberPickerDialogFragment.newInstance(
                        R.string.timeout_title,
                        msg,
                        20,
                        300
                );

        dialog.setListener(new NumberPickerDialogFragment.ValueListener() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onValueSelected(int value) {

                // The bounds are checked again here because the picker's own limits are not relied
                // on; an out-of-range value only shows an error dialog and stores nothing.
                if (value < 20 || value > 300) {

                    HintDialogFragment error =
                            HintDialogFragment.newInstance(
                                    R.string.error_title,
                                    R.string.invalid_timeout_message,
                                    R.mipmap.ic_launcher
                            );

                    error.setListener(new HintDialogFragment.HintDialogListener() {

                        @Override
                        public void onDismissed() {

                        }
                    });

                    error.show(
                            getSupportFragmentManager(),
                            "error_dialog"
                    );

                } else {

                    // Converted back to milliseconds, so a pick of 45 stores 45000; the largest
                    // value, 300, gives 300000, which fits easily in an int.
                    prefs.setStrictModeTimeout(value * 1000);

                    String body =
                            getString(R.string.timeout_label)
                                    + ": "
                                    + value;

                    HintDialogFragment done =
                            HintDialogFragment.newInstanceWithText(
                                    R.string.timeout_title,
                                    body,
                                    R.mipmap.ic_launcher
                            );

                    done.setListener(new HintDialogFragment.HintDialogListener() {

                        @Override
                        public void onDismissed() {

                        }
                    });

                    done.show(
                            getSupportFragmentManager(),
                            "timeout_set_dialog"
                    );
                }
            }
        });

        dialog.show(getSupportFragmentManager(), "number_picker");
    }


    /**
     * Completing the upgrade dialog leads to initConsent, the step that finally wires the firewall
     * switches.
     */
    public void showUpgradePrompt() {

        appComponent.getDialogs().showUpgrade(
                this,
                getSupportFragmentManager(),
                new CompletionListener() {
                    @Override
                    public void onComplete() {
                        initConsent();
                    }
                }
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The splash screen is installed before super.onCreate, as the SplashScreen library
        // requires.
        SplashScreen.installSplashScreen(this);

        super.onCreate(savedInstanceState);

        // Registered early so back is handled by handleBackNavigation for the activity's whole
        // life.
        setupBackHandler();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            // Lets content draw behind the system bars on API 30 and later; EdgeToEdgeHelper then
            // applies the edge-to-edge setup.
            getWindow().setDecorFitsSystemWindows(false);
        }

        EdgeToEdgeHelper
                .enableEdgeToEdge(this);

        setContentView(
                R.layout.activity_firewall_main
        );

        // Each setup step looks up views, so all of them must come after setContentView.
        setupToolbar();
        setupBottomNav();
        setupDrawer();
        setupButtonListeners();

        BluetoothManagerProxy bt =
                BluetoothManagerProxy.getInstance(this);

        if (!bt.isBluetoothSupported()) {

            // The dialog only finishes the activity once confirmed; the rest of onCreate still
            // runs meanwhile.
            showBtNotSupportedDialog();

        }

        // Assigned before onResume, which is the first point where protection methods can be
        // reached through syncSwitchStates.
        protectionManager =
                ProtectionManager.getInstance();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater =
                getMenuInflater();

        inflater.inflate(
                R.menu.firewall_main_menu,
                menu
        );

        return true;
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each theme choice records the event, stores the name and applies night mode, so
        // onPrepareOptionsMenu offers the opposite option next time.
        ThemeManager themeManager =
                new ThemeManager(this);

        Syncer syncer =
                new DeviceSyncer(this);

        int itemId = item.getItemId();

        if (itemId == R.id.menu_dark_theme) {
            syncer.darkThemeSelected();
            themeManager.setThemeName("dark");
            themeManager.applyNightMode();
            return true;
        }

        if (itemId == R.id.menu_light_theme) {
            syncer.lightThemeSelected();
            themeManager.setThemeName("light");
            themeManager.applyNightMode();
            return true;
        }

        if (itemId == R.id.menu_our_apps) {
            Intent intent =
                    new Intent(
                            this,
                            ViewOurAppsActivity.class
                    );
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {

        super.onPause();

        // The field is set only when refreshScanSummary registered a receiver, so the null check
        // skips unregistering when none was registered.
        if (scanReceiver != null) {

            LocalBroadcastManager
                    .getInstance(this)
                    .unregisterReceiver(scanReceiver);
        }
    }


    /**
     * Only the theme not currently in use is offered; any stored name other than dark is treated
     * as light.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        ThemeManager themeManager =
                new ThemeManager(this);

        if (themeManager
                .getThemeName()
                .equals("dark")) {

            menu.findItem(R.id.menu_dark_theme)
                    .setVisible(false);

            menu.findItem(R.id.menu_light_theme)
                    .setVisible(true);

        } else {

            menu.findItem(R.id.menu_dark_theme)
                    .setVisible(true);

            menu.findItem(R.id.menu_light_theme)
                    .setVisible(false);

        }

        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {

        super.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
        );

        AlertContext ctx =
                new AlertContext(this);

        // The three cases differ only in event tags and code. Every denied entry is marked through
        // markDenied, so the next request for it skips the first-time dialog. For example, results
        // of GRANTED and DENIED mark the second permission and take the revert path.
        switch (requestCode) {

            case 1:

                // Empty result arrays mean the request was interrupted, which counts as denied.
                boolean strictApproved = grantResults.length > 0;

                for (int i = 0; i < permissions.length; i++) {

                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        ctx.markDenied(permissions[i]);
                        strictApproved = false;

                    }
                }

                if (strictApproved) {

                    new DeviceSyncer(this)
                            .permissionsGranted("firewall-main-strict-mode");

                    // The granted path enables strict mode through handlePermissionGranted(1).
                    handlePermissionGranted(1);

                } else {

                    new DeviceSyncer(this)
                            .permissionsDenied("firewall-main-strict-mode");

                    restoreFirewallState(1);
                }

                return;

            case 2:

                boolean nearbyApproved = grantResults.length > 0;

                for (int i = 0; i < permissions.length; i++) {

                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        ctx.markDenied(permissions[i]);
                        nearbyApproved = false;

                    }
                }

                if (nearbyApproved) {

                    new DeviceSyncer(this)
                            .permissionsGranted("firewall-main-turnon-firewall");

                    // The granted path ends in applyNearbyGranted, which turns the firewall UI
                    // on.
                    handlePermissionGranted(2);

                } else {

                    new DeviceSyncer(this)
                            .permissionsDenied("firewall-main-turnon-firewall");

                    restoreFirewallState(2);
                }

                return;

            case 3:

                boolean notifyApproved = grantResults.length > 0;

                for (int i = 0; i < permissions.length; i++) {

                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        ctx.markDenied(permissions[i]);
                        notifyApproved = false;

                    }
                }

                if (notifyApproved) {

                    new DeviceSyncer(this)
                            .permissionsGranted("firewall-main-post-notifications");

                    // The granted path hides the notification banner and, while protection is
                    // started, turns the firewall UI on again.
                    handlePermissionGranted(3);

                } else {

                    new DeviceSyncer(this)
                            .permissionsDenied("firewall-main-post-notifications");

                    restoreFirewallState(3);
                }

                return;
        }
    }


    @Override
    protected void onResume() {

        // Both refreshes run on every resume, so grants made in system settings or a scan that
        // finished elsewhere show up when the user comes back.
        refreshScanSummary();

        syncPermissionState();

        super.onResume();
    }


    /**
     * Registered only while no scan time is stored; on the completion action it records the event
     * and redraws the summary, which now finds the stored time.
     */
    class ScanCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action =
                    intent.getAction();

            // The action is compared against the same string used in the filter, so other intents
            // reaching this receiver are ignored.
            if (action.equals(
                    "dorsanor.intent.btfirewall.APP_SCAN_COMPLETED"
            )) {

                new DeviceSyncer(context)
                        .appScanCompleted(true);

                refreshScanSummary();
            }
        }
    }


    /**
     * One stateless listener for all three switches, branching on the view id. Turning the
     * firewall on goes through the permission check instead of writing a preference, and turning
     * strict mode on only opens the confirm dialog.
     */
    class ToggleChangeListener
            implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(
                CompoundButton buttonView,
                boolean isChecked
        ) {

            FirewallPreferences prefs =
                    (FirewallPreferences) FirewallPreferences.getInstance(FirewallMain.this);

            int id =
                    buttonView.getId();

            if (id == R.id.firewall_switch) {

                if (isChecked) {

                    startFirewallWithPermissionCheck();

                } else {

                    // Turning off needs no permission, so protection stops at once and the event
                    // is recorded.
                    protectionManager.stopProtection(FirewallMain.this);

                    new DeviceSyncer(FirewallMain.this).firewallTurnedOff();

                }

            } else if (id == R.id.logging_switch) {

                if (isChecked) {

                    prefs.setLoggingEnabled(true);

                } else {

                    prefs.setLoggingEnabled(false);

                    new DeviceSyncer(FirewallMain.this).loggingDisabled();
                }

            } else if (id == R.id.strict_mode_switch) {

                if (isChecked) {

                    showStrictModeConfirm();

                } else {

                    // Turning strict mode off needs no confirmation, unlike turning it on.
                    prefs.setStrictModeEnabled(false);

                }
            }

            // Runs after every branch, so the status lines follow the stored preferences even when
            // a change is still waiting on a dialog.
            refreshStatusTexts();
        }
    }
}
