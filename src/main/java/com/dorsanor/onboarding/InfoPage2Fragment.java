/*
 * Shows the second onboarding page with the infoPage2 layout. newInstance places an
 * OnboardingScreen in the arguments, and onViewCreated reads it to set the image, title and
 * description. Pressing next calls goToNextPage on the host, but only if the host implements
 * OnboardingNavigator.
 */
package com.dorsanor.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import navigation.OnboardingNavigator;
import resources.OnboardingLayoutIds;
import resources.OnboardingViewIds;

import com.dorsanor.onboarding.model.OnboardingScreen;

import androidx.core.content.ContextCompat;

public class InfoPage2Fragment extends Fragment {

    /**
     * Arguments survive recreation by the framework, so the screen data is not lost when the
     * fragment is rebuilt.
     */
    public static InfoPage2Fragment newInstance(OnboardingScreen onboardingScreen) {
        InfoPage2Fragment fragment = new InfoPage2Fragment();
        Bundle args = new Bundle();
        args.putParcelable("onboarding_screen_data", onboardingScreen);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(OnboardingLayoutIds.infoPage2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Depends on newInstance having stored a screen under this key.
        OnboardingScreen onboardingScreen =
                getArguments().getParcelable("onboarding_screen_data");

        ImageView imageView = view.findViewById(OnboardingViewIds.imageView);
        // Turns the screen's drawable resource id into a drawable for the image view.
        imageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), onboardingScreen.getImageResId()));

        TextView titleTextView = view.findViewById(OnboardingViewIds.titleText);
        titleTextView.setText(onboardingScreen.getTitle());

        TextView descTextView = view.findViewById(OnboardingViewIds.descriptionText);
        descTextView.setText(onboardingScreen.getDescription());

        Button nextButton = view.findViewById(OnboardingViewIds.nextButton);
        nextButton.setOnClickListener(this::notifyActivityNext);
    }

    /**
     * Does nothing when the fragment has no activity or the activity is not an
     * OnboardingNavigator.
     */
    private void notifyActivityNext(View v) {
        FragmentActivity activity = getActivity();
        if (activity instanceof OnboardingNavigator) {
            ((OnboardingNavigator) activity).goToNextPage();
        }
    }
}
