/*
 * Shows the subscription state passed in the fragment arguments by toggling three sections of one
 * layout. The detail section shows when subscribed, the header when neither subscribed nor
 * pending, and the footer when a purchase is pending. onCreate reads the status and onViewCreated
 * calls refreshStatus. updateViews derives three values from the status, or defaults when none was
 * passed, and hands them to one method per section. Inside the header and footer, the remaining
 * trial days choose between the trial-active and trial-expired labels.
 */
package com.dorsanor.subscription.status.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorsanor.subscription.status.model.SubscriptionStatus;

import java.util.Arrays;

import app.faq.ui.BundleUtils;

import resources.FaqData;

import app.ui.binding.SectionLayoutBinding;

/**
 * Displays the current subscription status for an app.
 */
public final class SubscriptionStatusFragment extends Fragment {

    /**
     * Valid only between onCreateView and onDestroyView; getBinding throws outside that window.
     */
    private SectionLayoutBinding binding;

    public SubscriptionStatusFragment() {
        super();
    }

    private final SectionLayoutBinding getBinding() {
        SectionLayoutBinding binding = this.binding;
        if (binding == null) {
            throw new IllegalStateException("Binding not initialized. View binding is only valid between onCreateView and onDestroyView");
        }
        return binding;
    }

    private final void refreshStatus() {
        updateViews();
    }

    private final void setupListeners() {
    }

    /**
     * Both footer labels are hidden for 5000 or when subscribed. One or more days shows the active
     * label with the formatted count, and 0 or less shows the expired label. Labels are set even
     * while the footer itself is hidden. Example: not subscribed, pending, 3 days shows the footer
     * with the active label formatted from 3.
     */
    private final void updateActiveTrialBanner(boolean isSubscribed, boolean isPurchasePending, int trialDaysRemaining) {
        View footerRoot = getBinding().footerSection.getRoot();

        int visibility = View.GONE;
        if (isPurchasePending) {
            visibility = View.VISIBLE;
        }
        footerRoot.setVisibility(visibility);

        if (trialDaysRemaining == 5000 || isSubscribed) {
            TextView trialActiveView = getBinding().footerSection.subscriptionStatusTrialActive;
            trialActiveView.setVisibility(View.GONE);
            View trialExpiredView = getBinding().footerSection.subscriptionStatusTrialExpired;
            trialExpiredView.setVisibility(View.GONE);
        } else if ((trialDaysRemaining > 0)) {
            String trialFormat = getString(FaqData.trialDaysRemainingFormat);
            // The one-element array is the varargs argument, so this is the same as formatting
            // with the single day count.
            String trialText = String.format(trialFormat, Arrays.copyOf(new Object[]{Integer.valueOf(trialDaysRemaining)}, 1));
            TextView trialActiveView = getBinding().footerSection.subscriptionStatusTrialActive;

            trialActiveView.setText(trialText);
            trialActiveView = getBinding().footerSection.subscriptionStatusTrialActive;
            trialActiveView.setVisibility(View.VISIBLE);
            View trialExpiredView = getBinding().footerSection.subscriptionStatusTrialExpired;
            trialExpiredView.setVisibility(View.GONE);
        } else {
            TextView trialActiveView = getBinding().footerSection.subscriptionStatusTrialActive;
            trialActiveView.setVisibility(View.GONE);
            View trialExpiredView = getBinding().footerSection.subscriptionStatusTrialExpired;
            trialExpiredView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without a status the defaults are not subscribed and not pending, so only the header shows,
     * with both trial labels hidden.
     */
    private final void updateViews() {
        boolean isSubscribed = this.status != null ? this.status.isSubscribed() : false;
        boolean isPurchasePending = this.status == null ? false : this.status.isPurchasePending();
        // 5000 stands for "no trial information" when no status was passed
        int trialDaysRemaining = this.status == null ? 5000 : this.status.getTrialDaysRemaining();
        // Each call writes a different section, so none depends on another having run first.
        this.updateSubscribedBanner(isSubscribed, isPurchasePending);
        this.updateStatusBanner(isSubscribed, isPurchasePending, trialDaysRemaining);
        this.updateActiveTrialBanner(isSubscribed, isPurchasePending, trialDaysRemaining);
    }

    /**
     * The header shows only when neither subscribed nor pending. With a pending purchase the
     * method returns before touching the labels and leaves them as they were. Otherwise 5000 hides
     * both labels, 1 or more shows the active text, and 0 or less shows the expired label.
     * Example: not subscribed, not pending, 7 days gives a visible header with text formatted from
     * 7.
     */
    private final void updateStatusBanner(boolean isSubscribed, boolean isPurchasePending, int trialDaysRemaining) {

        View headerRoot = getBinding().headerSection.getRoot();
        boolean isEligibleConstraint = false;
        int visibility = View.GONE;
        if (isSubscribed == true) {
            isEligibleConstraint = true;
        }
        if (isEligibleConstraint == false && isPurchasePending == false) {
            visibility = View.VISIBLE;
        }
        headerRoot.setVisibility(visibility);
        if (isPurchasePending) {
            return;
        }
        if (trialDaysRemaining == 5000) {
            TextView trialActiveView = getBinding().headerSection.subscriptionStatusTrialActive;
            trialActiveView.setVisibility(View.GONE);
            View trialExpiredView = getBinding().headerSection.subscriptionStatusTrialExpired;
            trialExpiredView.setVisibility(View.GONE);
        } else if (trialDaysRemaining > 0) {
            String trialFormat = getString(FaqData.trialDaysRemainingFormat);
            String trialText = String.format(trialFormat, Arrays.copyOf(new Object[]{Integer.valueOf(trialDaysRemaining)}, 1));

            TextView trialActiveView = getBinding().headerSection.subscriptionStatusTrialActive;
            trialActiveView.setText(trialText);
            trialActiveView = getBinding().headerSection.subscriptionStatusTrialActive;
            trialActiveView.setVisibility(View.VISIBLE);
            View trialExpiredView = getBinding().headerSection.subscriptionStatusTrialExpired;
            trialExpiredView.setVisibility(View.GONE);
        } else {
            TextView trialActiveView = getBinding().headerSection.subscriptionStatusTrialActive;
            trialActiveView.setVisibility(View.GONE);
            View trialExpiredView = getBinding().headerSection.subscriptionStatusTrialExpired;
            trialExpiredView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The detail section's visibility follows isSubscribed alone.
     */
    private final void updateSubscribedBanner(boolean isSubscribed, boolean isPurchasePending) {
        View detailRoot = getBinding().detailSection.getRoot();
        int visibility = View.GONE;
        if (isSubscribed == true) {
            visibility = View.VISIBLE;
        }
        detailRoot.setVisibility(visibility);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API level 33 the status is read through BundleUtils.getParcelableCompat with the
        // class; older levels use the untyped getParcelable. Either way a missing bundle or key
        // leaves status null, which updateViews turns into defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Bundle arguments = getArguments();
            this.status = arguments != null ? (SubscriptionStatus) BundleUtils.getParcelableCompat(arguments, "com.dorsanor.subscription.status", SubscriptionStatus.class) : null;
        } else {
            Bundle arguments = this.getArguments();
            this.status = (arguments != null ? (SubscriptionStatus) arguments.getParcelable("com.dorsanor.subscription.status") : null);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated unattached because the fragment framework adds the returned root view to the
        // container.
        this.binding = SectionLayoutBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.setupListeners();
        // Runs after onCreateView, so the binding exists when updateViews writes to the sections.
        this.refreshStatus();
    }

    /**
     * Set once in onCreate; null when no status was passed.
     */
    private SubscriptionStatus status;

}
