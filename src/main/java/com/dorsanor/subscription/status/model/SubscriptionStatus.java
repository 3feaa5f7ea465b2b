/*
 * Immutable value holding one product's subscription state for an app package, passed between
 * components as a Parcelable. writeToParcel and ParcelCreator.createFromParcel must handle the
 * five fields in the same order. equals, hashCode and toString all cover every field.
 */
package com.dorsanor.subscription.status.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents the current subscription status for an app.
 */
public final class SubscriptionStatus implements Parcelable
{
    /**
     * Android finds this creator through the CREATOR field and uses it to rebuild instances from a
     * Parcel.
     */
    public static final class ParcelCreator implements Parcelable.Creator<SubscriptionStatus>
    {
        @Override
        public final SubscriptionStatus createFromParcel(Parcel parcel)
        {
            String productId = parcel.readString();
            String appPackageId = parcel.readString();
            // Booleans travel as ints, 1 for true and 0 for false; any non-zero value reads back
            // as true.
            boolean isSubscribed = parcel.readInt() != 0;
            boolean isPurchasePending = parcel.readInt() != 0;
            int trialDaysRemaining = parcel.readInt();
            return new SubscriptionStatus(productId, appPackageId, isSubscribed, isPurchasePending, trialDaysRemaining);
        }

        @Override
        public final SubscriptionStatus[] newArray(int size)
        {
            return new SubscriptionStatus[size];
        }
    }

    /**
     * No checks are made here, but equals and hashCode call methods on productId and appPackageId,
     * so both must be non-null for those methods to work.
     */
    public SubscriptionStatus(String productId, String appPackageId, boolean isSubscribed, boolean isPurchasePending, int trialDaysRemaining)
    {
        super();
        this.productId = productId;
        this.appPackageId = appPackageId;
        this.isSubscribed = isSubscribed;
        this.isPurchasePending = isPurchasePending;
        this.trialDaysRemaining = trialDaysRemaining;
    }

    public final int getTrialDaysRemaining()
    {
        return trialDaysRemaining;
    }

    public final boolean isPurchasePending()
    {
        return isPurchasePending;
    }

    public final boolean isSubscribed()
    {
        return isSubscribed;
    }

    @Override
    public final int describeContents()
    {
        // Zero because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
        {
            return true;
        }
        if(!(obj instanceof SubscriptionStatus))
        {
            return false;
        }
        SubscriptionStatus other = (SubscriptionStatus)obj;
        // Two statuses are equal only when all five fields match; strings compare by content.
        if(!productId.equals(other.productId))
        {
            return false;
        }
        if(!appPackageId.equals(other.appPackageId))
        {
            return false;
        }
        if(isSubscribed != other.isSubscribed)
        {
            return false;
        }
        if(isPurchasePending != other.isPurchasePending)
        {
            return false;
        }
        return trialDaysRemaining == other.trialDaysRemaining;
    }

    @Override
    public int hashCode()
    {
        // Combines the fields with the usual multiplier of 31, and int overflow wraps. Example:
        // subscribed true (Boolean hash 1231), pending false (1237) and 3 trial days give (((p*31
        // + a)*31 + 1231)*31 + 1237)*31 + 3, where p and a are the two string hashes.
        return (((productId.hashCode() * 31 + appPackageId.hashCode()) * 31 + Boolean.hashCode(isSubscribed)) * 31
                + Boolean.hashCode(isPurchasePending)) * 31 + trialDaysRemaining;
    }

    @Override
    public String toString()
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("SubscriptionStatus(productId=");
        stringbuilder.append(productId);
        stringbuilder.append(", appPackageId=");
        stringbuilder.append(appPackageId);
        stringbuilder.append(", isSubscribed=");
        stringbuilder.append(isSubscribed);
        stringbuilder.append(", isPurchasePending=");
        stringbuilder.append(isPurchasePending);
        stringbuilder.append(", trialDaysRemaining=");
        stringbuilder.append(trialDaysRemaining);
        stringbuilder.append(')');
        return stringbuilder.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        // This write order is the read order in createFromParcel; changing one without the other
        // shifts every later field.
        dest.writeString(productId);
        dest.writeString(appPackageId);
        dest.writeInt(isSubscribed ? 1 : 0);
        dest.writeInt(isPurchasePending ? 1 : 0);
        dest.writeInt(trialDaysRemaining);
    }

    public static final Parcelable.Creator<SubscriptionStatus> CREATOR = new ParcelCreator();
    private final String appPackageId;
    private final String productId;
    private final boolean isPurchasePending;
    private final boolean isSubscribed;
    /**
     * SubscriptionStatusFragment treats 5000 like a missing status and a value of 0 or less as an
     * ended trial.
     */
    private final int trialDaysRemaining;

}
