/*
 * Casts its argument to Benefit, hands it to BenefitsFragment.handleBenefitSelected and returns
 * that result; any other argument type fails the cast.
 */
package benefits;

import com.dorsanor.subscription.benefits.model.Benefit;
import com.dorsanor.subscription.benefits.ui.BenefitsFragment;

import kotlin.jvm.functions.Function1;

public final class BenefitSelectionHandler implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return BenefitsFragment.handleBenefitSelected((Benefit) obj);
    }
}
