/*
 * Immutable value describing one purchasable plan. It holds product and base-plan ids and a name,
 * ordered pricing phases, benefit strings, an offer token, offer tags and a free-trial flag.
 * equals and hashCode cover all eight fields. writeToParcel and SubscriptionPlanCreator share one
 * field order, so the record can sit inline inside a PurchasePlansForSingleProduct parcel.
 */
package com.dorsanor.subscription.plans.model;

import android.os.Parcel;
import android.os.Parcelable;


import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionPlan
  implements Parcelable
{
  public static final Parcelable.Creator<SubscriptionPlan> CREATOR = new SubscriptionPlanCreator();
  private final String productId;
  private final String basePlanId;
  private final String basePlanName;
  /**
   * Order matters: it is kept across parcelling and affects equals and hashCode.
   */
  private final List<FruitPricingPhase> pricingPhases;
  private final List<String> benefits;
  private final String offerToken;
  private final List<String> offerTags;
  private final boolean freeTrialAvailable;
  
  public final List<String> getOfferTags()
  {
    return this.offerTags;
  }
  
  public final String getOfferToken()
  {
    return this.offerToken;
  }
  
  public final List<FruitPricingPhase> getPricingPhases()
  {
    return this.pricingPhases;
  }
  
  public final String getProductId()
  {
    return this.productId;
  }
  
  /**
   * All references are required, so a null from any read in the creator throws here.
   */
  public SubscriptionPlan(final String productId, final String basePlanId, final String basePlanName, final List<FruitPricingPhase> pricingPhases, final List<String> benefits, final String offerToken, final List<String> offerTags, final boolean freeTrialAvailable) {
    Intrinsics.checkNotNullParameter(productId, "productId");
    Intrinsics.checkNotNullParameter(basePlanId, "basePlanId");
    Intrinsics.checkNotNullParameter(basePlanName, "basePlanName");
    Intrinsics.checkNotNullParameter(pricingPhases, "pricingPhases");
    Intrinsics.checkNotNullParameter(benefits, "benefits");
    Intrinsics.checkNotNullParameter(offerToken, "offerToken");
    Intrinsics.checkNotNullParameter(offerTags, "offerTags");
    this.productId = productId;
    this.basePlanId = basePlanId;
    this.basePlanName = basePlanName;
    this.pricingPhases = pricingPhases;
    this.benefits = benefits;
    this.offerToken = offerToken;
    this.offerTags = offerTags;
    this.freeTrialAvailable = freeTrialAvailable;
  }
  
  public boolean equals(final Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof SubscriptionPlan)) {
      return false;
    } else {
      SubscriptionPlan plan = (SubscriptionPlan)other;
      if (!Intrinsics.areEqual(this.productId, plan.productId)) {
        return false;
      } else if (!Intrinsics.areEqual(this.basePlanId, plan.basePlanId)) {
        return false;
      } else if (!Intrinsics.areEqual(this.basePlanName, plan.basePlanName)) {
        return false;
      } else if (!Intrinsics.areEqual(this.pricingPhases, plan.pricingPhases)) {
        return false;
      } else if (!Intrinsics.areEqual(this.benefits, plan.benefits)) {
        return false;
      } else if (!Intrinsics.areEqual(this.offerToken, plan.offerToken)) {
        return false;
      } else if (!Intrinsics.areEqual(this.offerTags, plan.offerTags)) {
        return false;
      } else {
        return this.freeTrialAvailable == plan.freeTrialAvailable;
      }
    }
  }
  
  public int hashCode() {
    // Same 31-multiplier fold as the other models, over all eight fields in equals order.
    return ((((((this.productId.hashCode() * 31 + this.basePlanId.hashCode()) * 31 + this.basePlanName.hashCode()) * 31 + this.pricingPhases.hashCode()) * 31 + this.benefits.hashCode()) * 31 + this.offerToken.hashCode()) * 31 + this.offerTags.hashCode()) * 31 + Boolean.hashCode(this.freeTrialAvailable);
  }
  
  public String toString() {
    return "SubscriptionPlan(productId=" + this.productId + ", basePlanId=" + this.basePlanId + ", basePlanName=" + this.basePlanName + ", pricingPhases=" + this.pricingPhases + ", benefits=" + this.benefits + ", offerToken=" + this.offerToken + ", offerTags=" + this.offerTags + ", isFreeTrialAvailable=" + this.freeTrialAvailable + ")";
  }
  
  public final int describeContents() {
    return 0;
  }

  public final void writeToParcel(Parcel dest, int flags) {
    Intrinsics.checkNotNullParameter(dest, "dest");
    dest.writeString(this.productId);
    dest.writeString(this.basePlanId);
    dest.writeString(this.basePlanName);

    // Phases are written as a count followed by each phase inline, matching the explicit loop in
    // the creator.
    List<FruitPricingPhase> phases = this.pricingPhases;
    dest.writeInt(phases.size());

    for (FruitPricingPhase phase : phases) {
      phase.writeToParcel(dest, flags);
    }

    // writeStringList records its own length, so these lists need no separate count.
    // createStringArrayList reads each one back in the same position.
    dest.writeStringList(this.benefits);
    dest.writeString(this.offerToken);
    dest.writeStringList(this.offerTags);
    dest.writeInt(this.freeTrialAvailable ? 1 : 0);
  }
  
  public static final class SubscriptionPlanCreator implements Creator<SubscriptionPlan> {
   
    public final SubscriptionPlan createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      String productId = parcel.readString();
      String planId = parcel.readString();
      String planName = parcel.readString();
      // Reads exactly count phases through FruitPricingPhase.CREATOR. Each one consumes six
      // values, so a wrong count misaligns the benefits, token and tags read after it.
      int count = parcel.readInt();
      List<FruitPricingPhase> pricingPhases = new ArrayList<>(count);

      for (int i = 0; i != count; i++) {
        pricingPhases.add(FruitPricingPhase.CREATOR.createFromParcel(parcel));
      }

      // createStringArrayList gives null for a list written as null, which the constructor's
      // non-null check then rejects.
      List<String> benefits = parcel.createStringArrayList();
      String offerToken = parcel.readString();
      List<String> offerTags = parcel.createStringArrayList();
      // Last value in the record, so the parcel position ends just after this plan, ready for the
      // next one in the enclosing product.
      boolean freeTrial = parcel.readInt() != 0;

      return new SubscriptionPlan(
              productId,
              planId,
              planName,
              pricingPhases,
              benefits,
              offerToken,
              offerTags,
              freeTrial
      );
    }

    public final SubscriptionPlan[] newArray(int size) {
      return new SubscriptionPlan[size];
    }
  }
}
