/*
 * Covers the start-up flow: StartUpActivity opens OnboardingActivity first, and the result it gets
 * back decides what follows. The tests play that part by hand, building onboarding from the
 * recorded intent and feeding codes back with receiveResult. With no stored password start-up
 * finishes with 9; with one it starts EnterPasswordActivity and passes on that screen's code.
 */
package com.dorsanor.btfirewall.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.dorsanor.btfirewall.lib.password.EnterPasswordActivity;
import com.dorsanor.btfirewall.trial.R;
import com.dorsanor.onboarding.OnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import bluetooth.firewall.FirewallHelper;

@RunWith(RobolectricTestRunner.class)
public class StartUpActivityTest {

    @Test
    public void onboardingGoesThroughItsPagesAndStartUpEndsWithNineWithoutPassword() {
        // setup drives the activity through create, start and resume, during which start-up asks
        // for onboarding.
        StartUpActivity startUp = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        Intent onboardingIntent = shadowOf(startUp).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), onboardingIntent.getComponent().getClassName());

        ActivityController<OnboardingActivity> onboarding =
                Robolectric.buildActivity(OnboardingActivity.class, onboardingIntent).setup();
        OnboardingActivity pages = onboarding.get();
        ViewPager pager = pages.findViewById(R.id.onboarding_pager);
        // Pages 0 and 1 carry the next button. Each click is followed by idling, so the pager's
        // page change settles before the next check.
        for (int page = 0; page < 2; page++) {
            assertEquals(page, pager.getCurrentItem());
            clickOnCurrentPage(pages, pager, R.id.onboarding_next);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, pager.getCurrentItem());
        clickOnCurrentPage(pages, pager, R.id.onboarding_done);
        assertTrue(pages.isFinishing());
        // Done finishes onboarding with code 100, the same code start-up is handed below.
        assertEquals(100, shadowOf(pages).getResultCode());

        // receiveResult matches the intent to the earlier start and calls start-up's
        // onActivityResult with code 100 and no data.
        shadowOf(startUp).receiveResult(onboardingIntent, 100, null);
        assertTrue(startUp.isFinishing());
        assertEquals(9, shadowOf(startUp).getResultCode());
    }

    @Test
    public void storedPasswordOpensThePasswordScreenAndItsResultIsPassedOn() {
        // Saved before start-up is built, so it finds the password when onboarding returns.
        FirewallHelper.saveFirewallPassword(org.robolectric.RuntimeEnvironment.getApplication(), "x", "hint");
        StartUpActivity startUp = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        Intent onboardingIntent = shadowOf(startUp).getNextStartedActivity();
        shadowOf(startUp).receiveResult(onboardingIntent, 100, null);

        Intent passwordIntent = shadowOf(startUp).getNextStartedActivity();
        assertEquals(EnterPasswordActivity.class.getName(), passwordIntent.getComponent().getClassName());
        // The password screen's code 10 becomes start-up's own result unchanged.
        shadowOf(startUp).receiveResult(passwordIntent, 10, null);
        assertEquals(10, shadowOf(startUp).getResultCode());
    }

    @Test
    public void onboardingAlreadyShownFinishesAtOnce() {
        StartUpActivity startUp = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        Intent onboardingIntent = shadowOf(startUp).getNextStartedActivity();
        // Completing once is stored beyond that activity: a second instance built on the same
        // intent finishes at once with 100 without showing any pages.
        Robolectric.buildActivity(OnboardingActivity.class, onboardingIntent).setup().get().onOnboardingComplete();

        Activity again = Robolectric.buildActivity(OnboardingActivity.class, onboardingIntent).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(100, shadowOf(again).getResultCode());
    }

    public static void clickOnCurrentPage(OnboardingActivity pages, ViewPager pager, int buttonId) {
        // FragmentPagerAdapter tags each page fragment android:switcher:<pager id>:<position>, so
        // this finds the fragment for the current page. requireView throws if that fragment has no
        // view yet.
        String tag = "android:switcher:" + R.id.onboarding_pager + ":" + pager.getCurrentItem();
        Button button = pages.getSupportFragmentManager().findFragmentByTag(tag).requireView().findViewById(buttonId);
        button.performClick();
    }
}
