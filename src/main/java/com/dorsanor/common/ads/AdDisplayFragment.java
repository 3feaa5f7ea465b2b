package com.dorsanor.common.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.firewall.ui.LayoutIds;
import app.firewall.ui.ViewIds;

import app.component.AdComponent;
import services.AdPresenter;

import app.provider.AppComponentProvider;

/**
 * Base fragment hosting a banner ad. Observes the shared ad state through
 * {@link AdVisibilityController} and shows or hides the ad container accordingly.
 */
public class AdDisplayFragment extends Fragment {

    // UI
    private LinearLayout adContainer      = null;

    // Dependencies
    private final AdComponent              adManager       = AppComponentProvider.getInstance().getAdComponent();
    /**
     * Field initializers run top to bottom, so adManager must stay declared above this line or
     * getAdPresenter() would be called on null.
     */
    private final AdPresenter              adPresenter     = adManager.getAdPresenter();
    private final AdVisibilityController   adController    = new AdVisibilityController();

    /**
     * Hands the ad container to the presenter so that it can show an ad in it.
     */
    void attachAd() {
        // A null presenter turns attach and release into no-ops instead of throwing.
        if (adPresenter != null) {
            adPresenter.attach(this, adContainer);
        }
    }

    /**
     * Asks the presenter to release the current ad.
     * Called when hiding the ad or destroying the view.
     */
    void releaseAd() {
        if (adPresenter != null) {
            adPresenter.release(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        final View root = inflater.inflate(LayoutIds.adDisplayFragment, container, false);
        // adContainer stays null until this line runs, so attachAd called before onCreateView
        // hands the presenter a null container.
        adContainer = root.findViewById(ViewIds.adContainer);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Observation starts here because the view lifecycle owner exists only once onCreateView
        // has returned a view.
        super.onViewCreated(view, savedInstanceState);
        // Observe changes to ad visibility and react accordingly
        adController.observeAd(this);
    }

    @Override
    public void onDestroyView() {
        // Ensure the ad is fully released when the view is torn down
        releaseAd();
        // The ad is released before super.onDestroyView, while the view still exists.
        super.onDestroyView();
    }
}
