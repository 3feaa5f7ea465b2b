/*
 * Drives SubscriptionViewModel with the install time set some days before now and records, in
 * order, which of its two LiveData fired: message is recorded as message and firewall as expired.
 * waitForBilling polls until the first record arrives, and each test asserts the exact list plus
 * ad and purchase state.
 */
package app.subscription.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.Observer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import ads.AdStateHolder;
import app.install.InstallTimeProviderTestSupport;
import prefs.ThrottlePrefs;
import state.PurchaseFlags;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionViewModelTest {

    private Application app;
    /**
     * Shared by both observers. JUnit makes a new test instance for each method, so each test
     * starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private SubscriptionViewModel observed() {
        SubscriptionViewModel viewModel = new SubscriptionViewModelFactory(app).create(SubscriptionViewModel.class);
        // observeForever needs no lifecycle owner, and registering before any purchase call means
        // no emission is missed.
        viewModel.message.observeForever(new Observer<String>() {
            @Override
            public void onChanged(String s) {
                events.add("message");
            }
        });
        viewModel.firewall.observeForever(new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                events.add("expired");
            }
        });
        return viewModel;
    }

    private void waitForBilling() {
        // Up to 50 rounds of idling the main looper and sleeping 20 ms, about one second in all,
        // ending at the first recorded event. An interrupt ends the wait early, and the assertions
        // see whatever has arrived.
        for (int i = 0; i < 50 && events.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Test
    public void unpaidInsideTheTrialGetsTheMessageAndAds() {
        // Installed two days ago, unpaid but still within the trial, so only message fires and ads
        // stay on. Eight days, in the next test, is past the trial.
        InstallTimeProviderTestSupport.setInstallTime(app, System.currentTimeMillis() - 2 * InstallTimeProviderTestSupport.DAY_MS);
        observed().purchaseProduct("subscription_btfirewall_app");
        waitForBilling();
        assertEquals("[message]", events.toString());
        assertTrue(AdStateHolder.getInstance().getAdState().getValue());
    }

    @Test
    public void unpaidPastTheTrialGetsTheExpiry() {
        InstallTimeProviderTestSupport.setInstallTime(app, System.currentTimeMillis() - 8 * InstallTimeProviderTestSupport.DAY_MS);
        observed().purchaseProduct("subscription_btfirewall_app");
        waitForBilling();
        assertEquals("[expired]", events.toString());
    }

    @Test
    public void restoreWithoutAStoreLeavesTheAppUnpaid() {
        InstallTimeProviderTestSupport.setInstallTime(app, System.currentTimeMillis() - 8 * InstallTimeProviderTestSupport.DAY_MS);
        // No store is installed in this test, so reconnecting finds no purchase. The app ends
        // unpaid in memory, in ThrottlePrefs' cache and in the ad state.
        observed().reconnectBilling();
        waitForBilling();
        assertEquals("[expired]", events.toString());
        assertFalse(PurchaseFlags.active);
        assertFalse(new ThrottlePrefs(app).isCachedActive());
        assertTrue(AdStateHolder.getInstance().getAdState().getValue());
    }
}
