/*
 * Shows Benefit items as rows whose title text is each benefit's description string, and passes
 * the benefit behind a tapped title to a function supplied by the caller. A click goes from the
 * view holder through the static bridge to onBenefitClicked, which looks up the holder's current
 * position in the list. The list is kept by reference and read on every count, bind and click.
 */
package benefits;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsanor.subscription.benefits.model.Benefit;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function1;

import subscriptionres.LayoutIds;
import subscriptionres.Layouts;

public final class BenefitsAdapter extends RecyclerView.Adapter<BenefitsAdapter.BenefitViewHolder> {

    private final List<Benefit> benefits;

    private final Function1<Benefit, Unit> onBenefitSelected;

    /**
     * Only the title view gets this holder as its click listener, so only a tap on the title
     * reaches the callback.
     */
    public final class BenefitViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView titleView;

        public BenefitViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(LayoutIds.benefitTitle);
            this.titleView.setOnClickListener(this);
        }

        public final TextView getTitleView() {
            return this.titleView;
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, so the index follows inserts and moves made
            // after the row was bound.
            BenefitsAdapter.callOnBenefitClicked(BenefitsAdapter.this, getBindingAdapterPosition(), view);
        }
    }

    public BenefitsAdapter(List<Benefit> list, Function1<? super Benefit, Unit> onBenefitSelected) {
        this.benefits = list;
        // A function that accepts any supertype of Benefit also accepts a Benefit, so dropping the
        // wildcard changes no call made here.
        this.onBenefitSelected = (Function1<Benefit, Unit>) onBenefitSelected;
    }

    private final void onBenefitClicked(int position, View view) {
        this.onBenefitSelected.invoke(this.benefits.get(position));
    }

    // Static bridge through which the view holder reports a click
    public static final void callOnBenefitClicked(BenefitsAdapter adapter, int position, View view) {
        adapter.onBenefitClicked(position, view);
    }

    @Override
    public void onBindViewHolder(BenefitViewHolder benefitViewHolder, int position) {
        Benefit benefit = this.benefits.get(position);
        Context context = benefitViewHolder.getTitleView().getContext();
        benefitViewHolder.getTitleView().setText(context.getString(benefit.getDescriptionResId()));
    }

    @Override
    public BenefitViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // RecyclerView attaches the row itself, which is why attachToRoot is false; the parent is
        // still passed so the layout params are built for it.
        return new BenefitViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(Layouts.benefitItem, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.benefits.size();
    }
}
