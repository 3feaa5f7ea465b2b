/*
 * Lists the subscription plans of one product, taken from the fragment arguments, and starts the
 * billing purchase flow for the plan the user picks. A pick goes from PlanSelectionListener
 * through onPlanSelected to SubscriptionManager.launchPurchaseFlow. Its PurchaseCallback brings
 * the result back through onPurchaseResult to handleBillingResult, which may show an error dialog.
 * The view binding exists only between onCreateView and onDestroyView.
 */
package com.dorsanor.subscription.plans.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing2.PlanSelectionListener;
import app.billing2.SubscriptionPlanAdapter;
import app.subscription.billing.SubscriptionManager;
import app.ui.binding.ActionRowBinding;
import app.dialog.MessageDialogFragment;

import com.android.billingclient.api.BillingResult;
import com.dorsanor.subscription.plans.model.PurchasePlansForSingleProduct;
import com.dorsanor.subscription.plans.model.SubscriptionPlan;

import kotlin.Unit;

import resources.FaqData;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays available subscription purchase plans for a product and allows the user to launch the
 * billing purchase flow.
 */
public final class ProductPurchasePlansFragment extends Fragment {

    /**
     * Set in onCreateView and cleared in onDestroyView; read it through getBinding so that any use
     * outside that window fails fast.
     */
    private ActionRowBinding binding;
    private SubscriptionManager billingManager;
    /**
     * Null when the fragment was created without arguments or without the plans entry;
     * setupRecyclerView then shows an empty list.
     */
    private PurchasePlansForSingleProduct purchasePlans;
    private SubscriptionPlanAdapter productPurchasePlansAdapter;

    public ProductPurchasePlansFragment() {
        this.billingManager = new SubscriptionManager();
    }

    // Called by PlanSelectionListener when the user picks a plan.
    public static Unit onPlanSelected(ProductPurchasePlansFragment fragment, SubscriptionPlan subscriptionPlan) {
        return purchasePlan(fragment, subscriptionPlan);
    }

    // Called by PurchaseCallback with the result of the purchase flow.
    public static final void onPurchaseResult(ProductPurchasePlansFragment fragment, String productId, BillingResult billingResult) {
        fragment.handleBillingResult(productId, billingResult);
    }

    /**
     * Throws IllegalStateException instead of returning null when called before onCreateView or
     * after onDestroyView.
     */
    private final ActionRowBinding getBinding() {
        ActionRowBinding binding = this.binding;
        if (binding == null) {
            throw new IllegalStateException("Binding not initialized. View binding is only valid between onCreateView and onDestroyView");
        }
        return binding;
    }

    /**
     * Maps the billing response code to a message. A code of 0 shows nothing, each listed code
     * shows its own text (several share the service-error text), and any unlisted code shows the
     * unknown-error text. Every dialog here passes false, so confirming it leaves the activity
     * open.
     */
    private final void handleBillingResult(String productId, BillingResult billingResult) {
        switch (billingResult.getResponseCode()) {
            case -2:
                showMessageDialog(FaqData.billingErrorTitle, FaqData.billingFeatureNotSupported, false);
                break;
            case -1:
            case 2:
            case 3:  // BILLING_UNAVAILABLE
                showMessageDialog(FaqData.billingErrorTitle, FaqData.billingServiceError, false);
                break;
            case 0:
                break;
            case 1:
                showMessageDialog(FaqData.billingErrorTitle, FaqData.billingUserCanceled, false);
                break;
            case 4:
                showMessageDialog(FaqData.billingErrorTitle, FaqData.billingItemUnavailable, false);
                break;
            case 6:
            case 12:
                showMessageDialog(FaqData.billingErrorTitle, FaqData.billingServiceError, false);
                break;
            case 7:
                showMessageDialog(FaqData.billingErrorTitle, FaqData.billingItemAlreadyOwned, false);
                break;
            default:
                showMessageDialog(FaqData.billingErrorTitle, FaqData.billingUnknownError, false);
                break;
        }

    }

    /**
     * The adapter must already exist. Exactly one of the list and the empty view is shown.
     */
    private final void updateEmptyView() {
        RecyclerView recyclerView = getBinding().content.recyclerViewAvailablePlans;
        View emptyView = getBinding().content.emptyViewAvailablePlans;
        // Example: an empty plans list gives a count of 0, so the empty view is shown and the list
        // is removed from layout with GONE.
        if (this.productPurchasePlansAdapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after onCreateView because it reads the binding; a new adapter replaces any
     * previous one each time the view is created.
     */
    private final void setupRecyclerView() {
        List<SubscriptionPlan> subscriptionPlans = null;
        if (this.purchasePlans != null) {
            subscriptionPlans = this.purchasePlans.getSubscriptionPlans();
        }
        // Covers both a missing argument and a null plan list, so the adapter always gets a
        // non-null list.
        if (subscriptionPlans == null) {
            subscriptionPlans = new ArrayList<>();
        }

        this.productPurchasePlansAdapter = new SubscriptionPlanAdapter(subscriptionPlans, new PlanSelectionListener(this));
        // Runs only after the adapter field is assigned, because updateEmptyView dereferences that
        // field.
        this.updateEmptyView();
        RecyclerView recyclerView = getBinding().content.recyclerViewAvailablePlans;
        recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext()));

        recyclerView.setAdapter(this.productPurchasePlansAdapter);
        this.productPurchasePlansAdapter.notifyDataSetChanged();
    }

    /**
     * requireActivity throws if the fragment is no longer attached, so the flow is launched only
     * from an attached fragment. The callback keeps the fragment so the result can be delivered
     * back to it.
     */
    private static final Unit purchasePlan(ProductPurchasePlansFragment fragment, SubscriptionPlan subscriptionPlan) {
        SubscriptionManager billingManager = fragment.billingManager;
        FragmentActivity activity = fragment.requireActivity();
        billingManager.launchPurchaseFlow(activity, subscriptionPlan, new PurchaseCallback(fragment));
        return Unit.INSTANCE;
    }

    private final void setupViews() {
    }

    /**
     * Shows the dialog through the child fragment manager under the tag message_dialog; its
     * listener uses finishOnDismiss to decide whether confirming ends the activity.
     */
    private final void showMessageDialog(int titleResId, int messageResId, boolean finishOnDismiss) {
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(this.getString(titleResId), this.getString(messageResId));
        dialog.setListener(new DialogDismissListener(finishOnDismiss, this));
        dialog.show(this.getChildFragmentManager(), "message_dialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one used when the arguments bundle was built; a missing bundle or
        // key leaves purchasePlans null.
        this.purchasePlans = this.getArguments() != null ? (PurchasePlansForSingleProduct) this.getArguments().getParcelable("com.dorsanor.subscription.catalog.product_purchase_plans") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment framework adds the
        // returned root view itself.
        this.binding = ActionRowBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the destroyed view be collected while the fragment instance
        // lives on.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.setupViews();
        this.setupRecyclerView();
    }
}
