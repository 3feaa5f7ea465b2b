/*
 * Opens the permission request screen and checks four behaviours. Each card's allow button, once
 * its rationale is confirmed, must request exactly the permissions it names. A launch with the
 * dialog-type and message extras must show that message at once and record a denial in
 * AlertContext. A granted card's settings button must open the app details page. continueRationale
 * idles before and after the positive-button click, so the dialog exists before it is read and the
 * request it starts has been made before the test checks it.
 */
package com.dorsanor.btfirewall.lib.permissions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.resourceids.DialogIdResources;
import permissions.AlertContext;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestActivityTest {

    @Test
    public void eachCardAsksForThePermissionItNames() {
        PermissionRequestActivity activity =
                Robolectric.buildActivity(PermissionRequestActivity.class).setup().get();
        // Android 12 and later: no location card.
        assertEquals(View.GONE, activity.findViewById(DialogIdResources.locationCard).getVisibility());

        // The Bluetooth card must ask for scan and connect together, in that order.
        activity.findViewById(DialogIdResources.bluetoothAllowButton).performClick();
        continueRationale();
        assertArrayEquals(new String[] {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        activity.findViewById(DialogIdResources.notificationAllowButton).performClick();
        continueRationale();
        assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void theNotificationsExtrasOpenTheRequestAtOnceAndADenialIsRemembered() {
        // Carrying the dialog-type and message extras, the screen must open its rationale with
        // this message as soon as it starts, with no card tapped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionRequestActivity.class)
                .putExtra("bluetooth.firewall.permission_req_dialog_type", 1)
                .putExtra("bluetooth.firewall.permission_req_message", "Allow Nearby devices now");
        PermissionRequestActivity activity =
                Robolectric.buildActivity(PermissionRequestActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Allow Nearby devices now",
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        continueRationale();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Both results are -1, which is PackageManager.PERMISSION_DENIED; AlertContext must then
        // report BLUETOOTH_CONNECT as denied.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {-1, -1});
        assertTrue(new AlertContext(activity).wasDenied(Manifest.permission.BLUETOOTH_CONNECT));
    }

    @Test
    public void aGrantedCardsSettingsButtonOpensTheAppSettingsPage() {
        // POST_NOTIFICATIONS is granted before the screen opens, so the notification card's
        // settings button must open the details page for this package.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PermissionRequestActivity activity =
                Robolectric.buildActivity(PermissionRequestActivity.class).setup().get();
        activity.findViewById(DialogIdResources.notificationSettingsButton).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        assertEquals("package:" + activity.getPackageName(), opened.getDataString());
    }

    private static void continueRationale() {
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
