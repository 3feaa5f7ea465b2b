/*
 * Shows one row per SubscriptionPlan in a RecyclerView and reports the plan whose button is
 * tapped. onCreateViewHolder inflates the row layout, and PlanViewHolder finds its four views once
 * and registers itself as the button's click listener. onBindViewHolder fills the title from the
 * offer tags, builds the price texts from the pricing phases and labels the button by the first
 * phase. A tap runs onClick, then dispatchClick, then onItemClick, which looks up the plan at the
 * holder's position and passes it to onPlanSelected.
 */
package app.billing2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsanor.subscription.plans.model.FruitPricingPhase;
import com.dorsanor.subscription.plans.model.SubscriptionPlan;
import com.google.android.material.button.MaterialButton;

import app.offers.OfferTitles;
import app.subscription.FaqData;
import app.subscription.LayoutIds;
import app.subscription.LayoutResources;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionPlanAdapter extends RecyclerView.Adapter<SubscriptionPlanAdapter.PlanViewHolder> {
    /**
     * Held as the list passed in, and read again on every bind, click and item count.
     */
    private final List<SubscriptionPlan> plans;
    /**
     * Called with the tapped plan; its Unit result is ignored.
     */
    private final Function1<SubscriptionPlan, Unit> onPlanSelected;

    public SubscriptionPlanAdapter(List<SubscriptionPlan> plans, Function1<? super SubscriptionPlan, Unit> onPlanSelected) {
        Intrinsics.checkNotNullParameter(plans, "subscriptionPlans");
        Intrinsics.checkNotNullParameter(onPlanSelected, "onSubscriptionPlanSelected");
        this.plans = plans;
        // The cast stores the wildcard-typed function as Function1<SubscriptionPlan, Unit>; it is
        // only ever invoked with SubscriptionPlan arguments.
        this.onPlanSelected = (Function1<SubscriptionPlan, Unit>) onPlanSelected;
    }

    /**
     * The clicked view is not used; only the position picks the plan.
     */
    private final void onItemClick(int position, View v) {
        SubscriptionPlan plan = this.plans.get(position);
        this.onPlanSelected.invoke(plan);
    }

    /**
     * Static entry through which PlanViewHolder.onClick reaches the private onItemClick.
     */
    public static final void dispatchClick(SubscriptionPlanAdapter adapter, int position, View view) {
        adapter.onItemClick(position, view);
    }

    @Override
    public void onBindViewHolder(PlanViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        SubscriptionPlan plan = this.plans.get(position);
        Context context = viewHolder.getTitleView().getContext();
        OfferTitles offerTitles = OfferTitles.INSTANCE;
        Intrinsics.checkNotNull(context);
        viewHolder.getTitleView().setText(offerTitles.resolveTitle(context, plan.getOfferTags()));
        String priceText = "";
        Iterator phaseIterator = plan.getPricingPhases().iterator();
        while (true) {
            if (!phaseIterator.hasNext()) {
                break;
            }
            FruitPricingPhase phase = (FruitPricingPhase) phaseIterator.next();
            // The free-trial check comes first, so a zero-price phase with infinite recurrence is
            // shown as a trial, not as auto-renew.
            if (phase.isFreeTrial()) {
                TextView priceView = viewHolder.getPriceView();
                String string = context.getString(FaqData.FREE_TRIAL_PHASE);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                Object[] objArr = {PricingPhaseFormatterKt.formatPricingPhase(phase, context)};
                String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
                Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                priceView.setText(format);
                viewHolder.getPriceView().setVisibility(View.VISIBLE);
            } else if (phase.isAutoRenew()) {
                String string2 = context.getString(FaqData.AUTO_RENEW_PHASE);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                Object[] objArr2 = {phase.getPriceFormatted(), PricingPhaseFormatterKt.formatPricingPhase(phase, context)};
                String format2 = String.format(string2, Arrays.copyOf(objArr2, objArr2.length));
                Intrinsics.checkNotNullExpressionValue(format2, "format(...)");
                priceText = priceText + format2;
            } else {
                String string3 = context.getString(FaqData.ONE_TIME_PHASE);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                Object[] objArr3 = {phase.getPriceFormatted(), PricingPhaseFormatterKt.formatPricingPhase(phase, context)};
                String format3 = String.format(string3, Arrays.copyOf(objArr3, objArr3.length));
                Intrinsics.checkNotNullExpressionValue(format3, "format(...)");
                priceText = priceText + format3;
            }
        }
        viewHolder.getDetailView().setText(priceText);
        // The button label depends only on the first phase. A plan with no phases makes get(0)
        // throw IndexOutOfBoundsException.
        FruitPricingPhase initialPhase = plan.getPricingPhases().get(0);
        if (initialPhase.isFreeTrial()) {
            TextView actionButton = viewHolder.getActionButton();
            // Only the free-trial label includes a duration, that of the first phase; the other
            // two labels are plain resource strings.
            String string4 = context.getString(FaqData.FREE_TRIAL_ACTION);
            Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
            Object[] objArr4 = {PricingPhaseFormatterKt.formatPricingPhase(initialPhase, context)};
            String format4 = String.format(string4, Arrays.copyOf(objArr4, objArr4.length));
            Intrinsics.checkNotNullExpressionValue(format4, "format(...)");
            actionButton.setText(format4);
        } else if (initialPhase.isAutoRenew()) {
            viewHolder.getActionButton().setText(context.getString(FaqData.AUTO_RENEW_ACTION));
        } else {
            viewHolder.getActionButton().setText(context.getString(FaqData.ONE_TIME_ACTION));
        }
    }

    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches each row itself; the parent only
        // supplies layout parameters.
        View view = from.inflate(LayoutResources.PLAN_ITEM, parent, false);
        Intrinsics.checkNotNull(view);
        return new PlanViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.plans.size();
    }

    /**
     * An inner class, so onClick can reach the adapter through SubscriptionPlanAdapter.this. Each
     * view is looked up once here. An id missing from the inflated layout fails the null check,
     * and a view of another type fails its cast, both while the holder is being built.
     */
    public final class PlanViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView titleView;
        private final TextView priceView;
        private final TextView detailView;
        private final MaterialButton actionButton;

        public PlanViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View findViewById = itemView.findViewById(LayoutIds.TITLE);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            this.titleView = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(LayoutIds.PRICE);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            this.priceView = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(LayoutIds.DETAIL);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
            this.detailView = (TextView) findViewById3;
            View findViewById4 = itemView.findViewById(LayoutIds.ACTION_BUTTON);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
            this.actionButton = (MaterialButton) findViewById4;
            // Only the button reacts to taps, not the whole row.
            this.actionButton.setOnClickListener(this);
        }

        public final MaterialButton getActionButton() {
            return this.actionButton;
        }

        public final TextView getDetailView() {
            return this.detailView;
        }

        public final TextView getPriceView() {
            return this.priceView;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, so it follows moves made since binding. A holder
            // not bound to any position gets RecyclerView.NO_POSITION (-1), and plans.get(-1)
            // throws IndexOutOfBoundsException.
            int position = getAdapterPosition();
            SubscriptionPlanAdapter.dispatchClick(SubscriptionPlanAdapter.this, position, v);
        }
    }
}
