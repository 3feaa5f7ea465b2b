/*
 * Immutable value for one pricing phase. It holds a long price, its display string, a cycle count,
 * a billing-period string and two flags. equals, hashCode and toString cover all six fields.
 * Parcelable support lets it travel inside Bundles, and SubscriptionPlan writes and reads phases
 * back to back, so writeToParcel and FruitPricingPhaseCreator must keep the same field order.
 */
package com.dorsanor.subscription.plans.model;

import android.os.Parcel;
import android.os.Parcelable;


import kotlin.jvm.internal.Intrinsics;

public final class FruitPricingPhase implements Parcelable {
    /**
     * Parcelable requires a static field named CREATOR; Android finds it by that name when it
     * rebuilds the object.
     */
    public static final Parcelable.Creator<FruitPricingPhase> CREATOR = new FruitPricingPhaseCreator();
    private final long price;
    private final String priceFormatted;
    private final int billingCycleCount;
    private final String billingPeriod;
    private final boolean autoRenew;
    private final boolean freeTrial;

    public final String getBillingPeriod() {
        return this.billingPeriod;
    }

    public final String getPriceFormatted() {
        return this.priceFormatted;
    }

    public final boolean isAutoRenew() {
        return this.autoRenew;
    }

    public final boolean isFreeTrial() {
        return this.freeTrial;
    }

    public FruitPricingPhase(
            final long price, final String priceFormatted, final int billingCycleCount,
            final String billingPeriod, final boolean autoRenew, final boolean freeTrial
    ) {
        // Both strings are required, so a parcel whose readString yields null makes the creator
        // throw here instead of producing a half-filled phase.
        Intrinsics.checkNotNullParameter(priceFormatted, "priceFormatted");
        Intrinsics.checkNotNullParameter(billingPeriod, "billingPeriod");
        this.price = price;
        this.priceFormatted = priceFormatted;
        this.billingCycleCount = billingCycleCount;
        this.billingPeriod = billingPeriod;
        this.autoRenew = autoRenew;
        this.freeTrial = freeTrial;
    }
    
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FruitPricingPhase)) {
            return false;
        } else {
            FruitPricingPhase phase = (FruitPricingPhase) other;
            if (this.price != phase.price) {
                return false;
            } else if (!Intrinsics.areEqual(this.priceFormatted, phase.priceFormatted)) {
                return false;
            } else if (this.billingCycleCount != phase.billingCycleCount) {
                return false;
            } else if (!Intrinsics.areEqual(this.billingPeriod, phase.billingPeriod)) {
                return false;
            } else if (this.autoRenew != phase.autoRenew) {
                return false;
            } else if (this.freeTrial != phase.freeTrial) {
                return false;
            } else {
                return true;
            }
        }
    }

    public int hashCode() {
        // Folds all six fields with multiplier 31 in the same order as equals, so equal phases
        // hash equally. For example, two phases that differ only in freeTrial differ by
        // Boolean.hashCode(true) minus Boolean.hashCode(false), which is 1231 - 1237 = -6.
        return ((((((Long.hashCode(this.price) * 31 + this.priceFormatted.hashCode()) * 31 + this.billingCycleCount) * 31 + this.billingPeriod.hashCode()) * 31 + Boolean.hashCode(this.autoRenew)) * 31) + Boolean.hashCode(this.freeTrial));
    }

    public String toString() {
        return "FruitPricingPhase(price=" + this.price + ", priceFormatted=" + this.priceFormatted + ", billingCycleCount=" + this.billingCycleCount + ", billingPeriod=" + this.billingPeriod + ", isAutoRenew=" + this.autoRenew + ", isFreeTrial=" + this.freeTrial + ")";
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeLong(this.price);
        dest.writeString(this.priceFormatted);
        dest.writeInt(this.billingCycleCount);
        dest.writeString(this.billingPeriod);
        // Booleans go out as the ints 1 or 0, and the creator reads any nonzero value as true.
        dest.writeInt(this.autoRenew ? 1 : 0);
        dest.writeInt(this.freeTrial ? 1 : 0);
    }

    public static final class FruitPricingPhaseCreator implements Creator<FruitPricingPhase> {
        public final FruitPricingPhase createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads in exactly the write order: long, string, int, string, int, int. Any mismatch
            // would shift every later read, including the phases that follow inside a
            // SubscriptionPlan parcel.
            long price = parcel.readLong();
            String priceFormatted = parcel.readString();
            int billingCycleCount = parcel.readInt();
            String billingPeriod = parcel.readString();
            boolean autoRenew = parcel.readInt() != 0;
            boolean freeTrial = parcel.readInt() != 0;

            return new FruitPricingPhase(price, priceFormatted, billingCycleCount, billingPeriod, autoRenew, freeTrial);
        }

        public final FruitPricingPhase[] newArray(int size) {
            return new FruitPricingPhase[size];
        }
    }
}
