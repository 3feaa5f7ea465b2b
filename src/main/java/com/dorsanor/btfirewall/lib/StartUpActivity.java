/*
 * Runs the startup sequence as a chain of two launched activities and ends with a result code for
 * its caller. The onboarding launcher's callback maps the onboarding result to the next step. The
 * password launcher's callback hands its result straight back. finishWithCode sets the result and
 * closes this activity. Both launchers are fields, so they are registered during construction, as
 * the ActivityResult API requires before the activity starts.
 */
package com.dorsanor.btfirewall.lib;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.dorsanor.btfirewall.lib.password.EnterPasswordActivity;
import com.dorsanor.onboarding.OnboardingActivity;
import com.dorsanor.onboarding.model.OnboardingScreen;
import com.dorsanor.onboarding.model.ThreeScreenOnboarding;

import bluetooth.firewall.FirewallHelper;

import app.resourceids.ResDrawables;
import app.resourceids.StringIds;

/**
 * Shows the onboarding, then routes to the password screen if a
 * password is set.
 */
public class StartUpActivity extends AppCompatActivity {

    /**
     * Result 100 moves on to the password check and 101 is passed back unchanged. A cancel, for
     * example back pressed during onboarding, becomes 102. Any other code matches no branch and
     * leaves this activity open.
     */
    private final ActivityResultLauncher<Intent> onboardingLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == 100) {
                        checkPasswordAndProceed();
                        return;
                    }
                    if (result.getResultCode() == 101) {
                        finishWithCode(101);
                        return;
                    }
                    if (result.getResultCode() == RESULT_CANCELED) {
                        finishWithCode(102);
                    }
                }
            });

    private final ActivityResultLauncher<Intent> passwordLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Whatever the password screen returns, a cancel included, becomes this
                    // activity's own result.
                    finishWithCode(result.getResultCode());
                }
            });

    private ThreeScreenOnboarding buildOnboarding() {
        OnboardingScreen step1 = new OnboardingScreen(
                ResDrawables.onboarding_image_1,
                getString(StringIds.onboarding_title_1),
                getString(StringIds.onboarding_text_1));
        OnboardingScreen step2 = new OnboardingScreen(
                ResDrawables.onboarding_image_2,
                getString(StringIds.onboarding_title_2),
                getString(StringIds.onboarding_text_2));
        OnboardingScreen step3 = new OnboardingScreen(
                ResDrawables.onboarding_image_3,
                getString(StringIds.onboarding_title_3),
                getString(StringIds.onboarding_text_3));
        return new ThreeScreenOnboarding(step1, step2, step3);
    }

    private void finishWithCode(int code) {
        setResult(code);
        finish();
    }

    /**
     * A stored password routes to the password screen. With an empty password the flow ends at
     * once with result 9.
     */
    protected void checkPasswordAndProceed() {
        String password = FirewallHelper.getFirewallPassword(this);
        if (!password.equals("")) {
            openPasswordScreen();
        } else {
            finishWithCode(9);
        }
    }

    /**
     * Onboarding starts on the first creation only: after a configuration change the onboarding
     * already open stays, and its result still arrives here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showOnboarding();
        }
    }

    void showOnboarding() {
        ThreeScreenOnboarding config = buildOnboarding();
        Intent intent = new Intent(
                this,
                OnboardingActivity.class);
        // The onboarding content travels as the "onboarding_three_screen" extra, so
        // ThreeScreenOnboarding must be a type Intent extras accept.
        intent.putExtra("onboarding_three_screen", config);
        onboardingLauncher.launch(intent);
    }

    void openPasswordScreen() {
        Intent intent = new Intent(this, EnterPasswordActivity.class);
        passwordLauncher.launch(intent);
    }
}
