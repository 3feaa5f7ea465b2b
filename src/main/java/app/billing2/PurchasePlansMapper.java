/*
 * Converts a Google Play Billing ProductDetailsResult into one PurchasePlansForSingleProduct per
 * product, each carrying that product's SubscriptionPlans. toPurchasePlans walks the products, and
 * buildSubscriptionPlans passes every offer through addPlan. addPlan keeps one offer per base plan
 * id in a LinkedHashMap. createPlan turns the kept offer and its pricing phases into a
 * SubscriptionPlan holding FruitPricingPhase entries. The mapper holds no state between calls.
 */
package app.billing2;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResult;
import com.dorsanor.subscription.plans.model.FruitPricingPhase;
import com.dorsanor.subscription.plans.model.PurchasePlansForSingleProduct;
import com.dorsanor.subscription.plans.model.SubscriptionPlan;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PurchasePlansMapper {

    /**
     * Plans come out in the order in which each base plan id was first seen, because LinkedHashMap
     * keeps a key's position when addPlan replaces its value. An empty offer list gives an empty
     * list.
     */
    private final List<SubscriptionPlan> buildSubscriptionPlans(String productId, List<ProductDetails.SubscriptionOfferDetails> offerDetailsList) {
        Map<String, SubscriptionPlan> plansByBasePlanId = new LinkedHashMap<>();
        Iterator<ProductDetails.SubscriptionOfferDetails> it = offerDetailsList.iterator();
        while (it.hasNext()) {
            addPlan(productId, plansByBasePlanId, it.next());
        }
        return CollectionsKt.toList(plansByBasePlanId.values());
    }

    /**
     * Each Play pricing phase becomes a FruitPricingPhase with the same micros, formatted price,
     * cycle count and period. For phases of 0 micros and then 4990000 micros with infinite
     * recurrence, the first is a free trial and not auto-renew, the second is auto-renew, and the
     * plan's hasFreeTrial ends true.
     */
    private final SubscriptionPlan createPlan(ProductDetails.SubscriptionOfferDetails offer, String productId) {
        Iterable<ProductDetails.PricingPhase> pricingPhaseList = offer.getPricingPhases().getPricingPhaseList();
        Intrinsics.checkNotNullExpressionValue(pricingPhaseList, "getPricingPhaseList(...)");
        List<FruitPricingPhase> pricingPhases = new ArrayList<>();
        for (ProductDetails.PricingPhase pricingPhase : pricingPhaseList) {
            boolean freeTrial = false;
            // The infinite recurring mode is mapped to auto-renew.
            boolean autoRenew = pricingPhase.getRecurrenceMode() == ProductDetails.RecurrenceMode.INFINITE_RECURRING;
            // The free-trial flag depends only on a zero price, so a free phase with infinite
            // recurrence has both flags set.
            if (pricingPhase.getPriceAmountMicros() == 0) {
                freeTrial = true;
            }
            long priceAmountMicros = pricingPhase.getPriceAmountMicros();
            String formattedPrice = pricingPhase.getFormattedPrice();
            Intrinsics.checkNotNullExpressionValue(formattedPrice, "getFormattedPrice(...)");
            pricingPhases.add(new FruitPricingPhase(priceAmountMicros, formattedPrice, pricingPhase.getBillingCycleCount(), pricingPhase.getBillingPeriod(), autoRenew, freeTrial));
        }
        // Becomes true at the first free-trial phase, where the scan stops. With no phases it
        // stays false.
        boolean hasFreeTrial = false;
        if (!pricingPhases.isEmpty()) {
            Iterator<FruitPricingPhase> it = pricingPhases.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (it.next().isFreeTrial()) {
                    hasFreeTrial = true;
                    break;
                }
            }
        }
        String basePlanId = offer.getBasePlanId();
        Intrinsics.checkNotNullExpressionValue(basePlanId, "getBasePlanId(...)");
        String token = offer.getOfferToken();
        Intrinsics.checkNotNullExpressionValue(token, "getOfferToken(...)");
        List<String> offerTags = offer.getOfferTags();
        Intrinsics.checkNotNullExpressionValue(offerTags, "getOfferTags(...)");
        // The third argument is the fixed text Placeholder and the fifth is a new empty list,
        // whatever the offer holds.
        return new SubscriptionPlan(productId, basePlanId, "Placeholder", pricingPhases, new ArrayList<String>(), token, offerTags, hasFreeTrial);
    }

    // Keeps, per base plan, the offer with the most pricing phases
    private final void addPlan(String productId, Map<String, SubscriptionPlan> map, ProductDetails.SubscriptionOfferDetails offer) {
        SubscriptionPlan existing = map.get(offer.getBasePlanId());
        if (existing == null) {
            map.put(offer.getBasePlanId(), createPlan(offer, productId));
        } else if (existing.getPricingPhases().size() < offer.getPricingPhases().getPricingPhaseList().size()) {
            map.put(offer.getBasePlanId(), createPlan(offer, productId));
        }
    }

    /**
     * Products keep their order from the result. A null product list gives an empty result. A
     * product with null subscription offer details still gets an entry, with an empty plan list.
     */
    public final List<PurchasePlansForSingleProduct> toPurchasePlans(ProductDetailsResult productDetailsResult) {
        Intrinsics.checkNotNullParameter(productDetailsResult, "productDetailsResult");
        List<PurchasePlansForSingleProduct> purchasePlans = new ArrayList<>();
        Iterable<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
        if (productDetailsList != null) {
            for (ProductDetails it : productDetailsList) {
                // planList first holds the offer details and is then overwritten with the built
                // plans, so its raw type covers both uses.
                List planList = it.getSubscriptionOfferDetails();
                if (planList != null) {
                    String productId = it.getProductId();
                    Intrinsics.checkNotNullExpressionValue(productId, "getProductId(...)");
                    planList = buildSubscriptionPlans(productId, planList);
                }
                if (planList == null) {
                    planList = new ArrayList<SubscriptionPlan>();
                }
                String productId2 = it.getProductId();
                Intrinsics.checkNotNullExpressionValue(productId2, "getProductId(...)");
                String productName = it.getName();
                Intrinsics.checkNotNullExpressionValue(productName, "getName(...)");
                String title = it.getTitle();
                Intrinsics.checkNotNullExpressionValue(title, "getTitle(...)");
                String description = it.getDescription();
                Intrinsics.checkNotNullExpressionValue(description, "getDescription(...)");
                purchasePlans.add(new PurchasePlansForSingleProduct(productId2, productName, title, description, planList));
            }
        }
        return purchasePlans;
    }
}
