/*
 * Hosts three onboarding pages in a ViewPager, with a TabLayout linked to it. onCreate reads a
 * ThreeScreenOnboarding from the intent extras into a static field that the pager adapter reads
 * when it creates each page, then connects the pager and the tabs. When OnboardingPreferences says
 * onboarding was already shown, the activity finishes at once with result 100. Completing the flow
 * saves that flag and finishes with 100, while back finishes with 101. Pages reach this activity
 * through OnboardingNavigator.
 */
package com.dorsanor.onboarding;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.insets.EdgeToEdgeHelper;
import navigation.OnboardingNavigator;
import resources.OnboardingLayoutIds;
import resources.OnboardingViewIds;

import com.dorsanor.onboarding.model.ThreeScreenOnboarding;
import com.google.android.material.tabs.TabLayout;

public class OnboardingActivity extends AppCompatActivity implements OnboardingNavigator {

    /**
     * Static so the static nested adapter can read it; readScreenArguments sets it before the
     * adapter is created.
     */
    private static ThreeScreenOnboarding threeScreenOnboarding;

    private final OnboardingPreferences onboardingPreferences = new OnboardingPreferences();

    /**
     * Runs at the end of onCreate. A stored true flag ends the flow just as finishing the last
     * page would.
     */
    private void checkShowOnboarding() {
        if (onboardingPreferences.isOnboardingShown(this)) {
            onOnboardingComplete();
        }
    }

    /**
     * Throws only when the intent has no extras at all. savedInstanceState is not read, so the
     * data comes from the intent on each creation.
     */
    private void readScreenArguments(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle arguments = intent.getExtras();
        if (arguments == null) {
            throw new RuntimeException("OnboardingActivity missing required argument: ACTIVITY_ARG_KEY_THREE_SCREEN_ONBOARDING");
        }
        threeScreenOnboarding = arguments.getParcelable("onboarding_three_screen");
    }

    private void cancelOnboarding() {
        finishWithResult(101);
    }

    /**
     * The result is set before finish so that the caller receives it.
     */
    private void finishWithResult(final int resultCode) {
        setResult(resultCode);
        finish();
    }

    /**
     * The callback is registered with this activity as lifecycle owner, so it goes away when the
     * activity is destroyed.
     */
    private void registerBackHandler() {
        // The AndroidX callback, reached on every version: it finishes with 101.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback( true) {
            @Override
            public void handleOnBackPressed() {
                cancelOnboarding();
            }
        });
    }

    @Override
    public void goToNextPage() {
        ViewPager viewPager = findViewById(OnboardingViewIds.viewPager);
        // For example, on page 0 this scrolls smoothly to page 1.
        int nextPageIndex = viewPager.getCurrentItem() + 1;
        viewPager.setCurrentItem(nextPageIndex, true);
    }

    @Override
    public void onOnboardingComplete() {
        // The flag is written before finishing so that the next launch skips the flow in
        // checkShowOnboarding.
        onboardingPreferences.setOnboardingShown(this, true);
        finishWithResult(100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerBackHandler();

        EdgeToEdgeHelper.enableEdgeToEdge(this);

        setContentView(OnboardingLayoutIds.activityOnboarding);
        // This has to come before the adapter is set, because getItem reads the static field it
        // fills.
        readScreenArguments(savedInstanceState);

        ViewPager viewPager = findViewById(OnboardingViewIds.viewPager);
        viewPager.setAdapter(new OnboardingPagerAdapter(getSupportFragmentManager()));

        TabLayout tabLayout = findViewById(OnboardingViewIds.tabLayout);
        // add items to the TabLayout
        tabLayout.setupWithViewPager(viewPager);

        checkShowOnboarding();
    }

    /**
     * FragmentPagerAdapter keeps the page fragments it creates in the FragmentManager, so getItem
     * is called only for a position that has no fragment yet.
     */
    static class OnboardingPagerAdapter extends FragmentPagerAdapter {

        OnboardingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // Number of onboarding pages
        @Override
        public int getCount() {
            // Must match the cases in getItem below.
            return 3;
        }

        // Page fragment for the given position
        @Override
        public Fragment getItem(int pos) {
            switch (pos) {
                case 0:
                    return InfoPage1Fragment.newInstance(
                            threeScreenOnboarding.getFirstScreen()
                    );
                case 1:
                    return InfoPage2Fragment.newInstance(
                            threeScreenOnboarding.getSecondScreen()
                    );
                case 2:
                    return InfoPage3Fragment.newInstance(
                            threeScreenOnboarding.getThirdScreen()
                    );
            }
            return null;
        }
    }
}
