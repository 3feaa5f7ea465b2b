/*
 * Pairs a question resource id with an answer resource id as a value object that can travel
 * through a Parcel. Equality, the hash code and parceling all use only these two ids, which are
 * written and read in the order question then answer.
 */
package com.dorsanor.faq.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class QuestionAnswer implements Parcelable {

    /** State **/

    // QuestionAnswer
    private final int questionResId;
    private final int answerResId;

    /** Constructors **/

    public QuestionAnswer(int questionResId, int answerResId) {
        this.questionResId = questionResId;
        this.answerResId = answerResId;
    }

    /**
     * Data
     */
    public final int getQuestionResId() {
        return questionResId;
    }

    public final int getAnswerResId() {
        return answerResId;
    }

    @Override
    public final int describeContents() {
        // 0 means the parceled content holds no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof QuestionAnswer)) return false;

        QuestionAnswer o = (QuestionAnswer)other;
        if (this.questionResId != o.questionResId) return false;
        if (this.answerResId != o.answerResId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The ids are combined as question times 31 plus answer. For example, question 5 and
        // answer 7 give 162, and large ids simply wrap on int overflow.
        int result = questionResId;
        result = (result * 31) + answerResId;
        return result;
    }

    @Override
    public String toString() {
        return "QuestionAnswer(questionResId=" + questionResId + ", answerResId=" + answerResId + ')';
    }

    /** Parcels **/

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel, or the two ids swap.
        dest.writeInt(this.questionResId);
        dest.writeInt(this.answerResId);
    }

    /** Creators **/

    public static final Creator<QuestionAnswer> CREATOR = new QuestionAnswerCreator();

    public static final class QuestionAnswerCreator implements Creator<QuestionAnswer> {

        @Override
        public final QuestionAnswer createFromParcel(Parcel parcel) {
            // Java evaluates arguments from left to right, so the first readInt fills
            // questionResId and the second fills answerResId.
            return new QuestionAnswer(parcel.readInt(), parcel.readInt());
        }

        @Override
        public final QuestionAnswer[] newArray(int size) {
            // The array comes back empty, with every slot null.
            return new QuestionAnswer[size];
        }
    }
}
