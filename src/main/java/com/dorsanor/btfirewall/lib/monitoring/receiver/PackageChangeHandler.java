/*
 * Keeps a per-package record of each app's Bluetooth permission level in FirewallDatabase and
 * reports when packages are removed, installed or changed. The handlers read the uid or the
 * package URI from the broadcast Intent. Through CallerPackages they turn the app's Bluetooth
 * permissions into a code: 3 for admin and basic, 2 for admin only, 1 for basic only, 0 for none.
 * Removal deletes the stored record, an install stores one for apps holding any Bluetooth
 * permission, and a change compares the new code with the stored one. Log lines are written
 * through the database, and alerts go out as a notification on Android 10 and later or through
 * BluetoothAlertActivity before that.
 */
package com.dorsanor.btfirewall.lib.monitoring.receiver;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;

import app.rating.CallerPackages;
import app.firewall.storage.FirewallDatabase;
import app.bluetooth.alerts.AlertNotifierFactory;
import app.resourceids.StringIds;

import com.dorsanor.btfirewall.lib.alerts.BluetoothAlertActivity;

/**
 * Holds no state: every method opens and closes its own FirewallDatabase and CallerPackages, so
 * calls need no particular order and share nothing but the stored rows.
 */
class PackageChangeHandler {

    /**
     * Handles a removed package: logs the removal and deletes its stored scan result
     *
     * @param intent The Intent containing information about the removed package
     * @param context The application context for database and resource operations
     */
    void handlePackageRemoved(Intent intent, Context context) {

        // EXTRA_REPLACING is true when this removal is part of an update, and then the record is
        // kept; only a real uninstall goes on.
        boolean replacing =
                intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);

        if (!replacing) {
            // The data string is the package URI, for example "package:x.y". The length works out
            // to 9, and the substring starts at 9 - 1 = 8, which drops the eight-character scheme
            // prefix and leaves "x.y".
            final int uriPrefixLength = "package:".length() + 1;
            String uriStr = intent.getDataString();
            String packageName = uriStr.substring(uriPrefixLength-1);
            String appName;
            // A new database helper is opened for each call and closed in the finally below,
            // whether or not a row was found.
            FirewallDatabase firewallDb = new FirewallDatabase(context);
            try {
                // In the returned row, column 1 holds the app name and column 2 the permission
                // code, as read here and in handlePermissionChanged.
                Cursor cursor = firewallDb.
                        getLastScanResultForPackage(packageName);
                // A package with no stored row is ignored: nothing is logged and nothing is
                // deleted. This includes apps that held no Bluetooth permission at install.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    appName = cursor.getString(1);
                    Resources res = context.getResources();
                    // The name comes from the stored row rather than from CallerPackages, so it is
                    // still available after the app is gone.
                    String text = res.getString(StringIds.app_removed)+ " " + appName + "\n";
                    firewallDb.logMessage(text);
                    firewallDb.deleteLastScanResult(packageName);
                }
                cursor.close();
            } finally {
                // Closing in finally releases the database even if the lookup, the log write or
                // the delete throws.
                firewallDb.close();
            }
        }
    }

    /**
     * Handles an added package
     * Checks for Bluetooth permissions and alerts the user if found
     *
     * @param intent The Intent containing information about the added package
     * @param context The application context for resources and database operations
     * @param monitoringEnabled Whether the new app is written to the log
     */
    void handlePermissionAdded(Intent intent, Context context, boolean monitoringEnabled) {
        // Process Bluetooth permissions
        // Permission codes: 3 = admin and basic, 2 = admin only, 1 = basic only
        String packageName, appName;
        // appPermissionCode stays 0 when the app holds neither permission, and such apps are never
        // stored.
        int uid, appPermissionCode = 0;
        // The uid identifies the installed app; -1 is used when the extra is absent.
        uid = intent.getIntExtra(Intent.EXTRA_UID, -1);
        boolean replace = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        boolean hasAdminPermission = false;
        boolean hasBasicPermission = false;
        // Installs flagged as replacing an existing version are skipped entirely: no record, no
        // log line and no alert.
        if (!replace) {
            CallerPackages packages = new CallerPackages (context);
            // Before Android 12, admin means BLUETOOTH_ADMIN and basic means BLUETOOTH.
            hasAdminPermission = packages.hasPermission(uid,
                    Manifest.permission.BLUETOOTH_ADMIN);
            hasBasicPermission = packages.hasPermission(uid,
                    Manifest.permission.BLUETOOTH);

            // On Android 12 (API 31) and later the legacy results are overwritten. Admin now needs
            // both BLUETOOTH_SCAN and BLUETOOTH_ADVERTISE, so an app holding only SCAN is not
            // admin, and basic means BLUETOOTH_CONNECT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                hasAdminPermission = (packages.hasPermission(uid,
                        Manifest.permission.BLUETOOTH_SCAN) &&
                        packages.hasPermission(uid,
                                Manifest.permission.BLUETOOTH_ADVERTISE));
                hasBasicPermission = packages.hasPermission(uid,
                        Manifest.permission.BLUETOOTH_CONNECT);
            }
            appName = packages.getAppLabel(uid);
            packageName = packages.getPackageName(uid);
            // Example: on API 31 an app with SCAN and ADVERTISE but no CONNECT is admin only, so
            // its code is 2.
            if (hasAdminPermission && hasBasicPermission) {
                appPermissionCode = 3;
            } else if (hasAdminPermission) {
                appPermissionCode = 2;

            } else if (hasBasicPermission) {
                appPermissionCode = 1;

            }
            // Apps with code 0 leave without a log line, a stored row or an alert, which is why a
            // later removal or change finds nothing for them.
            if (hasAdminPermission || hasBasicPermission) {
                Resources res = context.getResources();
                String newAppMesg, alertMesg;

                // The log text and the alert text both carry the app name but use separate
                // resource strings, so each suffix below is added to both together.
                newAppMesg = res.getString(StringIds.new_app_installed) +
                        " " + appName + "\n";
                alertMesg = res.getString(StringIds.new_app_alert) +
                        ": '" + appName + "'" + "\n";

                if (hasAdminPermission && hasBasicPermission) {
                    // Exactly one of these suffix pairs applies, because this block runs only when
                    // at least one permission is held.
                    newAppMesg = newAppMesg + res.getString(StringIds.log_admin_and_basic_permission);
                    alertMesg = alertMesg + res.getString(StringIds.alert_admin_and_basic_permission);

                } else if (hasAdminPermission) {
                    newAppMesg = newAppMesg + res.getString(StringIds.log_admin_permission_only);
                    alertMesg = alertMesg + res.getString(StringIds.alert_admin_permission_only);
                } else if (hasBasicPermission) {
                    newAppMesg = newAppMesg + res.getString(StringIds.log_basic_permission_only);
                    alertMesg = alertMesg + res.getString(StringIds.alert_basic_permission_only);
                }
                FirewallDatabase firewallDb = new FirewallDatabase(context);
                try {
                    // monitoringEnabled only controls the log line. The scan result is stored
                    // either way, so later change and removal events have a row to compare
                    // against.
                    if (monitoringEnabled) {
                        firewallDb.logMessage(newAppMesg);
                    }
                    // The record is keyed by package name, the same key handlePackageRemoved takes
                    // from the URI.
                    firewallDb.setLastScanResult(packageName, appName, appPermissionCode);
                } finally {
                    firewallDb.close();
                }
                // Android 10 (API 29) and later get a notification through AlertNotifierFactory;
                // older versions open BluetoothAlertActivity directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Notification for Android 10+
                    AlertNotifierFactory.create(context)
                            .showAppInstalled(packageName, alertMesg);
                } else {
                    // Alert activity for older versions
                    Intent i = new Intent(context, BluetoothAlertActivity.class);

                    // Required to start an Activity from a context that is not an Activity
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // The broadcast's action is copied onto the activity Intent with the extras
                    // below. The install alert uses alert type 7, where handlePermissionChanged
                    // uses 8.
                    i.setAction(intent.getAction());
                    Bundle bundle = new Bundle();
                    bundle.putInt("alert_type", 7);
                    bundle.putString("alert_mesg", alertMesg);
                    // The package name is looked up from the uid again, which gives the same value
                    // as packageName.
                    bundle.putString("package_name", packages.getPackageName(uid));
                    i.putExtras(bundle);
                    context.startActivity(i);
                }
            }
        }
    }

    /**
     * Handles a changed package
     * Logs changes in the app's Bluetooth permissions and alerts when permissions were gained
     *
     * @param intent The Intent containing information about the changed package
     * @param context The application context for database and resource operations
     * @param monitoringEnabled Whether the change is written to the log
     */
    void handlePermissionChanged(Intent intent, Context context, boolean monitoringEnabled) {

        // Process Bluetooth permissions
        // Permission codes: 3 = admin and basic, 2 = admin only, 1 = basic only
        String packageName, oldAppName, mesg;
        // Both codes start at 0, and the old code is replaced only when a stored row exists.
        int uid, newAppPermissionCode = 0, oldAppPermissionCode = 0;
        uid = intent.getIntExtra(Intent.EXTRA_UID, -1);

        // Unlike the install handler, there is no EXTRA_REPLACING check, so every change event for
        // the uid is evaluated.
        CallerPackages packages = new CallerPackages(context);
        boolean hasAdminPermission = packages.hasPermission(uid,
                Manifest.permission.BLUETOOTH_ADMIN);
        boolean hasBasicPermission = packages.hasPermission(uid,
                Manifest.permission.BLUETOOTH);
        // Same rule as in handlePermissionAdded: on API 31 and later, admin requires SCAN and
        // ADVERTISE together, and basic requires CONNECT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            hasAdminPermission = (packages.hasPermission(uid,
                    Manifest.permission.BLUETOOTH_SCAN) &&
                    packages.hasPermission(uid,
                            Manifest.permission.BLUETOOTH_ADVERTISE));
            hasBasicPermission = packages.hasPermission(uid,
                    Manifest.permission.BLUETOOTH_CONNECT);
        }

        // Example: an app holding only BLUETOOTH_CONNECT on API 31 gets code 1.
        if (hasAdminPermission && hasBasicPermission) {
            newAppPermissionCode = 3;
        } else if (hasAdminPermission) {
            newAppPermissionCode = 2;

        } else if (hasBasicPermission) {
            newAppPermissionCode = 1;
        }

        packageName = packages.getPackageName(uid);
        FirewallDatabase firewallDb = new FirewallDatabase(context);
        // alertMesg stays null unless permissions were gained, and that null is what suppresses
        // the alert after the database is closed.
        String alertMesg = null;
        try {
            Cursor cursor = firewallDb.getLastScanResultForPackage(packageName);
            Resources res = context.getResources();
            // Without a stored row the event is silent: no log line, no update and no alert, since
            // there is nothing to compare with.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // The name is taken from the stored row, so messages show the name recorded at
                // install, not the current label.
                oldAppName = cursor.getString(1);
                oldAppPermissionCode = cursor.getInt(2);
                // Only a differing code counts as a change; equal codes lead to the
                // permissions-unchanged log line below.
                if (newAppPermissionCode != oldAppPermissionCode) {
                    mesg = res.getString(StringIds.app_updated) + " " +
                            oldAppName + "\n" + res.getString(StringIds.permissions_changed) + "\n";
                    // Transitions that gain access (1 to 2, 1 to 3, 2 to 3) build both a log text
                    // and an alert text. Losses (2 to 1, 3 to 2, 3 to 1) extend only the log text.
                    // Any transition to or from code 0 matches no branch and logs just the header
                    // built above.
                    if (oldAppPermissionCode == 1) {
                        if (newAppPermissionCode == 2) {
                            alertMesg = res.getString(StringIds.app_updated) + " " +
                                    oldAppName + "\n" + res.getString(StringIds.permissions_changed) + "\n" +
                                    res.getString(StringIds.old_permissions_label) + ": " +
                                    res.getString(StringIds.basic_permission) + "\n" +
                                    res.getString(StringIds.new_permissions_label) + ": " +
                                    res.getString(StringIds.admin_permission);
                            mesg = mesg + res.getString(StringIds.old_permissions_label) + ": " +
                                    res.getString(StringIds.basic_permission) + "\n" +
                                    res.getString(StringIds.new_permissions_label) + ": " +
                                    res.getString(StringIds.admin_permission);
                        } else if ((newAppPermissionCode == 3)) {
                            // Example: the stored code is 1, and an update on API 31 adds SCAN and
                            // ADVERTISE while keeping CONNECT. The new code is 3, and the alert
                            // shows basic as old and admin and basic as new.
                            alertMesg = res.getString(StringIds.app_updated) + " " +
                                    oldAppName + "\n" + res.getString(StringIds.permissions_changed) + "\n" +
                                    res.getString(StringIds.old_permissions_label) + ": " +
                                    res.getString(StringIds.basic_permission) + "\n" +
                                    res.getString(StringIds.new_permissions_label) + ": " +
                                    res.getString(StringIds.admin_and_basic_permission);
                            mesg = mesg + res.getString(StringIds.old_permissions_label) + ": " +
                                    res.getString(StringIds.basic_permission) + "\n" +
                                    res.getString(StringIds.new_permissions_label) + ": " +
                                    res.getString(StringIds.admin_and_basic_permission);
                        }
                    } else if (oldAppPermissionCode == 2) {
                        if ((newAppPermissionCode == 3)) {
                            alertMesg = res.getString(StringIds.app_updated) + " " +
                                    oldAppName + "\n" + res.getString(StringIds.permissions_changed) + "\n" +
                                    res.getString(StringIds.old_permissions_label) + ": " +
                                    res.getString(StringIds.admin_permission) + "\n" +
                                    res.getString(StringIds.new_permissions_label) + ": " +
                                    res.getString(StringIds.admin_and_basic_permission);
                            mesg = mesg + res.getString(StringIds.old_permissions_label) + ": " +
                                    res.getString(StringIds.admin_permission) + "\n" +
                                    res.getString(StringIds.new_permissions_label) + ": " +
                                    res.getString(StringIds.admin_and_basic_permission);
                        } else if (newAppPermissionCode == 1) {
                            // A loss of access is logged but never alerted, so alertMesg stays
                            // null here and in the code-3 branch below.
                            mesg = mesg + res.getString(StringIds.old_permissions_label) + ": " +
                                    res.getString(StringIds.admin_permission) + "\n" +
                                    res.getString(StringIds.new_permissions_label) + ": " +
                                    res.getString(StringIds.basic_permission);
                        }
                    } else if (oldAppPermissionCode == 3) {
                        if (newAppPermissionCode == 2) {
                            mesg = mesg + res.getString(StringIds.old_permissions_label) + ": " +
                                    res.getString(StringIds.admin_and_basic_permission) + "\n" +
                                    res.getString(StringIds.new_permissions_label) + ": " +
                                    res.getString(StringIds.admin_permission);
                        } else if (newAppPermissionCode == 1) {
                            mesg = mesg + res.getString(StringIds.old_permissions_label) + ": " +
                                    res.getString(StringIds.admin_and_basic_permission) + "\n" +
                                    res.getString(StringIds.new_permissions_label) + ": " +
                                    res.getString(StringIds.basic_permission);
                        }
                    }
                    // The stored code is replaced with the new one while the stored name is kept,
                    // so the next event compares against the current level.
                    firewallDb.updateLastScanResult(packageName, oldAppName, newAppPermissionCode);
                } else {
                    mesg = res.getString(StringIds.app_updated) + " " +
                            oldAppName + "\n" + res.getString(StringIds.permissions_unchanged);
                }
                // Logging depends on monitoringEnabled, but the update above happens regardless.
                if (monitoringEnabled && mesg != null) {
                    firewallDb.logMessage(mesg);
                }
            }
            cursor.close();
        } finally {
            firewallDb.close();
        }
        // The alert is raised only after the cursor and database are closed, and only when
        // permissions were gained.
        if (alertMesg != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Notification for Android 10+
                AlertNotifierFactory.create(context)
                        .showAppUpdated(packageName, alertMesg);
            } else {
                // Alert activity for older versions
                Intent i = new Intent(context, BluetoothAlertActivity.class);

                // Required to start an Activity from a context that is not an Activity
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                i.setAction(intent.getAction());
                Bundle bundle = new Bundle();
                // The update alert uses alert type 8, where the install alert in
                // handlePermissionAdded uses 7.
                bundle.putInt("alert_type", 8);
                bundle.putString("alert_mesg", alertMesg);
                bundle.putString("package_name", packages.getPackageName(uid));
                i.putExtras(bundle);
                context.startActivity(i);
            }
        }
    }
}
