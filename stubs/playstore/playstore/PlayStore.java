package playstore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the Play Store's billing service (com.android.vending, IInAppBillingService), which
 * the real Play Billing library binds to and which Robolectric lacks. It installs itself through
 * Robolectric's shadows and answers only the calls the app's billing paths send: billing is
 * supported, the products are those its caller puts in, no purchase is owned, and every purchase
 * attempt ends with "item unavailable". Only a test's own call to addOwnedPurchase gives it one.
 */
public final class PlayStore extends Binder {

    private static final ComponentName SERVICE =
            new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
    private static final String BIND = "com.android.vending.billing.InAppBillingService.BIND";
    private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    private final Map<String, JSONObject> products = new LinkedHashMap<>();
    private final ArrayList<String> ownedProducts = new ArrayList<>();

    /** Registers a new store as the billing service that binding to com.android.vending reaches. */
    public static PlayStore install(Application application) {
        PlayStore store = new PlayStore();
        shadowOf(application.getPackageManager()).addServiceIfNotPresent(SERVICE);
        shadowOf(application.getPackageManager()).addIntentFilterForService(SERVICE, new IntentFilter(BIND));
        Intent bind = new Intent(BIND).setPackage(SERVICE.getPackageName()).setComponent(SERVICE);
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(bind, SERVICE, store);
        return store;
    }

    /** Adds a subscription product to the catalogue. */
    public PlayStore addSubscription(String productId, String name, String description) throws JSONException {
        products.put(productId, new JSONObject().put("productId", productId).put("type", "subs")
                .put("title", name).put("name", name).put("description", description)
                .put("skuDetailsToken", "token-" + productId).put("subscriptionOfferDetails", new JSONArray()));
        return this;
    }

    /** Adds a base plan, renewing every billingPeriod (ISO 8601, e.g. P1M) at the price, to a product. */
    public PlayStore addPlan(String productId, String basePlanId, String billingPeriod, long priceMicros,
                             String currency) throws JSONException {
        // Always formatted for the US locale, unlike the store, which formats for the user's.
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        format.setCurrency(Currency.getInstance(currency));
        JSONObject phase = new JSONObject().put("billingPeriod", billingPeriod).put("priceAmountMicros", priceMicros)
                .put("formattedPrice", format.format(priceMicros / 1e6)).put("priceCurrencyCode", currency)
                .put("recurrenceMode", 1).put("billingCycleCount", 0);
        products.get(productId).getJSONArray("subscriptionOfferDetails").put(new JSONObject()
                .put("basePlanId", basePlanId).put("offerIdToken", productId + "/" + basePlanId)
                .put("offerTags", new JSONArray()).put("pricingPhases", new JSONArray().put(phase)));
        return this;
    }

    /** For tests only: the user owns an acknowledged subscription to the product. */
    public void addOwnedPurchase(String productId) {
        ownedProducts.add(productId);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        try {
            return answer(code, data, reply);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean answer(int code, Parcel data, Parcel reply) throws JSONException {
        if (code != 1 && code != 8 && code != 11 && code != 901) {
            return false;
        }
        data.enforceInterface(DESCRIPTOR);
        data.readInt(); // API version
        String packageName = data.readString();
        reply.writeNoException();
        if (code == 1) { // isBillingSupported(type)
            reply.writeInt(0);
            return true;
        }
        Bundle answer = new Bundle();
        if (code == 8) { // getBuyIntentExtraParams(sku, type, payload, extras)
            // Every product is refused and no buy intent is given, unlike the store, which returns
            // one for a product it sells.
            answer.putInt("RESPONSE_CODE", 4);
            answer.putString("DEBUG_MESSAGE", "This store sells nothing: " + data.readString() + " is unavailable.");
        } else if (code == 11) { // getPurchasesExtraParams(type, continuation token, extras)
            ArrayList<String> items = new ArrayList<>();
            ArrayList<String> purchases = new ArrayList<>();
            ArrayList<String> signatures = new ArrayList<>();
            for (String id : "subs".equals(data.readString()) ? ownedProducts : new ArrayList<String>()) {
                items.add(id);
                // Purchase time is always 0, and each purchase is acknowledged and renewing,
                // unlike the store, which reports the real state.
                purchases.add(new JSONObject().put("orderId", "order-" + id).put("packageName", packageName)
                        .put("productId", id).put("purchaseTime", 0).put("purchaseState", 0)
                        .put("purchaseToken", "purchase-" + id).put("acknowledged", true).put("autoRenewing", true)
                        .toString());
                // Signatures are empty, unlike the store, which signs each purchase's data.
                signatures.add("");
            }
            answer.putInt("RESPONSE_CODE", 0);
            answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
            answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", purchases);
            answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        } else { // getSkuDetailsExtraParams(type, ITEM_ID_LIST, extras)
            data.readString();
            data.readInt(); // the bundle follows
            Bundle request = Bundle.CREATOR.createFromParcel(data);
            ArrayList<String> details = new ArrayList<>();
            for (String id : request.getStringArrayList("ITEM_ID_LIST")) {
                if (products.containsKey(id)) {
                    details.add(products.get(id).toString());
                }
            }
            answer.putInt("RESPONSE_CODE", 0);
            answer.putStringArrayList("DETAILS_LIST", details);
        }
        reply.writeInt(1);
        answer.writeToParcel(reply, 0);
        return true;
    }
}
