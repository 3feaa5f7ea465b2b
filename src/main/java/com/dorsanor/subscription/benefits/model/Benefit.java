/*
 * Value type for one subscription benefit, holding only a string resource id for its text. It
 * parcels as a single int and compares, hashes and prints by that id, so two Benefit objects with
 * the same id are interchangeable.
 */
package com.dorsanor.subscription.benefits.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Benefit implements Parcelable {
    private final int descriptionResId;

    public Benefit(int descriptionResId) {
        this.descriptionResId = descriptionResId;
    }

    public final int getDescriptionResId() {
        return descriptionResId;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Throws when dest is null, rather than failing later inside the write.
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeInt(this.descriptionResId);
    }

    public static final class BenefitCreator implements Creator<Benefit> {
        @Override
        public final Benefit createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads back the one int written by writeToParcel; Benefits also calls this directly
            // for each list entry.
            return new Benefit(parcel.readInt());
        }

        @Override
        public final Benefit[] newArray(int size) {
            return new Benefit[size];
        }
    }

    public static final Parcelable.Creator<Benefit> CREATOR = new BenefitCreator();

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Benefit)) {
            return false;
        }

        Benefit obj = (Benefit) other;
        if (!(descriptionResId == obj.descriptionResId)) {
            return false;
        }

        return true;
    }

    /**
     * The hash is just the id, which matches equals; for example, id 7 hashes to 7.
     */
    public int hashCode() {
        return 0
                + descriptionResId;
    }

    public String toString() {
        return "Benefit"
                + "(descriptionResId=" + descriptionResId + ')';
    }
}
