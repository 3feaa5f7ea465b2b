/*
 * Runs the trial edition's main screen on top of FirewallMain, tying subscription status, trial
 * expiry and rewarded ads to dialogs, menu items and a chip. onCreate builds a
 * SubscriptionViewModel whose LiveData fields drive the screen, with each observer mapping one
 * signal to a dialog, a progress indicator, an ad action or the expiry flow. A static
 * SubscriptionManager purchase listener feeds billing outcomes back into that view model.
 * StartUpActivity's result code decides whether a purchase check starts, the screen exits or
 * StartUpActivity opens again. Flags such as expiryHandled, expiryPending, rewardGranted and
 * adLoading carry state between asynchronous callbacks, and onResume replays deferred dialogs
 * before requesting the subscription check again.
 */
package com.dorsanor.btfirewall.trial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dorsanor.btfirewall.lib.FirewallMain;
import com.dorsanor.btfirewall.lib.ProtectionManager;
import com.dorsanor.btfirewall.lib.StartUpActivity;
import com.dorsanor.btfirewall.subscription.ui.SubscriptionsActivity;
import com.dorsanor.onboarding.OnboardingPreferences;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.chip.Chip;

import bluetooth.firewall.FirewallHelper;
import bluetooth.firewall.FirewallPreferences;

import app.billing.PurchaseDialogs;
import app.subscription.billing.error.PurchaseErrorCode;
import app.component.AdComponent;
import app.component.Analytics;
import app.provider.AppComponentProvider;
import sync.DeviceSyncer;
import app.dialog.expiry.ExpiryDialogFragment;
import app.dialog.hint.HintDialogFragment;
import app.dialog.MessageDialogFragment;
import app.dialog.access.OneTimeAccessDialogFragment;
import app.firewall.ui.DrawableIds;
import app.firewall.ui.MainTrialActionClickListener;
import app.firewall.ui.MainTrialClickListener;
import app.firewall.ui.MainTrialUpdateRunnable;
import app.firewall.ui.StringIds;
import app.install.InstallTimeProviderFactory;
import app.purchase.PurchaseHelper;
import app.rating.MarketLinks;
import app.firewall.common.ChipAction;
import app.resourceids.ResDrawables;
import app.subscription.billing.SubscriptionManager;
import app.subscription.ui.ProgressDialogFragment;
import app.subscription.ui.PurchaseState;
import app.subscription.ui.SubscriptionViewModel;
import app.subscription.ui.SubscriptionViewModelFactory;
import ads.RewardedAdLoadListener;
import ads.RewardedAdManager;
import ads.RewardedAdShowListener;
import view.animation.pulse.ViewPulse;

public class FirewallMainTrial extends FirewallMain {

    /**
     * Shared manager from RewardedAdManager.getInstance for the rewarded ad unit id, assigned in
     * onCreate and again in initRewardAd with the same id; several callers still null-check it.
     */
    private RewardedAdManager rewardedAd = null;

    private PurchaseHelper purchaseHelper = null;

    private AdComponent trialManager = null;

    /**
     * Set by onRewardEarned, then read and cleared by onAdClosed, so it only spans a single ad
     * showing.
     */
    private boolean rewardGranted = false;

    /**
     * Keeps loadRewardAd to one outstanding request; both load callbacks clear it.
     */
    private boolean adLoading = false;

    private Analytics trialController = null;

    /**
     * Set when StartUpActivity returns result code 9; while true, a cancelled or 102 result no
     * longer reopens StartUpActivity.
     */
    private boolean subscribed = false;

    /**
     * Makes onTrialExpired act once; the expiry dialog's exit and subscribe choices reset it so a
     * later expiry signal can run the flow again.
     */
    private boolean expiryHandled = false;

    /**
     * Set when the expiry dialog could not be shown because fragment state was already saved;
     * onResume shows the dialog and clears the flag.
     */
    private boolean expiryPending = false;

    /**
     * Non-null exactly while a dialog shown by showProgressDialog is up, which stops a second
     * loading=true from stacking another one.
     */
    private ProgressDialogFragment progressDialog = null;

    private PurchaseDialogs statusController = null;

    private SubscriptionViewModel viewModel = null;

    /**
     * Used when the user exits from the expiry dialog: protection is stopped only if a
     * ProtectionManager instance exists, while logging is turned off in either case.
     */
    private void resetSubscriptionState() {
        ProtectionManager pm = ProtectionManager.getInstance();
        FirewallPreferences prefs = (FirewallPreferences) FirewallPreferences.getInstance(this);

        if (pm != null) {
            pm.stopProtection(this);
        }
        prefs.setLoggingEnabled(false);
    }

    /**
     * Behaviour depends on PurchaseState declaration order: ordinal 0 shows success once visible,
     * 1 shows pending and 3 shows failed, while ordinal 2 and any others fall to default and show
     * nothing. Reordering the enum changes which dialog appears.
     */
    private void handleAdStatus(PurchaseState status) {
        // Switches on the ordinal of the purchase state
        switch (status.ordinal()) {
            case 0:
                statusController.showSuccessWhenVisible();
                break;
            case 1: // Pending
                statusController.showPendingDialog();
                break;
            case 3: // Failed
                statusController.showFailedDialog();
                break;
            default:
                // Do nothing
        }
    }

    /**
     * PurchaseDialogs must exist before the observers, because the result observer calls it.
     * registerLogListener can run before viewModel is assigned because its callbacks only read
     * viewModel when billing later fires them.
     */
    private void initServices(Bundle savedInstanceState) {
        statusController = new PurchaseDialogs(this);
        registerLogListener();
        observeViewModel(savedInstanceState);
    }

    private void observeViewModel(Bundle savedInstanceState) {

        SubscriptionViewModelFactory factory;
        factory = new SubscriptionViewModelFactory(getApplication());
        // A ViewModelProvider scoped to this activity returns the same SubscriptionViewModel
        // across configuration changes, so its state survives recreation while the observers below
        // are registered again on each onCreate.
        viewModel = new ViewModelProvider(this, factory).get(SubscriptionViewModel.class);

        // Observers bound to this lifecycle only receive values once the activity is at least
        // started, which is after onCreate has assigned trialManager and trialController for these
        // handlers.
        viewModel.firewall.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                onTrialExpired();
            }
        });

        viewModel.message.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                handleMessage(s);
            }
        });

        viewModel.loading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(aBoolean) {
                    showProgressDialog();
                } else {
                    dismissProgressDialog();
                }
            }
        });

        viewModel.errorCode.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer code) {
                // The emitted Integer is used as a string resource id for the message; doExit true
                // means dismissing the dialog clears the purchase listener and finishes the
                // activity.
                showMessageDialog(StringIds.dialogTitle
                        , code
                        , true);
            }
        });

        viewModel.purchaseBundle.observe(this, new Observer<Bundle>() {
            @Override
            public void onChanged(Bundle bundle) {
                openSubscriptions(bundle);
            }
        });

        // The savedInstanceState of this onCreate is captured, so onRestoreTrial sees null only
        // when the activity was created fresh rather than recreated.
        viewModel.activeSignal.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                onRestoreTrial(savedInstanceState);
            }
        });

        viewModel.inactiveSignal.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                loadRewardedAd();
            }
        });

        viewModel.activeState.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                showTrialChip(aBoolean, true);
            }
        });

        viewModel.result.observe(this, new Observer<PurchaseState>() {
            @Override
            public void onChanged(PurchaseState purchaseState) {
                handleAdStatus(purchaseState);
            }
        });
    }

    /**
     * Runs on inactiveSignal: if a manager exists, it calls clearAd on it; no new load is
     * requested here.
     */
    private void loadRewardedAd() {
        if(rewardedAd != null) {
            rewardedAd.clearAd();
        }
    }

    /**
     * SubscriptionManager holds one listener statically. If one is already set, this returns
     * without replacing it, so onDestroy setting it back to null is what lets a new activity
     * instance register its own.
     */
    private void registerLogListener() {

        SubscriptionManager.PurchaseListener listener =
                SubscriptionManager.getPurchaseListener();

        if (listener != null) {
            return;
        }

        // Each callback forwards to one view model method, except onPurchaseUnknown, which has no
        // effect; onPurchaseFailed drops productId and passes only the message id and error code.
        SubscriptionManager.setPurchaseListener(
                new SubscriptionManager.PurchaseListener() {
                    @Override
                    public void onPurchaseFailed(String messageId, PurchaseErrorCode errorCode,
                                                 String productId) {
                        viewModel.onPurchaseFinished(messageId, errorCode);
                    }

                    @Override
                    public void onPurchaseNotFound(String messageId) {
                        viewModel.onPurchaseIdle(messageId);
                    }

                    @Override
                    public void onPurchasePending(String messageId) {
                        viewModel.onPurchasePending(messageId);
                    }

                    @Override
                    public void onPurchaseAcknowledged(String messageId) {
                        viewModel.onPurchaseRetry(messageId);
                    }

                    @Override
                    public void onPurchaseUnknown(String messageId) {
                        // Do nothing
                    }

                    @Override
                    public void onPurchaseNeedsAcknowledgement(String messageId,
                                                               String productId) {
                        viewModel.onRestoreSuccess(messageId, productId);
                    }
                });
    }

    private void onPurchaseClick(View v) {
        launchPurchase();
    }

    /**
     * Public static entry points such as this one, hideChip and requestAdFromTrial take the
     * activity or controller explicitly so code outside the class can trigger them; hideChip
     * ignores its view argument.
     */
    public static void handlePurchaseClick(FirewallMainTrial activity,
                                           View v) {
        activity.onPurchaseClick(v);
    }

    public static void hideChip(ChipAction controller, View v) {
        controller.setVisible(false);
    }

    /**
     * The message text is ignored; any emitted message just re-runs onPurchaseRequested through
     * reloadScreen.
     */
    private void handleMessage(String message) {
        reloadScreen();
    }

    /**
     * Does nothing until onCreate has created purchaseHelper; the shared ad manager is passed
     * along with the fragment manager.
     */
    private void launchPurchase() {
        if (purchaseHelper != null) {
            purchaseHelper.showPurchaseOptions(
                    getSupportFragmentManager(),
                    this,
                    rewardedAd
            );
        }
    }

    public static void requestAdFromTrial(FirewallMainTrial main) {
        main.requestRewardAd();
    }

    /**
     * These private static accessors let the anonymous listeners below reach fields and methods
     * through an explicit activity reference; each one forwards directly to a field or instance
     * method.
     */
    private static boolean isRewardGranted(FirewallMainTrial main) {
        return main.rewardGranted;
    }

    private static SubscriptionViewModel getViewModel(FirewallMainTrial main) {
        return main.viewModel;
    }

    private static void setAdLoading(FirewallMainTrial main, boolean loading) {
        main.adLoading = loading;
    }

    private static void setRewardGranted(FirewallMainTrial main, boolean granted) {
        main.rewardGranted = granted;
    }

    private static void setExpiryHandled(FirewallMainTrial main, boolean set) {
        main.expiryHandled = set;
    }

    private static void setSubscribed(FirewallMainTrial main, boolean set) {
        main.subscribed = set;
    }

    private static boolean isSubscribed(FirewallMainTrial main) {
        return main.subscribed;
    }

    private static void resetBilling(FirewallMainTrial main) {
        main.resetSubscriptionState();
    }

    private static void retryAdLoad(FirewallMainTrial main) {
        main.scheduleAdLoad();
    }

    private static void reloadScreenStatic(FirewallMainTrial main) {
        main.reloadScreen();
    }

    private static void showOneTimeAccess(FirewallMainTrial main) {
        main.showOneTimeAccessDialog();
    }

    private static void showTrialChipStatic(FirewallMainTrial main, boolean show, boolean run) {
        main.showTrialChip(show, run);
    }

    private static void showNoAd(FirewallMainTrial main) {
        main.showNoAdDialog();
    }

    private static void showPasswordFailed(FirewallMainTrial main) {
        main.showPasswordFailedDialog();
    }

    private static void openStartUpStatic(FirewallMainTrial main) {
        main.openStartUp();
    }

    /**
     * Example: with 3 days and label text L, the message becomes "L: 3\n" followed by the helper's
     * message; with 0 or fewer days, only the helper's message is shown.
     */
    private void showExtraTrialDialog() {
        String msg = purchaseHelper.getExtraTrialMessage();
        int days = purchaseHelper.getExtraTrialCount();

        if (days > 0) {
            String daysLabel = getString(StringIds.extraTrialDaysLabel) + ": " + days + "\n";
            String message = daysLabel + msg;
            msg = message;
        }

        HintDialogFragment dialog =
                HintDialogFragment.newInstanceWithMessage(
                        StringIds.dialogTitle,
                        msg,
                        trialManager.getTrialInfo().getDaysRemaining()
                );

        dialog.setListener(() -> { });
        dialog.show(getSupportFragmentManager(), "extra_trial_confirm_dialog");
        // Clearing the pending flag after showing stops the next onResume from showing this dialog
        // again.
        purchaseHelper.setExtraTrialPending(false);
    }

    /**
     * titleId and messageId are string resource ids, resolved with getString before the dialog is
     * built.
     */
    private void showMessageDialog(int titleId, int messageId, boolean doExit) {
        MessageDialogFragment dialog =
                MessageDialogFragment.newInstance(
                        getString(titleId),
                        getString(messageId)
                );

        dialog.setListener(() -> {
            if (doExit) {
                // Clearing the static listener before finishing stops billing callbacks from
                // reaching this instance's view model after exit.
                SubscriptionManager.setPurchaseListener(null);
                finish();
            }
        });

        dialog.show(getSupportFragmentManager(), "message_dialog");
    }

    private void openStartUp() {
        Intent intent = new Intent(this, StartUpActivity.class);
        subscriptionLauncher.launch(intent);
    }

    private void openSubscriptions(Bundle savedInstanceState) {
        Intent intent = new Intent(this, SubscriptionsActivity.class);
        intent.putExtras(savedInstanceState);
        startActivity(intent);
    }

    /**
     * Registered in a field initializer so registration happens during construction, before the
     * activity is started, as the Activity Result API requires.
     */
    private final ActivityResultLauncher<Intent> subscriptionLauncher =
        registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
        new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Called when StartUpActivity finishes
                int code = result.getResultCode();

                // Code 9 marks the user as subscribed before starting the purchase check, so later
                // cancelled or 102 results no longer reopen StartUpActivity.
                if (code == 9) {
                    setSubscribed(FirewallMainTrial.this, true);
                    getViewModel(FirewallMainTrial.this).purchaseProduct(
                            "subscription_btfirewall_app"
                    );
                } else if (code == 101) { // Exit firewall
                    finish();
                } else if (code == 10){
                    showPasswordFailed(FirewallMainTrial.this);
                } else if (code == 102) {
                    if (!isSubscribed(FirewallMainTrial.this)) {
                        openStartUpStatic(FirewallMainTrial.this);
                    }
                } else if (code == Activity.RESULT_CANCELED && !isSubscribed(FirewallMainTrial.this)) {
                    openStartUpStatic(FirewallMainTrial.this);
                }
            }
        });

    private void showExpiryDialog() {
        // Create the expiry dialog
        ExpiryDialogFragment expiryDialog =
                ExpiryDialogFragment.newInstance(
                        StringIds.trialExpiredTitle,
                        StringIds.trialExpiredMessage,
                        0,
                        StringIds.watchAdButtonText,
                        StringIds.buyButtonText,
                        StringIds.exitButtonText
                );

        // Assign the click listener
        expiryDialog.setListener(new ExpiryDialogFragment.ExpiryDialogListener() {

            @Override
            public void onWatchAd() {
                // Watching an ad leaves expiryHandled set, so further expiry signals stay ignored;
                // only exit and subscribe reset it.
                showRewardedAd();
            }

            @Override
            public void onExit() {
                setExpiryHandled(FirewallMainTrial.this,false);
                resetBilling(FirewallMainTrial.this);
                finish();
            }

            @Override
            public void onSubscribe() {
                // Subscribe dismisses the dialog itself before reconnecting billing, whereas exit
                // leaves teardown to finish().
                expiryDialog.dismiss();
                setExpiryHandled(FirewallMainTrial.this,false);
                getViewModel(FirewallMainTrial.this).connectBilling();
            }
        });

        // Prevent outside cancel
        expiryDialog.setCancelable(false);

        // Show the dialog
        expiryDialog.show(getSupportFragmentManager(), "expiry_dialog");
    }

    private void onTrialExpired() {
        // Ensure only run once
        if (expiryHandled) {
            return;
        }

        expiryHandled = true;

        // Expiry is logged and toasted at once, even when the dialog itself has to wait for the
        // next resume.
        trialController.logExpiry();
        Toast.makeText(
                this,
                getString(StringIds.trialExpiredTitle),
                Toast.LENGTH_LONG
        ).show();

        showExpiryWhenResumed();
    }

    private void showExpiryWhenResumed() {

        // After onSaveInstanceState, showing a DialogFragment throws IllegalStateException, so in
        // that case the dialog is deferred through expiryPending until onResume.
        boolean stateLost = getSupportFragmentManager().isStateSaved();

        if (stateLost) {
            expiryPending = true;
            return;
        }

        showExpiryDialog();
        expiryPending = false;
    }

    /**
     * Shown when an ad closes without a reward; it cannot be cancelled and displays the remaining
     * trial days from trialManager.
     */
    private void showOneTimeAccessDialog() {

        OneTimeAccessDialogFragment dialog =
                OneTimeAccessDialogFragment.newInstance(
                        StringIds.dialogTitle,
                        StringIds.oneTimeAccessMessage,
                        trialManager.getTrialInfo().getDaysRemaining(),
                        StringIds.oneTimeAccessNote
                );

        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "ad_dismissed_one_time_access_dialog");
    }

    /**
     * Each call builds a fresh chip through ChipAction. The close icon hides it, and a tap
     * goes to MainTrialClickListener.
     */
    private void showTrialChip(boolean show, boolean animate) {

        ChipAction chipController = new ChipAction(this);

        Chip trialChip = chipController.createChip();

        trialChip.setText(getString(StringIds.watchAdChipText));

        trialChip.setChipIcon(
                ContextCompat.getDrawable(this,
                                        DrawableIds.drawableIconSecondary
                )
        );

        trialChip.setOnClickListener(new MainTrialClickListener(this));

        trialChip.setCloseIconVisible(true);
        trialChip.setOnCloseIconClickListener(
                new MainTrialActionClickListener(chipController)
        );

        // show only decides visibility. activeState passes its Boolean with a pulse, initRewardAd
        // shows an already-loaded ad's chip without one, and onAdLoaded shows it pulsed.
        chipController.setVisible(show);

        if (animate) {
            ViewPulse.pulse(
                    trialChip,
                    5
            );
        }
    }

    private void showNoAdDialog() {

        HintDialogFragment dialog =
                HintDialogFragment.newInstanceNoAd(
                        StringIds.dialogTitle,
                        StringIds.noAdAvailableMessage,
                        trialManager.getTrialInfo().getDaysRemaining()
                );

        // Dismissing the no-ad dialog finishes the activity.
        dialog.setListener(() -> finish());

        dialog.show(getSupportFragmentManager(), "no_ad_available_now_dialog");
    }

    private void showPasswordFailedDialog() {

        // Logs the password event through DeviceSyncer before showing a non-cancelable dialog that
        // finishes the activity on dismissal; the title comes from the trial info's message id.
        DeviceSyncer syncer = new DeviceSyncer(this);
        syncer.logEvent("password is required",
                "firewall-trial-main-activity");

        MessageDialogFragment dialog =
                MessageDialogFragment.newInstance(
                        getString(trialManager.getTrialInfo().getMessageId()),
                        getString(StringIds.passwordRequiredMessage)
                );

        dialog.setListener(() -> finish());

        dialog.setCancelable(false);

        dialog.show(getSupportFragmentManager(), "passwd_check_failed_dialog");
    }

    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialogFragment();
            progressDialog.setCancelable(false);
            progressDialog.show(getSupportFragmentManager(), "full-screen-progress-dialog");
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Resetting to null lets a later loading=true show a new progress dialog.
            progressDialog = null;
        }
    }

    /**
     * Reached from onRestoreTrial: if the shared manager already holds a loaded ad, the chip
     * appears at once, otherwise a load is scheduled on the UI thread.
     */
    private void initRewardAd() {

        rewardedAd =
            RewardedAdManager.getInstance(
                getString(StringIds.rewardedAdUnitId));

        if (rewardedAd.isLoaded()) {
            showTrialChip(true, false);
        } else {
            scheduleAdLoad();
        }
    }

    private void showRewardedAd() {
        // Without a manager nothing is shown, not even the no-ad dialog.
        if (rewardedAd != null) {
            rewardedAd.showAd(
                this,
                new RewardedAdShowListener() {

                    @Override
                    public void onAdUnavailable() {
                        showNoAd(FirewallMainTrial.this);
                    }

                    @Override
                    public void onAdClosed(RewardedAd ad) {

                        // The check depends on onRewardEarned arriving before onAdClosed; if the
                        // reward never arrived, rewardGranted is still false and the one-time
                        // access dialog appears.
                        if (!isRewardGranted(FirewallMainTrial.this)) { // Item not earned
                            showOneTimeAccess(FirewallMainTrial.this);
                        }

                        // The flag is reset and another load is scheduled so the next showing
                        // starts clean, because a rewarded ad can be shown only once.
                        setRewardGranted(FirewallMainTrial.this,false);
                        retryAdLoad(FirewallMainTrial.this);
                    }

                    @Override
                    public void onRewardEarned(RewardItem item, RewardedAd ad) {

                        setRewardGranted(FirewallMainTrial.this,true);

                        // Handle the reward now it is earned
                        reloadScreenStatic(FirewallMainTrial.this);
                    }
                }
            );
        }
    }

    private void scheduleAdLoad() {
        // runOnUiThread runs MainTrialUpdateRunnable immediately when already on the UI thread,
        // and otherwise posts it there.
        runOnUiThread(new MainTrialUpdateRunnable(this));
    }

    private void reloadScreen() {
        onPurchaseRequested();
    }

    private void requestRewardAd() {
        loadRewardAd();
    }

    private void loadRewardAd() {
        // Only one load at a time
        if (adLoading) {
            return;
        }

        // Set before loadAd so a call arriving before either callback returns early; both
        // callbacks clear it, but only a successful load shows the pulsed chip.
        adLoading = true;

        rewardedAd.loadAd(
            this,
            new RewardedAdLoadListener() {

                @Override
                public void onAdLoaded(RewardedAd ad) {
                    setAdLoading(FirewallMainTrial.this, false);
                    showTrialChipStatic(FirewallMainTrial.this, true, true);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    setAdLoading(FirewallMainTrial.this, false);
                }
            }
        );
    }

    private void onRestoreTrial(Bundle savedInstanceState) {

        // Sets up the ad only when trialManager.getState() returns 1 and this is a fresh creation,
        // so recreating the activity does not repeat the setup.
        if (trialManager.getState() == 1 &&
                savedInstanceState == null)
        {
            initRewardAd();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Adds item 998 (buy, order 2) and item 1000 (watch ad, order 3); onPrepareOptionsMenu and
        // onOptionsItemSelected rely on these exact ids.
        int groupId = 0;
        int menuId = 998;
        int order = 2;

        String message = getString(StringIds.buyButtonText);

        // Create the empty item and fetch it
        MenuItem menuTrialItem = menu.add(groupId, menuId, order, message);

        // Get the default icon
        int resourceId = DrawableIds.drawableIconPrimary;

        // Set the icon
        menuTrialItem.setIcon(resourceId);

        // Add the watch ad item and fetch it
        menuTrialItem = menu.add(0, 1000, 3, getString(StringIds.watchAdMenuText));

        // Set the icon
        menuTrialItem.setIcon(ResDrawables.watchAdIcon);

        return true;
    }

    /**
     * Adds a restore item with group 500 and id 555; its own listener reconnects billing for that
     * id and returns false, leaving the click unconsumed, for any other id.
     */
    @Override
    public void setupDrawerMenu(Menu menu) {

        // Create the empty menu item
        MenuItem menuRestoreItem =
                menu.add(
                        500,
                        555,
                        2,
                        getString(StringIds.restorePurchasesText)
                );

        // Get the default icon
        int resourceId = DrawableIds.drawableBackground;

        // Set the icon
        menuRestoreItem.setIcon(resourceId);

        // Add the click listener
        menuRestoreItem.setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        int itemId = item.getItemId();

                        // Handle restore item
                        if (itemId == 555) {

                            getViewModel(FirewallMainTrial.this).reconnectBilling();
                            return true;
                        }

                        // Unable to handle the CLICK
                        return false;
                    }
                });
    }

    /**
     * initServices runs first so viewModel is set before purchaseProduct. trialManager and
     * purchaseHelper are only assigned afterwards.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        initServices(savedInstanceState);

        // trialManager must exist before trialController, which it creates; purchaseHelper gets
        // its install time provider from the factory.
        trialManager = AppComponentProvider.getInstance().createAdComponent();

        trialController = trialManager.createAnalytics(this);

        purchaseHelper = new PurchaseHelper(this, InstallTimeProviderFactory.create());
        rewardedAd = RewardedAdManager.getInstance(getString(StringIds.rewardedAdUnitId));

        // On the first run, or when a password is stored, StartUpActivity opens instead of the
        // purchase check. Its result then starts the purchase.
        if (new OnboardingPreferences().isOnboardingShown(this)
                && FirewallHelper.getFirewallPassword(this).equals("")) {
            viewModel.purchaseProduct(
                                     "subscription_btfirewall_app"
            );
        } else {
            openStartUp(); // Launch the onboarding screen if first time running
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the static listener so the next instance's registerLogListener installs one
        // bound to its own view model.
        SubscriptionManager.setPurchaseListener(null);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Fetch the watch ad menu item
        MenuItem watchItem = menu.findItem(1000);

        // Use guard to block watch ad menu item if ad is not available
        RewardedAdManager rewardedAdCopy = rewardedAd;

        if (rewardedAdCopy == null || !rewardedAdCopy.isLoaded()) {
            watchItem.setVisible(false);
        } else {
            watchItem.setVisible(true);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case 998:
                // Logs the menu purchase, then opens the market listing of the full app with a
                // referrer tag.
                trialController.logBuyFromMenu();
                // Open the market page of the full version
                MarketLinks.openMarket(
                        this,
                        "com.dorsanor.android.bluetooth.firewall",
                        "utm_source%3Dbt_firewall_trial_app_buy_from_menu"
                );
                return true;

            case 1000:

                // Same path as launchPurchase, skipped while purchaseHelper is still null.
                if (purchaseHelper != null) {
                    purchaseHelper.showPurchaseOptions(
                            getSupportFragmentManager(),
                            this,
                            rewardedAd
                    );
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume shows a pending extra trial dialog first, then any deferred expiry dialog,
        // then a pending success dialog, and finally requests the subscription check again in
        // addition to the request made in onCreate.
        if (purchaseHelper != null && purchaseHelper.hasPendingExtraTrial()) {
            showExtraTrialDialog();
        }

        if (expiryPending) {
            showExpiryDialog();
            expiryPending = false;
        }

        // pendingSuccess is read from PurchaseDialogs; when true, the success dialog is shown now
        // that the activity is visible.
        if (statusController.pendingSuccess) {
            statusController.showSuccessDialog();
        }

        viewModel.purchaseProduct(
                "subscription_btfirewall_app"
        );
    }
}
