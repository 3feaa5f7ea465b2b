/*
 * Checks the trial main screen after a normal start from the launcher. The launch intent is
 * resolved through the package manager and used to build the activity, and the start-up activity
 * it opens is answered with 9 so the main screen carries on. Each test then works on that same
 * activity and controller, and idle() lets the main looper run two seconds of posted and delayed
 * work. The before and after steps register and forget the scanner worker's process with
 * BtScannerWorkerTest, so the summary test can run the queued scan and no process state leaks into
 * the next test.
 */
package com.dorsanor.btfirewall.trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.dorsanor.btfirewall.lib.StartUpActivity;
import com.dorsanor.btfirewall.lib.btscan.BtScannerWorkerTest;
import com.dorsanor.common.banner.BannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

import app.rating.ViewIds;
import bluetooth.firewall.FirewallPreferences;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FirewallMainTrial main;
    private ActivityController<FirewallMainTrial> controller;

    /** Starts the launcher activity, which opens the start-up flow, and answers it with 9 (passed). */
    @Before
    public void startFromTheLauncher() throws Exception {
        // This is done before the activity exists, because setup() already runs create and resume.
        BtScannerWorkerTest.startAsTheDefaultProcess(app);
        // Resolving the launch intent checks that the manifest makes FirewallMainTrial the
        // launcher activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(FirewallMainTrial.class.getName(), launch.getComponent().getClassName());
        // The controller is kept so a test can pause and resume this same activity later.
        controller = Robolectric.buildActivity(FirewallMainTrial.class, launch).setup();
        main = controller.get();
        Intent startUp = shadowOf(main).getNextStartedActivity();
        assertEquals(StartUpActivity.class.getName(), startUp.getComponent().getClassName());
        shadowOf(main).receiveResult(startUp, 9, null);
        idle();
    }

    @After
    public void endTheProcess() throws Exception {
        BtScannerWorkerTest.forgetProcess();
    }

    @Test
    public void afterStartUpPassesTheMainScreenStaysWithItsControls() {
        assertFalse(main.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.firewall_switch).getVisibility());
    }

    @Test
    public void themeMenuSwitchesNightMode() {
        shadowOf(main).clickMenuItem(R.id.menu_dark_theme);
        // The default night mode is process-wide static state, so this reads what the menu set
        // rather than the activity's own configuration.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        shadowOf(main).clickMenuItem(R.id.menu_light_theme);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void nearbyBannerAsksForThePermissionAndItsDismissHidesIt() {
        BannerView banner = main.findViewById(R.id.nearby_permission_banner);
        // The banner shows at start because no nearby-devices permission has been granted in this
        // test.
        assertEquals(View.VISIBLE, banner.getVisibility());

        // The banner's positive button first opens an explanation dialog; only that dialog's
        // positive button raises the system permission request.
        banner.findViewById(ViewIds.bannerPositiveButton).performClick();
        idle();
        androidx.appcompat.app.AlertDialog dialog =
                (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Only BLUETOOTH_SCAN is checked, so the request may hold other permissions as well.
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.BLUETOOTH_SCAN));

        banner.findViewById(ViewIds.bannerNegativeButton).performClick();
        // Dismissing hides the banner at once, with no idle needed.
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void notificationBannerGrantLeavesTheFirewallOff() {
        // The user turned the firewall off, then allowed nearby devices in the system settings.
        ((FirewallPreferences) FirewallPreferences.getInstance(app)).setFirewallStarted(false);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // Pausing and resuming makes the screen re-read the granted permissions, as a return from
        // the system settings would.
        controller.pause().resume();
        BannerView banner = main.findViewById(R.id.notification_permission_banner);
        // The notification banner follows the same two steps as the nearby banner: explanation
        // dialog, then system request.
        banner.findViewById(ViewIds.bannerPositiveButton).performClick();
        idle();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Robolectric does not answer a permission request, so the test grants what was asked and
        // calls the result callback itself, with the same request code and a single granted entry.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, banner.getVisibility());
        // The grant must not turn the firewall on, because it had been turned off before.
        assertFalse(((CompoundButton) main.findViewById(R.id.firewall_switch)).isChecked());
        assertFalse(((FirewallPreferences) FirewallPreferences.getInstance(app)).isFirewallStarted());
    }

    @Test
    public void scanSummaryShowsWhatTheWorkerWrote() throws Exception {
        // The main screen found no scan and queued one; the scan's broadcast refreshes the summary.
        BtScannerWorkerTest.runQueuedScans(app);

        // A visible results layout and a last-scan line that differs from the never-scanned text
        // mean the summary was rebuilt from the worker's stored result.
        assertEquals(View.VISIBLE, main.findViewById(R.id.scan_results_layout).getVisibility());
        String lastScan = ((TextView) main.findViewById(R.id.last_scan_text)).getText().toString();
        assertNotEquals(main.getString(R.string.last_scan_format, main.getString(R.string.never_scanned)), lastScan);
    }

    private static void idle() {
        // idleFor advances the clock by two seconds, so messages posted with a delay up to that
        // run as well, not only those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
