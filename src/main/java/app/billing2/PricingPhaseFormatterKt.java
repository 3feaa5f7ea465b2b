/*
 * Formats a FruitPricingPhase's billing period as readable text. It hands the period to a new
 * DurationFormatter, which keeps no state, so one fresh instance per call is enough.
 */
package app.billing2;

import android.content.Context;

import com.dorsanor.subscription.plans.model.FruitPricingPhase;

import kotlin.jvm.internal.Intrinsics;

public final class PricingPhaseFormatterKt {
    public static final String formatPricingPhase(FruitPricingPhase pricingPhase, Context context) {
        Intrinsics.checkNotNullParameter(pricingPhase, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        return new DurationFormatter().formatDuration(context, pricingPhase.getBillingPeriod());
    }
}
