/*
 * Drives each step of the start by hand, because Robolectric records started activities without
 * opening them. next() builds the activity from the last started intent and remembers that intent,
 * and hand() passes a finished activity's result code back to its opener.
 * startToThePasswordScreen() saves a password through the real set-password screen, marks
 * onboarding as shown, and walks launcher, start-up and onboarding up to the password screen. The
 * static turn-off flag and the Bluetooth proxy support are reset around every test.
 */
package com.dorsanor.btfirewall.trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;


import com.dorsanor.btfirewall.lib.FirewallMain;
import com.dorsanor.btfirewall.lib.StartUpActivity;
import com.dorsanor.btfirewall.lib.password.EnterPasswordActivity;
import com.dorsanor.btfirewall.lib.password.SetPasswordActivity;
import com.dorsanor.onboarding.OnboardingActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.install.InstallTimeProviderTestSupport;
import bluetooth.BluetoothManagerProxyTestSupport;
import bluetooth.firewall.FirewallHelper;

/** The start from the launcher through onboarding and password gate, and Back on each screen. */
@RunWith(RobolectricTestRunner.class)
public class StartAndBackTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FirewallMainTrial main;
    private StartUpActivity startUp;
    /**
     * Keyed by activity instance, so the same class opened twice, as in the cancel-and-Back test,
     * keeps its two intents apart.
     */
    private final Map<Activity, Intent> openedBy = new HashMap<>();

    @Before
    public void freshBluetoothProxy() throws Exception {
        BluetoothManagerProxyTestSupport.forget();
    }

    @After
    public void noPendingTurnOff() {
        // turnOffPending is static and one test sets it; clearing it keeps a later test's Back
        // from offering the turn-off.
        FirewallMain.turnOffPending = false;
    }

    /** Opens the activity that the given one started last, as Android does. */
    private Activity next(Activity from) throws Exception {
        // A null intent, when nothing was started, makes this throw.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class named in the intent is loaded by name and narrowed to Activity, so next()
        // works for any screen.
        Activity opened = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        // The intent is kept so hand() can return the result against the same request.
        openedBy.put(opened, intent);
        return opened;
    }

    /** Starts from the launcher as a run after the onboarding, up to the password screen. */
    private EnterPasswordActivity startToThePasswordScreen() throws Exception {
        // An install time of now keeps the run inside the trial.
        InstallTimeProviderTestSupport.setInstallTime(app, System.currentTimeMillis());
        // commit() writes synchronously, so the flag is stored before the launcher is built and
        // reads it.
        app.getSharedPreferences("onboarding", Context.MODE_PRIVATE).edit()
                .putBoolean("onboarding_already_shown", true).commit();
        // Drawer -> Set password, as the user did on an earlier run.
        SetPasswordActivity setPassword = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        // The password is saved as "Tiger7" but typed as "tiger7" in the right-password test, so
        // that test passes only if the check ignores case.
        type(setPassword, R.id.new_password_layout, "Tiger7");
        type(setPassword, R.id.confirm_password_layout, "Tiger7");
        type(setPassword, R.id.password_hint_layout, "striped cat");
        setPassword.findViewById(R.id.button_save).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(setPassword.isFinishing());
        assertEquals(app.getString(R.string.password_saved), ShadowToast.getTextOfLatestToast());
        assertEquals("striped cat", FirewallHelper.getFirewallPasswordHint(app));
        main = Robolectric.buildActivity(FirewallMainTrial.class).setup().get();
        startUp = (StartUpActivity) next(main);
        // With the flag set, onboarding is already finishing right after setup(), yet its result
        // still has to be handed back.
        Activity onboarding = next(startUp);
        assertTrue(onboarding.isFinishing());
        hand(onboarding, startUp);
        // A password is now stored, so after onboarding's result the start-up screen opens the
        // password screen.
        return (EnterPasswordActivity) next(startUp);
    }

    private static void type(Activity activity, int layoutId, String text) {
        ((TextInputLayout) activity.findViewById(layoutId)).getEditText().setText(text);
    }

    /** Hands the finished activity's result to the one that opened it. */
    private void hand(Activity finished, Activity opener) {
        // The result data is always null here; only the result code goes back, and idling lets the
        // opener act on it.
        shadowOf(opener).receiveResult(openedBy.get(finished), shadowOf(finished).getResultCode(), null);
        ShadowLooper.idleMainLooper();
    }

    private void passwordEnds(EnterPasswordActivity gate) {
        assertTrue(gate.isFinishing());
        // Results go back one level at a time: from the password screen to start-up, then from
        // start-up to the main screen.
        hand(gate, startUp);
        hand(startUp, main);
    }

    @Test
    public void storedPasswordIsAskedForOnALaterStartAndTheRightOneLeadsToTheGate() throws Exception {
        EnterPasswordActivity gate = startToThePasswordScreen();
        type(gate, R.id.password_layout, "tiger7");
        gate.findViewById(R.id.button_submit).performClick();
        passwordEnds(gate);
        // No failed dialog means start-up handed a passing result on to the main screen.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("passwd_check_failed_dialog"));
        // The main screen's gate: the licence dialog, then the wired switches.
        FirewallMainTrialTest.passGate(main);
        FirewallMainTrialTest.assertTheFirewallSwitchStartsProtection(main);
    }

    @Test
    public void cancelAndBackOnThePasswordScreenShowThePasswordFailedDialog() throws Exception {
        EnterPasswordActivity gate = startToThePasswordScreen();
        gate.findViewById(R.id.button_cancel).performClick();
        passwordEnds(gate);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("passwd_check_failed_dialog"));

        // A second run builds fresh activities, and openedBy keys by instance, so the first run's
        // entries stay apart.
        gate = startToThePasswordScreen();
        gate.getOnBackPressedDispatcher().onBackPressed();
        // Back leaves result code 10, which start-up passes on so the main screen shows the failed
        // dialog as after cancel.
        assertEquals(10, shadowOf(gate).getResultCode());
        passwordEnds(gate);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("passwd_check_failed_dialog"));
    }

    @Test
    public void backOnTheFirstOnboardingPageEndsTheStart() throws Exception {
        // No onboarding flag is set in this test, so the start-up screen opens onboarding.
        main = Robolectric.buildActivity(FirewallMainTrial.class).setup().get();
        startUp = (StartUpActivity) next(main);
        OnboardingActivity onboarding = (OnboardingActivity) next(startUp);
        onboarding.onBackPressed();
        // Back on the first page ends onboarding with 101, and passing that up through start-up
        // makes the main screen finish.
        assertEquals(101, shadowOf(onboarding).getResultCode());
        hand(onboarding, startUp);
        hand(startUp, main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void backOnTheMainScreenOffersTheTurnOffOrExits() {
        main = Robolectric.buildActivity(FirewallMainTrial.class).setup().get();
        // Bluetooth is reported on for both Back presses, so only the pending flag differs between
        // them.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // A screen that turned Bluetooth on for its work leaves the turn-off pending.
        FirewallMain.turnOffPending = true;
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("turn-off-bluetooth-in-settings"));
        assertFalse(main.isFinishing());

        FirewallMain.turnOffPending = false;
        // This Back is not followed by an idle, so the exit toast and the finishing both happen
        // inside onBackPressed itself.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_message), ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }
}
