/*
 * Hosts the subscription screen, placing three fragments (purchase plans, current status and
 * benefits) into fixed containers and keeping the status pane in step with billing events.
 * SubscriptionManager reports purchase outcomes through a single listener set here, and each
 * callback forwards to SubscriptionStatusViewModel. The view model's result and status streams are
 * observed, turning results into PurchaseDialogs popups and each status into a fresh status
 * fragment. onCreate must build purchaseDialogs and viewModel before onResume or any callback uses
 * them, and onDestroy hands the listener slot back to null.
 */
package com.dorsanor.btfirewall.subscription.ui;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.billing.PurchaseDialogs;
import app.subscription.billing.error.PurchaseErrorCode;
import app.insets.EdgeToEdgeHelper;
import navigation.NavigationHelper;
import app.subscription.billing.SubscriptionManager;
import app.firewall.ui.LayoutIds;
import app.firewall.ui.StringIds;
import app.firewall.ui.ViewIds;
import app.subscription.ui.PurchaseState;
import app.subscription.ui.SubscriptionStatusViewModel;
import app.subscription.ui.SubscriptionStatusViewModelFactory;

import com.dorsanor.subscription.benefits.ui.BenefitsFragment;
import com.dorsanor.subscription.plans.ui.ProductPurchasePlansFragment;
import com.dorsanor.subscription.status.model.SubscriptionStatus;
import com.dorsanor.subscription.status.ui.SubscriptionStatusFragment;

public class SubscriptionsActivity extends AppCompatActivity {
    private PurchaseDialogs purchaseDialogs = null;
    private SubscriptionStatusViewModel viewModel = null;

    private void logWarning(String inMessage) {
        Log.w("YAY", inMessage);
    }

    @Override
    public boolean onSupportNavigateUp() {
        if (NavigationHelper.navigateUp(this))
            return true;
        return super.onSupportNavigateUp();
    }

    /**
     * Fragments are added only on a fresh start; on recreation the fragment manager restores the
     * earlier ones, and adding again would stack duplicates. All three get the same intent extras
     * as arguments.
     */
    private void addInitialFragments(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Bundle parms = getIntent().getExtras();

            Fragment productPlans = new ProductPurchasePlansFragment();
            productPlans.setArguments(parms);

            Fragment statusView = new SubscriptionStatusFragment();
            statusView.setArguments(parms);

            Fragment benefits = new BenefitsFragment();
            benefits.setArguments(parms);

            getSupportFragmentManager().beginTransaction().replace(ViewIds.plansContainer, productPlans)
                    .replace(ViewIds.statusContainer, statusView)
                    .replace(ViewIds.benefitsContainer, benefits)
                    .commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        // Edge-to-edge is set up before setContentView, so the layout is inflated under that
        // window configuration.
        EdgeToEdgeHelper.enableEdgeToEdge(this);
        setContentView(LayoutIds.subscriptionsActivity);

        addInitialFragments(savedInstanceState);

        initBillingHelper();

        setupToolbar();

        // The callbacks registered here call into viewModel, which is assigned only by
        // observeViewModel on the next step of onCreate.
        registerBillingListener();

        observeViewModel();
    }


    /**
     * Each status value rebuilds the status pane rather than updating it: a new fragment receives
     * the parcelable status under the shown key and replaces whatever sits in statusContainer.
     */
    private void showSubscriptionStatus(SubscriptionStatus status) {

        Bundle parms = new Bundle();
        parms.putParcelable("com.dorsanor.subscription.status", status);

        Fragment statusView = new SubscriptionStatusFragment();
        statusView.setArguments(parms);

        getSupportFragmentManager().beginTransaction().replace(ViewIds.statusContainer, statusView).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A success flagged while the activity was not resumed is shown here once the screen
        // returns.
        if (purchaseDialogs.pendingSuccess)
            purchaseDialogs.showSuccessDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener slot in SubscriptionManager is shared, so it is reset here so that no later
        // event calls into this activity's view model.
        SubscriptionManager.setPurchaseListener(null);
    }

    private void registerBillingListener() {

        SubscriptionManager.setPurchaseListener(new SubscriptionManager.PurchaseListener() {
            @Override
            public void onPurchasePending(String productId) {
                logWarning("GlobalListener: onPurchasePending " + productId);
                viewModel.onPurchasePending(productId);
            }

            @Override
            public void onPurchaseUnknown(String productId) {
                logWarning("GlobalListener: onPurchaseUnspecifiedState " + productId);
                viewModel.onPurchaseUnspecified(productId);
            }

            @Override
            public void onPurchaseAcknowledged(String productId) {
                logWarning("GlobalListener: onPurchaseCompletedAndAcknowledged " + productId);
                viewModel.onPurchaseCompleted(productId);
            }

            @Override
            public void onPurchaseNeedsAcknowledgement(String productId, String purchaseToken) {
                logWarning("GlobalListener: onPurchaseCompletedButNotAcknowledged " + productId);
                viewModel.onRestoreSucceeded(productId,purchaseToken);
            }

            @Override
            public void onPurchaseFailed(String productId, PurchaseErrorCode errorCode, String debugMessage) {
                logWarning("GlobalListener: onBillingClientError " + productId);
                viewModel.onPurchaseFailed(productId, errorCode);
            }

            // Only logged; this outcome is not passed to the view model, so no dialog or status
            // change follows.
            @Override
            public void onPurchaseNotFound(String productId) {
                logWarning("GlobalListener: onPurchaseNotFound " + productId);
            }

        });

    }
    private void setupToolbar() {
        // Toolbar
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(StringIds.subscriptionsTitle);

        // getSupportActionBar can be null, so the up button is enabled only when a bar exists;
        // presses then go through onSupportNavigateUp.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initBillingHelper() {
        purchaseDialogs = new PurchaseDialogs(this);
    }

    private void observeViewModel() {
        SubscriptionStatusViewModelFactory factory = new SubscriptionStatusViewModelFactory(getApplication());
        // Both streams are observed with the activity as lifecycle owner, so values arrive only
        // while it is active and the observers go away with it.
        viewModel = new ViewModelProvider(this, factory).get(SubscriptionStatusViewModel.class);
        viewModel.result.observe(this, result -> {
            logWarning("observing showPurchaseDialog & got value : " + result);
            handlePurchaseState(result);
        });
        viewModel.status.observe(this, status -> {
            logWarning("observing refreshSubscriptionStatus & got value : " + status);
            showSubscriptionStatus(status);
        });

    }

    /**
     * Maps a purchase result to a dialog: Success, Pending and Failed each show their own popup,
     * while Unspecified and any other value show nothing.
     */
    private void handlePurchaseState(PurchaseState state) {
        switch (state) {
            case Success:
                purchaseDialogs.showSuccessDialog();
                break;

            case Pending:
                purchaseDialogs.showPendingDialog();
                break;

            case Unspecified:
                break;

            case Failed:
                purchaseDialogs.showFailedDialog();
                break;

            default:
                break;
        }
    }
}
