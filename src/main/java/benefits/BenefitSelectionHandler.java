package benefits;

import com.dorsanor.subscription.benefits.model.Benefit;
import com.dorsanor.subscription.benefits.ui.BenefitsFragment;

import s8.l_2;

/**
 * Routes a selected Benefit to the BenefitsFragment bridge and returns whatever that bridge
 * returns.
 */
public final class BenefitSelectionHandler implements l_2 {
    @Override
    public final Object d(Object obj) {
        // An argument that is not a Benefit fails this cast with a ClassCastException.
        return BenefitsFragment.access$benefitClicked((Benefit) obj);
    }
}
