/*
 * Tests the trial launcher screen and holds the static helpers that the other trial and
 * subscription tests reuse. start() backdates the install time, builds the launcher and answers
 * its start-up activity, so each test begins on the main screen. await() then pumps the main
 * looper in 20 ms steps until a dialog or started intent shows up. The tests cover the licence
 * gate, the expiry dialog's buttons, an owned subscription at start, restoring purchases and the
 * menu. They share singletons such as the firewall preferences, the ad state holder and the static
 * purchase flag, which tearDown clears.
 */
package com.dorsanor.btfirewall.trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dorsanor.btfirewall.lib.blueborne.BlueBorneVulnerabilityCheckActivity;
import com.dorsanor.btfirewall.subscription.ui.SubscriptionsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.Supplier;

import ads.AdStateHolder;
import app.install.InstallTimeProviderTestSupport;
import app.subscription.billing.PlayStoreTestSupport;
import bluetooth.firewall.FirewallPreferences;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import org.robolectric.shadows.ShadowToast;
import policy.FirewallPromptPolicy;
import prefs.ThrottlePrefs;
import state.PurchaseFlags;

@RunWith(RobolectricTestRunner.class)
public class FirewallMainTrialTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher and passes the start-up screen (onboarding done, no password: result 9). */
    public static FirewallMainTrial start(long installedDaysAgo) {
        Application app = RuntimeEnvironment.getApplication();
        // The install time is now minus whole days: 0 means installed just now, inside the trial,
        // and TRIAL_DAYS + 1 means one day past it.
        InstallTimeProviderTestSupport.setInstallTime(app,
                System.currentTimeMillis() - installedDaysAgo * InstallTimeProviderTestSupport.DAY_MS);
        FirewallMainTrial main = Robolectric.buildActivity(FirewallMainTrial.class).setup().get();
        // The first activity the launcher starts during setup() is the start-up screen, and its
        // result is what lets the main screen continue.
        Intent startUp = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(startUp, 9, null);
        return main;
    }

    /**
     * Waits like await for a fragment with this tag; null means none appeared within 2 s.
     */
    static Fragment waitForDialog(FirewallMainTrial main, String tag) {
        return await(() -> main.getSupportFragmentManager().findFragmentByTag(tag));
    }

    /** Runs the main looper until what the billing threads bring shows up (null after 2 s). */
    public static <T> T await(Supplier<T> shown) {
        // 100 rounds of idling plus a 20 ms sleep make the 2 s budget. Each round first runs
        // queued main-thread work, so results posted from other threads are handled before the
        // supplier looks. An interrupt ends the wait early with null, and a supplier that never
        // returns non-null, as await(() -> null), simply waits the full time.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            T found = shown.get();
            if (found != null) {
                return found;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        return null;
    }

    /** Accepts the licence dialog the gate leads to (the preference singleton may hold an earlier accept). */
    static void passGate(FirewallMainTrial main) {
        // When no licence dialog shows, this costs the full 2 s of waiting and then returns
        // without clicking.
        Fragment eula = waitForDialog(main, "eula_dialog");
        if (eula != null) {
            click(eula, AlertDialog.BUTTON_POSITIVE);
        }
    }

    /** With the nearby-devices permissions held, the wired firewall switch starts protection. */
    static void assertTheFirewallSwitchStartsProtection(FirewallMainTrial main) {
        shadowOf(main.getApplication()).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        ((CompoundButton) main.findViewById(R.id.firewall_switch)).setChecked(true);
        // Idling runs whatever the switch's listener posted before the stored firewall state is
        // read.
        ShadowLooper.idleMainLooper();
        assertTrue(((FirewallPreferences) FirewallPreferences.getInstance(main)).isFirewallStarted());
    }

    /**
     * Clicks one of the AlertDialog.BUTTON_* buttons of the dialog held by a DialogFragment, then
     * idles so the work the click posts has run before the caller checks.
     */
    public static void click(Fragment dialog, int button) {
        ((AlertDialog) ((DialogFragment) dialog).getDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void freshInstallInsideTheTrialWiresTheSwitchesAndTheFirewallSwitchStartsProtection() {
        FirewallMainTrial main = start(0);
        // The gate's message leads through the licence dialog to the switches.
        passGate(main);
        // Inside the trial, the first child of the trial chip container must be visible.
        assertEquals(View.VISIBLE, ((ViewGroup) main.findViewById(R.id.trial_chip_container)).getChildAt(0).getVisibility());
        // Unpaid: the banner place holds an ad view (the stand-in never fills it).
        assertTrue(((ViewGroup) main.findViewById(R.id.ad_container)).getChildAt(0) instanceof AdView);

        assertTheFirewallSwitchStartsProtection(main);
    }

    @Test
    public void featureCardOpensTheBlueBorneCheck() {
        FirewallMainTrial main = start(0);
        passGate(main);
        main.findViewById(R.id.feature_card_button).performClick();
        assertEquals(BlueBorneVulnerabilityCheckActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void installPastTheTrialShowsTheExpiryDialogAndExitStopsProtection() {
        // Protection and logging are switched on beforehand so the negative button can be seen to
        // turn both off.
        prefs().setFirewallStarted(true);
        prefs().setLoggingEnabled(true);
        FirewallMainTrial main = start(FirewallPromptPolicy.TRIAL_DAYS + 1);
        Fragment expiry = waitForDialog(main, "expiry_dialog");
        assertNotNull(expiry);
        // The expiry also raises a toast with the expired-trial title.
        assertEquals(main.getString(R.string.trial_expired_title), ShadowToast.getTextOfLatestToast());
        // Past the trial, the licence dialog does not appear alongside the expiry dialog.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("eula_dialog"));

        click(expiry, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(prefs().isFirewallStarted());
        assertFalse(prefs().isLoggingEnabled());
        assertTrue(main.isFinishing());
    }

    @Test
    public void watchAdWithNoAdShowsTheNoAdDialog() {
        FirewallMainTrial main = start(FirewallPromptPolicy.TRIAL_DAYS + 1);
        // No ad is loaded here, so the positive button leads straight to the no-ad dialog; click()
        // has already idled, so no await is needed.
        click(waitForDialog(main, "expiry_dialog"), AlertDialog.BUTTON_POSITIVE);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("no_ad_available_now_dialog"));
    }

    @Test
    public void anOwnedSubscriptionMakesTheAppPaidAtTheStart() throws Exception {
        // The owned purchase is registered before start, so the check at start finds it, and that
        // keeps the expiry dialog away even past the trial.
        PlayStoreTestSupport.installWithTheAppsPlans(app).addOwnedPurchase(PlayStoreTestSupport.PRODUCT);
        FirewallMainTrial main = start(FirewallPromptPolicy.TRIAL_DAYS + 1);
        passGate(main);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("expiry_dialog"));
        assertTrue(PurchaseFlags.active);
        // False in the shared ad state, together with the gone container, means no banner for a
        // paying user.
        assertFalse(AdStateHolder.getInstance().getAdState().getValue());
        assertEquals(View.GONE, main.findViewById(R.id.ad_container).getVisibility());

        assertTheFirewallSwitchStartsProtection(main);
    }

    @Test
    public void restorePurchasesWithNoPurchaseLeavesTheAppUnpaid() throws Exception {
        PlayStoreTestSupport.installWithTheAppsPlans(app);
        FirewallMainTrial main = start(1);
        passGate(main);
        NavigationView drawer = main.findViewById(R.id.navigation_view);
        // performIdentifierAction returns true only when the drawer menu handled the item id.
        assertTrue(drawer.getMenu().performIdentifierAction(555, 0));
        // Restore fetches the plans again and opens the subscriptions screen with them.
        Intent opened = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(SubscriptionsActivity.class.getName(), opened.getComponent().getClassName());
        assertFalse(PurchaseFlags.active);
        // When restore finds nothing, neither the static flag nor the cached state in
        // ThrottlePrefs may turn active, and ads stay on.
        assertFalse(new ThrottlePrefs(app).isCachedActive());
        assertTrue(AdStateHolder.getInstance().getAdState().getValue());
    }

    @Test
    public void aLaterStartsGateMessagesShowOneNearbyDevicesDialog() throws Exception {
        PlayStoreTestSupport.installWithTheAppsPlans(app);
        prefs().setFirewallStarted(true);
        // The first start passes the licence gate, so the second start reaches the permission
        // message.
        passGate(start(0));
        FirewallMainTrial main = start(0);
        // Both the first resume and the start-up result bring a gate message.
        await(() -> null);
        // Counting by tag over all fragments catches a duplicate dialog, which a single
        // findFragmentByTag lookup would hide.
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> "first_time_permissions_dialog".equals(f.getTag())).count());
    }

    @Test
    public void buyMenuItemOpensTheFullVersionsStorePage() {
        FirewallMainTrial main = start(1);
        // Clicking by id goes through the activity's options handling without opening the menu.
        shadowOf(main).clickMenuItem(998);
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // Only the package inside the view intent's data is checked, not the whole URI.
        assertTrue(market.getDataString().contains("com.dorsanor.android.bluetooth.firewall"));
    }

    /** PurchaseFlags is static and outlives the test's application; a new process starts unpaid. */
    @After
    public void tearDown() {
        PurchaseFlags.active = false;
    }

    private FirewallPreferences prefs() {
        // The shared preferences instance is what the activity reads, so values set here before
        // start() are seen by it.
        return (FirewallPreferences) FirewallPreferences.getInstance(app);
    }
}
