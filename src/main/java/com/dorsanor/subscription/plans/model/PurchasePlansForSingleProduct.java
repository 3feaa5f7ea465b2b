/*
 * Immutable value pairing one product's id, name, title and description with its list of
 * SubscriptionPlan objects. equals and hashCode cover all five fields, with the list compared by
 * content. Parcelling writes the four strings, then a count, then each plan inline.
 * PurchasePlansForSingleProductCreator reads the same sequence back and delegates each plan to
 * SubscriptionPlan.CREATOR, so the whole nested structure shares one parcel stream.
 */
package com.dorsanor.subscription.plans.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PurchasePlansForSingleProduct implements Parcelable {
    public static final Parcelable.Creator<PurchasePlansForSingleProduct> CREATOR = new PurchasePlansForSingleProductCreator();
    private final String productId;
    private final String productName;
    private final String productTitle;
    private final String productDescription;
    /**
     * The constructor stores the list as given, without copying it, so a caller that later changes
     * that list also changes this object's equality and hash.
     */
    private final List<SubscriptionPlan> subscriptionPlans;
    
    public final List<SubscriptionPlan> getSubscriptionPlans() {
        return this.subscriptionPlans;
    }
    
    public PurchasePlansForSingleProduct(
            final String productId,
            final String productName,
            final String productTitle,
            final String productDescription,
            final List<SubscriptionPlan> subscriptionPlans
    ) {
        // Every argument is required, so a null string read from a parcel makes the creator throw
        // at this point.
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(productName, "productName");
        Intrinsics.checkNotNullParameter(productTitle, "productTitle");
        Intrinsics.checkNotNullParameter(productDescription, "productDescription");
        Intrinsics.checkNotNullParameter(subscriptionPlans, "subscriptionPlans");
        this.productId = productId;
        this.productName = productName;
        this.productTitle = productTitle;
        this.productDescription = productDescription;
        this.subscriptionPlans = subscriptionPlans;
    }
    
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PurchasePlansForSingleProduct)) {
            return false;
        } else {
            PurchasePlansForSingleProduct product = (PurchasePlansForSingleProduct) other;
            if (!Intrinsics.areEqual(this.productId, product.productId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.productName, product.productName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.productTitle, product.productTitle)) {
                return false;
            } else if (!Intrinsics.areEqual(this.productDescription, product.productDescription)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.subscriptionPlans, product.subscriptionPlans);
            }
        }
    }
    
    public int hashCode() {
        // Folds the four strings and the list with multiplier 31, so two products with the same
        // plans in a different order hash differently.
        return ((((this.productId.hashCode() * 31 + this.productName.hashCode()) * 31 + this.productTitle.hashCode()) * 31 + this.productDescription.hashCode()) * 31 + this.subscriptionPlans.hashCode());
    }

       public String toString() {
        return "PurchasePlansForSingleProduct(productId=" + this.productId + ", productName=" + this.productName + ", productTitle=" + this.productTitle + ", productDescription=" + this.productDescription + ", subscriptionPlans=" + this.subscriptionPlans + ")";
    }

    public final int describeContents() {
        return 0;
    }
    
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeString(this.productId);
        dest.writeString(this.productName);
        dest.writeString(this.productTitle);
        dest.writeString(this.productDescription);

        // The count goes first so the reader knows how many plan records follow. Each plan writes
        // itself inline without a type marker, so the reader must already know the element type.
        List<SubscriptionPlan> plans = this.subscriptionPlans;
        dest.writeInt(plans.size());
        for (SubscriptionPlan plan : plans) {
            plan.writeToParcel(dest, flags);
        }

    }
    
    public static final class PurchasePlansForSingleProductCreator implements Creator<PurchasePlansForSingleProduct> {
    
        public final PurchasePlansForSingleProduct createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String productId = parcel.readString();
            String productName = parcel.readString();
            String productTitle = parcel.readString();
            String productDescription = parcel.readString();
            // The count doubles as the initial capacity. A count of 0 yields an empty list, and a
            // negative count makes the ArrayList constructor throw IllegalArgumentException before
            // the loop starts.
            int count = parcel.readInt();
            List<SubscriptionPlan> subscriptionPlans = new ArrayList<>(count);
            int i = 0;
            // For a count of 2, this reads two plan records, each consuming its own phases and
            // string lists before the next one begins.
            while (i != count) {
                subscriptionPlans.add(SubscriptionPlan.CREATOR.createFromParcel(parcel));
                ++i;
            }
            return new PurchasePlansForSingleProduct(productId, productName, productTitle, productDescription, subscriptionPlans);
        }
    
        public final PurchasePlansForSingleProduct[] newArray(int size) {
            return new PurchasePlansForSingleProduct[size];
        }
    }
    
}
