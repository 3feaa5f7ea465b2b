/*
 * Parcelable value holding an intro string resource id and an ordered list of Benefit entries.
 * writeToParcel lays out the intro, the count, then each benefit's int, and BenefitsCreator reads
 * that same layout back into a new ArrayList. equals, hashCode and toString cover both fields.
 */
package com.dorsanor.subscription.benefits.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Benefits implements Parcelable {
    private final int benefitsIntro;
    private final List<Benefit> benefits;

    public Benefits(int benefitsIntro, List<Benefit> benefits) {
        // A null list is rejected here, so getBenefits, writeToParcel and hashCode can rely on a
        // non-null list.
        Intrinsics.checkNotNullParameter(benefits, "benefits");
        this.benefitsIntro = benefitsIntro;
        this.benefits = benefits;
    }

    public final List<Benefit> getBenefits() {
        return benefits;
    }

    public final int getBenefitsIntro() {
        return benefitsIntro;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeInt(this.benefitsIntro);
        List<Benefit> benefitList = this.benefits;
        dest.writeInt(benefitList.size());
        // Benefits are written inline through their own writeToParcel, with no class name per
        // entry, so the reader must treat every element as a Benefit.
        for (var benefit : benefitList) {
            benefit.writeToParcel(dest, flags);
        }
    }

    public static final class BenefitsCreator implements Creator<Benefits> {
        @Override
        public final Benefits createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            var benefitsIntro = parcel.readInt();
            // A zero count gives an empty list; a negative count makes the ArrayList constructor
            // throw before the loop starts.
            int size = parcel.readInt();
            List<Benefit> benefitList = new ArrayList<>(size);
            for (int index = 0; index != size; ++index) {
                benefitList.add(Benefit.CREATOR.createFromParcel(parcel));
            }

            return new Benefits(benefitsIntro, benefitList);
        }

        @Override
        public final Benefits[] newArray(int size) {
            return new Benefits[size];
        }
    }

    public static final Parcelable.Creator<Benefits> CREATOR = new BenefitsCreator();

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Benefits)) {
            return false;
        }

        Benefits obj = (Benefits) other;
        if (!(benefitsIntro == obj.benefitsIntro)) {
            return false;
        }
        if (!Intrinsics.areEqual(benefits, obj.benefits)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // Example: intro 5 with an empty list gives 5 * 31 + 1 = 156, since an empty List hashes
        // to 1.
        return 0
                + benefitsIntro * 31
                + benefits.hashCode();
    }

    public String toString() {
        return "Benefits"
                + "(benefitsIntro=" + benefitsIntro
                + ", benefits=" + benefits + ')';
    }
}
