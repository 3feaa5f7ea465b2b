/*
 * Holds one onboarding page's image resource id, title and description, and lets it travel inside
 * Android Parcels. writeToParcel and the Parcel constructor must keep the same order (int, string,
 * string), and CREATOR is how the framework rebuilds instances from a parcel.
 */
package com.dorsanor.onboarding.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OnboardingScreen implements Parcelable {
    /**
     * These -1 and null defaults never survive, since both constructors assign every field.
     */
    private int imageResId = -1;
    private String title = null;
    private String description = null;

    public OnboardingScreen(int imageResId, String title, String description) {
        this.imageResId = imageResId;
        this.title = title;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public int getImageResId() {
        return imageResId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(imageResId);
        dest.writeString(title);
        dest.writeString(description);
    }

    protected OnboardingScreen(Parcel in) {
        imageResId = in.readInt();
        title = in.readString();
        description = in.readString();
    }

    public static final Parcelable.Creator<OnboardingScreen> CREATOR = new Parcelable.Creator<OnboardingScreen>() {
        public OnboardingScreen createFromParcel(Parcel source) {
            return new OnboardingScreen(source);
        }

        public OnboardingScreen[] newArray(int size) {
            return new OnboardingScreen[size];
        }
    };
}
