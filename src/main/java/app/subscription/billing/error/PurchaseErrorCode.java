/*
 * Maps integer billing response codes to named errors, with each constant carrying its code.
 * fromCode does the reverse lookup by a linear scan of values().
 */
package app.subscription.billing.error;

import com.android.billingclient.api.BillingClient;

/**
 * Why a billing call failed: the Play Billing response codes, plus CLIENT_NOT_INITIALIZED for a
 * call made before the billing client exists.
 */
public enum PurchaseErrorCode {
    /**
     * -100 matches none of the BillingResponseCode values below, so fromCode(-100) can only yield
     * CLIENT_NOT_INITIALIZED.
     */
    CLIENT_NOT_INITIALIZED(-100),
    SERVICE_TIMEOUT(BillingClient.BillingResponseCode.SERVICE_TIMEOUT),
    FEATURE_NOT_SUPPORTED(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED),
    SERVICE_DISCONNECTED(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED),
    USER_CANCELED(BillingClient.BillingResponseCode.USER_CANCELED),
    SERVICE_UNAVAILABLE(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE),
    BILLING_UNAVAILABLE(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE),
    ITEM_UNAVAILABLE(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE),
    DEVELOPER_ERROR(BillingClient.BillingResponseCode.DEVELOPER_ERROR),
    ERROR(BillingClient.BillingResponseCode.ERROR),
    ITEM_ALREADY_OWNED(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED),
    ITEM_NOT_OWNED(BillingClient.BillingResponseCode.ITEM_NOT_OWNED),
    NETWORK_ERROR(BillingClient.BillingResponseCode.NETWORK_ERROR);

    private final int code;

    PurchaseErrorCode(int code) {
        this.code = code;
    }

    /** The error for a billing response code, or null for OK and codes that name no error. */
    public static PurchaseErrorCode fromCode(int code) {
        // Example: fromCode(BillingResponseCode.USER_CANCELED) returns USER_CANCELED, while
        // fromCode(BillingResponseCode.OK) matches nothing and returns null. A switch on the
        // result therefore needs a null check first, since switching on a null enum throws
        // NullPointerException.
        for (PurchaseErrorCode value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
