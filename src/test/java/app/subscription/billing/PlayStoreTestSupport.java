/*
 * Builds the billing setup the tests expect by chaining calls on the installed PlayStore, and
 * returns it for further changes.
 */
package app.subscription.billing;

import android.app.Application;

import org.json.JSONException;

import playstore.PlayStore;

/** Installs the Play Store stand-in with the app's subscription and its two plans, unpaid. */
public final class PlayStoreTestSupport {

    public static final String PRODUCT = "subscription_btfirewall_app";

    private PlayStoreTestSupport() {
    }

    public static PlayStore installWithTheAppsPlans(Application app) throws JSONException {
        // Both plans are keyed by PRODUCT. Their periods are ISO 8601 durations: P1M is one month
        // and P1Y is one year.
        return PlayStore.install(app)
                .addSubscription(PRODUCT, "Bluetooth Firewall", "Every switch of the firewall, no ads")
                .addPlan(PRODUCT, "monthly", "P1M", 1_990_000, "USD")
                .addPlan(PRODUCT, "yearly", "P1Y", 14_990_000, "USD");
    }
}
