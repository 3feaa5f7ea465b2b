/*
 * Passing the layout id to the Fragment constructor lets the default onCreateView inflate it, so
 * no view code is needed here.
 */
package features;

import androidx.fragment.app.Fragment;

import com.dorsanor.btfirewall.trial.R;

/**
 * The main screen's feature card: a short text and the button that opens the BlueBorne check.
 */
public class FeatureCardFragment extends Fragment {
    public FeatureCardFragment() {
        super(R.layout.fragment_feature_card);
    }
}
