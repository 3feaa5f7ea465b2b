/*
 * Shows a list of Benefit entries in a RecyclerView, with an intro title above it. onCreate reads
 * a Benefits value from the fragment arguments into a field. onCreateView inflates the view
 * binding. onViewCreated then sets the title and builds a BenefitsAdapter from that field, so the
 * argument read has to happen before populateBenefits runs. The binding is only available between
 * onCreateView and onDestroyView, and getBinding throws outside that window.
 */
package com.dorsanor.subscription.benefits.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.faq.ui.BundleUtils;
import app.ui.binding.HeaderRowBinding;

import benefits.BenefitSelectionHandler;
import benefits.BenefitsAdapter;

import com.dorsanor.subscription.benefits.model.Benefit;
import com.dorsanor.subscription.benefits.model.Benefits;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BenefitsFragment extends Fragment {

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment does not hold a destroyed
     * view hierarchy; read it only through getBinding.
     */
    private HeaderRowBinding binding;

    private BenefitsAdapter adapter;

    /**
     * Null when there are no arguments or nothing is stored under the key; populateBenefits then
     * leaves the title alone and shows an empty list.
     */
    private Benefits benefits;

    /**
     * Delegates to handleBenefit, which only checks that the benefit is non-null and returns
     * Unit.INSTANCE, so a null argument throws.
     */
    public static Unit handleBenefitSelected(Benefit benefit) {
        return handleBenefit(benefit);
    }

    private final HeaderRowBinding getBinding() {
        HeaderRowBinding headerRowBinding = this.binding;
        if (headerRowBinding != null) {
            return headerRowBinding;
        }
        throw new IllegalStateException("Binding not initialized. View binding is only valid between onCreateView and onDestroyView");
    }
    
    private final void initListeners() {

    }

    /**
     * Needs a live binding and an attached context, because requireContext throws when the
     * fragment is detached, so call it only from onViewCreated or later. The title and the list
     * are filled independently, and the intro is a string resource id resolved with getString.
     */
    private final void populateBenefits() {
        Benefits benefits = this.benefits;
        if (benefits != null) {
            getBinding().content.title.setText(this.getString(benefits.getBenefitsIntro()));
        }
        Benefits benefits2 = this.benefits;
        List<Benefit> benefitList;
        // Falls back to an empty ArrayList so the adapter never receives null, whether Benefits is
        // missing or its list is null.
        if (benefits2 == null ||(benefitList = benefits2.getBenefits())== null){
            benefitList = new ArrayList<>();
        }
        BenefitSelectionHandler benefitSelectionHandler = new BenefitSelectionHandler();
        this.adapter = new BenefitsAdapter(benefitList, benefitSelectionHandler);

        RecyclerView recyclerView = this.getBinding().content.recyclerViewBenefits;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerViewBenefits");

        Context context = this.requireContext();
        // LinearLayoutManager defaults to a vertical list, one benefit per row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        BenefitsAdapter benefitsAdapter = this.adapter;
        if (benefitsAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("benefitsdapter");
            benefitsAdapter = null;
        }
        recyclerView.setAdapter(benefitsAdapter);
        BenefitsAdapter benefitsAdapter2 = this.adapter;
        if (benefitsAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("benefitsdapter");
        } else {
            benefitsAdapter = benefitsAdapter2;
        }
        benefitsAdapter.notifyDataSetChanged();
    }

    private static final Unit handleBenefit(final Benefit benefit) {
        Intrinsics.checkNotNullParameter(benefit, "benefit");
        return Unit.INSTANCE;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 33+ reads the parcelable through the class-typed lookup
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Bundle arguments = this.getArguments();
            if (arguments != null) {
                this.benefits = (Benefits) BundleUtils.getParcelableCompat(arguments, "com.dorsanor.subscription.benefits", Benefits.class);

            } else {
                this.benefits = null;
            }
        } else {
            // Below API 33 the untyped lookup is used, and its result reaches the Benefits field
            // through an unchecked generic cast.
            Bundle arguments = this.getArguments();
            if (arguments != null) {
                this.benefits = arguments.getParcelable("com.dorsanor.subscription.benefits");
            } else {
                this.benefits = null;
            }
        }
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container, Bundle savedInstanceState
    ) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = HeaderRowBinding.inflate(inflater, container, false);
        LinearLayout linearLayout = this.getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(linearLayout, "getRoot(...)");
        return linearLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding here makes any later getBinding call throw instead of touching a
        // dead view.
        this.binding = null;
    }
    
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Runs after onCreateView, so the binding is valid here.
        this.initListeners();
        this.populateBenefits();
    }

}
