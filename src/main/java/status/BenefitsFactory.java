/*
 * Builds a new Benefits on each call from a fresh list of three entries, kept in the order they
 * are added, under the intro string.
 */
package status;

import com.dorsanor.btfirewall.trial.R;
import com.dorsanor.subscription.benefits.model.Benefit;
import com.dorsanor.subscription.benefits.model.Benefits;

import java.util.ArrayList;
import java.util.List;

/**
 * The benefits panel of the subscriptions screen: an intro line and what a subscription gives.
 */
public class BenefitsFactory {

    public Benefits create() {
        List<Benefit> benefits = new ArrayList<>();
        // Each Benefit holds one string resource id, so adding a line here means adding a string
        // to R.
        benefits.add(new Benefit(R.string.benefit_firewall));
        benefits.add(new Benefit(R.string.benefit_strict_mode));
        benefits.add(new Benefit(R.string.benefit_no_ads));
        return new Benefits(R.string.benefits_intro, benefits);
    }
}
