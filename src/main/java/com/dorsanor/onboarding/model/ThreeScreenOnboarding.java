/*
 * Groups three OnboardingScreen pages and makes the group Parcelable by nesting each page's own
 * parcel form. Writing and reading both go first, second, third, so the two sides must change
 * together.
 */
package com.dorsanor.onboarding.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ThreeScreenOnboarding implements Parcelable {
    private OnboardingScreen firstScreen = null;
    private OnboardingScreen secondScreen = null;
    private OnboardingScreen thirdScreen = null;

    public ThreeScreenOnboarding(OnboardingScreen firstScreen, OnboardingScreen secondScreen, OnboardingScreen thirdScreen) {
        this.firstScreen = firstScreen;
        this.secondScreen = secondScreen;
        this.thirdScreen = thirdScreen;
    }

    public OnboardingScreen getFirstScreen() {
        return firstScreen;
    }

    public OnboardingScreen getSecondScreen() {
        return secondScreen;
    }

    public OnboardingScreen getThirdScreen() {
        return thirdScreen;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores each page's class name ahead of its fields, and a null page is
        // written as a null marker that reads back as null.
        dest.writeParcelable(firstScreen, flags);
        dest.writeParcelable(secondScreen, flags);
        dest.writeParcelable(thirdScreen, flags);
    }

    protected ThreeScreenOnboarding(Parcel in) {
        // The class loader of OnboardingScreen is passed so the recorded class name can be
        // resolved to its CREATOR when unparceling.
        firstScreen = in.readParcelable(OnboardingScreen.class.getClassLoader());
        secondScreen = in.readParcelable(OnboardingScreen.class.getClassLoader());
        thirdScreen = in.readParcelable(OnboardingScreen.class.getClassLoader());
    }

    public static final Parcelable.Creator<ThreeScreenOnboarding> CREATOR = new Parcelable.Creator<ThreeScreenOnboarding>() {
        public ThreeScreenOnboarding createFromParcel(Parcel source) {
            return new ThreeScreenOnboarding(source);
        }

        public ThreeScreenOnboarding[] newArray(int size) {
            return new ThreeScreenOnboarding[size];
        }
    };
}
