/*
 * Holds a list of QuestionAnswer pairs and makes it Parcelable. writeToParcel writes the entry
 * count and then each entry in list order. FAQCreator reads the count first and rebuilds that many
 * entries in the same order. Equality and the hash code depend only on the list.
 */
package com.dorsanor.faq.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class FAQ implements Parcelable {

    /** State **/

    // FAQ
    private final List<QuestionAnswer> questions;

    /** Constructors **/

    public FAQ(List<QuestionAnswer> faqList) {
        //Save
        this.questions = faqList;
    }

    /**
     * Data
     */
    public final List<QuestionAnswer> getQuestions() {
        // Returns the same list instance the constructor received, so changes made through it show
        // up in this object.
        return questions;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FAQ)) return false;

        FAQ o = (FAQ)other;
        // Uses List.equals, so two FAQs are equal only when their entries match in the same order.
        if (!Objects.equals(this.questions, o.questions)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return questions.hashCode();
    }

    @Override
    public String toString() {
        return "FAQ(faqList=" + this.questions + ')';
    }

    /** Parcels **/

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        List<QuestionAnswer> list = this.questions;
        // The count goes first so the reader knows how many entries follow.
        dest.writeInt(list.size());

        Iterator<QuestionAnswer> iterator = list.iterator();

        while(iterator.hasNext()) {
            QuestionAnswer item = iterator.next();
            // Each entry writes two ints, so a list of three entries takes seven ints in total,
            // including the count.
            item.writeToParcel(dest, flags);
        }

    }

    /** Creators **/

    public static final Creator<FAQ> CREATOR = new FAQCreator();

    public static final class FAQCreator implements Creator<FAQ> {
        @Override
        public final FAQ createFromParcel(Parcel parcel) {
            // The size has to be read before any entry because writeToParcel put it first.
            int size = parcel.readInt();
            List<QuestionAnswer> faqList = new ArrayList<>(size);

            int index = 0;

            // The loop runs exactly size times, and a size of 0 gives an empty list.
            while(size != index) {
                index++;
                faqList.add(QuestionAnswer.CREATOR.createFromParcel(parcel));
            }

            return new FAQ(faqList);
        }

        @Override
        public final FAQ[] newArray(int size) {
            return new FAQ[size];
        }
    }
}
