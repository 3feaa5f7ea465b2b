/*
 * Wraps the Play Billing client in one object whose state lives in the companion object, so every
 * SubscriptionManager instance shares one BillingClient, the connection flags, the registered
 * listener and the product-details cache. connectToBilling must run first: it builds the client
 * with a purchases-updated callback and starts the connection. getPurchasePlansForProduct fills
 * the details cache that launchPurchaseFlow reads, so plans must be fetched before a flow can
 * launch. Purchase updates from Play go through processPurchaseResponse on the IO scope and reach
 * the registered PurchaseListener once per product id. disconnect drops the client, so the next
 * connect builds a fresh one.
 */
package app.subscription.billing

import android.app.Activity
import android.content.Context
import android.util.Log
import app.billing2.PurchasePlansMapper
import app.subscription.billing.error.PurchaseErrorCode
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.dorsanor.subscription.plans.model.PurchasePlansForSingleProduct
import com.dorsanor.subscription.plans.model.SubscriptionPlan
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Thin facade over the Google Play Billing client.
 *
 * Responsibilities:
 * - Lazily initialise (and cache) a [BillingClient] instance.
 * - Connect to / disconnect from Google Play.
 * - Expose [checkIfSubscriptionOwnedByUser] for client-side ownership checks.
 * - Fetch available [PurchasePlansForSingleProduct] details for a given product id.
 * - Launch the Google Play purchase flow via [launchPurchaseFlow].
 * - Dispatch [PurchasesUpdatedListener] callbacks to the registered [PurchaseListener].
 *
 * Note: the [checkIfSubscriptionOwnedByUser] method queries Google Play directly.
 */
internal class SubscriptionManager(
) {
    /** Scope on the IO dispatcher; used for all coroutine launches. */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Everything here is static, so it outlives any single SubscriptionManager; two instances see
     * the same client, flags and cache, and none of these fields is synchronized.
     */
    companion object {
        /** Singleton BillingClient instance shared across the process lifetime. */
        private var billingClient: BillingClient? = null

        /** Guard to prevent concurrent [connectToBilling] calls. */
        private var connecting: Boolean = false

        /** Tracks whether Google Play has successfully connected in the current process. */
        private var connected: Boolean = false

        /** The single purchase-event listener registered via [setPurchaseListener]. */
        private var purchaseListener: PurchaseListener? = null

        /**
         * Process-lifetime cache of [ProductDetails] keyed by product id.
         * Populated in [queryProductDetails] and consumed in [launchPurchaseFlow].
         */
        private val productDetailsCache: MutableMap<String, ProductDetails> = mutableMapOf()

        /**
         * Synchronously return the [BillingClient] singleton.
         *
         * @throws IllegalStateException if [connectToBilling] has not yet been called.
         */
        fun getBillingClient() =
            billingClient ?: throw IllegalStateException("BillingClient is not initialized. Call initializeBillingClient() first.")

        /** Returns the currently registered [PurchaseListener], or null if none has been set. */
        @JvmStatic
        fun getPurchaseListener() = purchaseListener

        /**
         * Create (or reuse) the [BillingClient] bound to the given [context] and
         * [PurchasesUpdatedListener].  Subsequent calls with a different listener are
         * silently ignored — the first one wins.
         */
        fun initializeBillingClient2(
            context: Context,
            purchasesUpdatedListener: PurchasesUpdatedListener
        ) {
            // The null check makes this build the client once per lifetime of billingClient; after
            // disconnect sets it back to null, the next connectToBilling builds a new client with
            // its own listener.
            if (billingClient == null)
                billingClient = BillingClient.newBuilder(context)
                    .setListener(purchasesUpdatedListener)
                    .enablePendingPurchases(
                        PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
                    )
                    .build()
        }

        /**
         * Register the [callback] listener.  Overwrites any previously registered listener.
         */
        @JvmStatic
        fun setPurchaseListener(callback: PurchaseListener?) {
            // Purchase updates read this field when each update arrives, not when the client was
            // built, so replacing or clearing it redirects or silences later updates without
            // rebuilding the client.
            this.purchaseListener = callback
        }
    }

    // ------------------------------------------------------------------ //
    //  PurchaseUpdatedListener: dispatches updates to purchaseListener    //
    // ------------------------------------------------------------------ //

    /**
     * Evaluates [billingResult] and dispatches each [Purchase] to the appropriate
     * [PurchaseListener] method.  If the billing result is non-OK, maps the response code to a
     * [PurchaseErrorCode] and calls [PurchaseListener.onPurchaseFailed].
     *
     * Per-purchase callbacks are dispatched on the Main dispatcher.
     */
    private suspend fun processPurchaseResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        // A non-OK result carries no usable purchases, so a single failure is reported with an
        // empty product id instead of one call per product; this branch runs on the IO scope, not
        // on Main.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            purchaseListener?.let {
                // fromCode may return null for a response code it does not map, in which case the
                // generic ERROR code is reported.
                val errorCode = PurchaseErrorCode.fromCode(billingResult.responseCode) ?: PurchaseErrorCode.ERROR
                it.onPurchaseFailed(
                    productId = "",
                    errorCode,
                    "Billing response code = ${billingResult.responseCode}"
                )
            }
        } else {
            // Only the success path switches to Main, so PurchaseListener's success-side callbacks
            // run on the main thread.
            withContext(Dispatchers.Main) {
                for (purchase in purchases) {
                    // A single Purchase may include multiple product ids.
                    for (productId in purchase.products) {
                        // A purchase holding two product ids produces two dispatches with the same
                        // purchase token, one per id.
                        dispatchPurchase(productId, purchase)
                    }
                }
            }
        }
    }

    /**
     * Maps [purchase]'s current state to the correct [PurchaseListener] call-back.
     *
     * - [Purchase.PurchaseState.PURCHASED]:
     *   - If already acknowledged → [PurchaseListener.onPurchaseAcknowledged].
     *   - Otherwise → [PurchaseListener.onPurchaseNeedsAcknowledgement] (caller must acknowledge).
     * - [Purchase.PurchaseState.PENDING] → [PurchaseListener.onPurchasePending].
     * - [Purchase.PurchaseState.UNSPECIFIED_STATE] → [PurchaseListener.onPurchaseUnknown].
     * - Any other state is ignored.
     */
    private fun dispatchPurchase(productId: String, purchase: Purchase) {
        purchaseListener?.let {
            // With a null listener the whole when is skipped and the update is dropped; states
            // other than the three matched here produce no callback.
            when (purchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED ->
                    if (purchase.isAcknowledged) {
                        it.onPurchaseAcknowledged(productId)
                    } else {
                        it.onPurchaseNeedsAcknowledgement(productId, purchase.purchaseToken)
                    }

                Purchase.PurchaseState.PENDING -> it.onPurchasePending(productId)
                Purchase.PurchaseState.UNSPECIFIED_STATE -> it.onPurchaseUnknown(productId)
                else -> {}
            }
        }
    }

    // ------------------------------------------------------------------ //
    //  Acknowledge a purchase so that Google Play doesn't refund it       //
    // ------------------------------------------------------------------ //

    /**
     * Acknowledge [purchaseToken] with Google Play to prevent an automatic refund.
     * This is a necessary follow-up to [PurchaseListener.onPurchaseNeedsAcknowledgement].
     *
     * @param onSuccess   Called on the Main dispatcher when Google Play confirms acknowledgement.
     * @param onError     Called with a human-readable error string.
     */
    fun acknowledgePurchase(
        purchaseToken: String,
        onSuccess: () -> Unit,
        onError: (error: String) -> Unit
    ) {
        // A missing client is reported synchronously on the caller's thread and nothing is
        // launched.
        val billingClient = try {
            getBillingClient()
        } catch (e: IllegalStateException) {
            return onError("Unable to get billing client")
        }

        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()

        // The suspend acknowledge call runs on the IO scope, so this method returns before Play
        // answers.
        scope.launch {
            val result = billingClient.acknowledgePurchase(acknowledgePurchaseParams)
            // Both outcome callbacks are switched to Main, unlike the early error above, which
            // runs on the caller's thread.
            withContext(Dispatchers.Main) {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    onSuccess()
                } else {
                    onError("Error while acknowledging purchase: ${result.debugMessage}")
                }
            }
        }
    }

    // ------------------------------------------------------------------ //
    //  checkIfSubscriptionOwnedByUser                                     //
    // ------------------------------------------------------------------ //

    /**
     * Client-side helper that queries Google Play for any active subscription that contains
     * [productId] and notifies [purchaseListener] accordingly.
     *
     * Expected call-back paths:
     * - Query result not OK → no call-back.
     * - No purchase found → [PurchaseListener.onPurchaseNotFound]
     * - Purchase found but `PENDING`, `PURCHASED & acknowledged`, or `PURCHASED & not acknowledged`
     *   → the respective [PurchaseListener] method.
     */
    fun checkIfSubscriptionOwnedByUser(productId: String, purchaseListener: PurchaseListener) {
        val billingClient = try {
            getBillingClient()
        } catch (e: IllegalStateException) {
            return purchaseListener.onPurchaseFailed(
                productId = productId,
                errorCode = PurchaseErrorCode.CLIENT_NOT_INITIALIZED,
                debugMessage = e.message ?: "Unable to get billing client"
            )
        }

        // Only subscription purchases are queried, so a one-time product with the same id is never
        // found here.
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()

        scope.launch {
            // The query result is destructured into its BillingResult and the purchase list; the
            // first name holds the whole BillingResult, which is why the code reads
            // responseCode.responseCode.
            val (responseCode, foundPurchases) = billingClient.queryPurchasesAsync(queryPurchasesParams)
            if (responseCode.responseCode == BillingClient.BillingResponseCode.OK) {
                // Only the first purchase listing productId is considered; for example, if two
                // returned purchases both contain it, the second is never reported.
                val purchase =
                    foundPurchases.firstOrNull { purchase -> purchase.products.contains(productId) }

                withContext(Dispatchers.Main) {
                    // These callbacks go to the listener passed in, not to the registered
                    // purchaseListener, which this parameter shadows; a non-OK query leaves the if
                    // false and calls nothing.
                    when {
                        purchase == null -> purchaseListener.onPurchaseNotFound(productId)
                        purchase.purchaseState == Purchase.PurchaseState.PURCHASED -> {
                            if (purchase.isAcknowledged) {
                                purchaseListener.onPurchaseAcknowledged(productId)
                            } else {
                                purchaseListener.onPurchaseNeedsAcknowledgement(
                                    productId,
                                    purchase.purchaseToken
                                )
                            }
                        }

                        purchase.purchaseState == Purchase.PurchaseState.PENDING ->
                            purchaseListener.onPurchasePending(productId)

                        else -> purchaseListener.onPurchaseUnknown(productId)
                    }
                }
            }
        }
    }

    // ------------------------------------------------------------------ //
    //  Connect / Disconnect                                               //
    // ------------------------------------------------------------------ //

    /**
     * Start a connection to Google Play (or reuse an existing one) and invoke the appropriate
     * callback when the connection state changes.
     *
     * A duplicate concurrent call is guarded by the [connecting] flag: only one connection
     * attempt runs at a time; extra calls invoke [onConnecting] immediately.
     *
     * @param onConnected   Called when Google Play setup completes successfully
     *                      (`responseCode == BillingClient.BillingResponseCode.OK`).
     * @param onConnecting  Called immediately if a connection attempt is already in-flight.
     * @param onError       Called with a typed [PurchaseErrorCode] for a failed Google
     *                      Play connection.
     */
    fun connectToBilling(
        context: Context,
        onConnected: () -> Unit,
        onConnecting: () -> Unit,
        onError: (errorCode: PurchaseErrorCode) -> Unit
    ) {
        // An already-ready client answers at once without touching the connecting flag or
        // rebuilding the listener.
        if (isBillingClientReady()) {
            onConnected()
            return
        }
        // A second call while a connection is in flight gets onConnecting instead of starting
        // another startConnection.
        if (connecting) {
            logWarning("Already trying to connect to billing. ignoring second call")
            onConnecting()
            return
        }
        // Set before the client is built so that any call arriving from here on takes the
        // onConnecting path; it is cleared in onBillingSetupFinished or in disconnect.
        connecting = true
        // Purchase updates arrive on the Google Play SDK thread and are processed on [scope].
        val localPurchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
            if (purchases != null) {
                // A null purchase list is replaced by an empty one, so processPurchaseResponse
                // always gets a list; with OK and no purchases nothing is dispatched.
                scope.launch {
                    processPurchaseResponse(billingResult, purchases)
                }
            } else {
                scope.launch {
                    processPurchaseResponse(billingResult, ArrayList())
                }
            }
        }
        // If a client already exists, this listener is discarded and updates keep flowing through
        // the listener the existing client was built with.
        initializeBillingClient2(
            context,
            localPurchasesUpdatedListener,
        )
        val billingClient = try {
            getBillingClient()
        } catch (e: IllegalStateException) {
            return onError(PurchaseErrorCode.CLIENT_NOT_INITIALIZED)
        }

        // startConnection is asynchronous; the result comes back through onBillingSetupFinished,
        // and the callbacks passed to this method are invoked from there.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Cleared for every outcome, so a failed setup lets the next connectToBilling try
                // again.
                connecting = false
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        connected = true
                        onConnected()
                    }

                    // Only these five codes reach onError; any other non-OK code falls to the
                    // empty branch, clears connecting and invokes none of the three callbacks.
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
                    BillingClient.BillingResponseCode.ERROR,
                    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                    BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
                    BillingClient.BillingResponseCode.NETWORK_ERROR ,
                        -> onError(
                        PurchaseErrorCode.fromCode(billingResult.responseCode)
                            ?: PurchaseErrorCode.ERROR
                    )
                    else -> {}
                }
            }

            // Only the connected flag changes; no callback is fired and no reconnect is started,
            // so isBillingClientReady then reports the client's own isReady value.
            override fun onBillingServiceDisconnected() {
                connected = false
            }
        })
    }
    /**
     * Safe to call with no client, since the null-safe call skips endConnection; after this,
     * getBillingClient throws until connectToBilling runs again.
     */
    fun disconnect() {
        billingClient?.endConnection()
        // Clearing the reference makes isBillingClientReady return false and lets
        // initializeBillingClient2 build a new client on the next connect.
        billingClient = null
        // A connection ended here never reports back: without this reset, later connects are ignored.
        connecting = false
        connected = false
    }

    // ------------------------------------------------------------------ //
    //  Product details / purchase plans                                   //
    // ------------------------------------------------------------------ //

    /**
     * Query Google Play for [PurchasePlansForSingleProduct] for [productId].
     *
     * On success, populates the [productDetailsCache] and calls
     * [onAvailablePurchasePlansReceived] with the first available plan (or null if the product
     * is not found / has no offers).  Errors are surfaced via [onError].
     */
    fun getPurchasePlansForProduct(
        productId: String,
        onError: (error: PurchaseErrorCode) -> Unit,
        onAvailablePurchasePlansReceived: (purchasePlans: PurchasePlansForSingleProduct?) -> Unit
    ) {
        // A missing client is reported synchronously with CLIENT_NOT_INITIALIZED, and no query is
        // launched.
        val billingClient = try {
            getBillingClient()
        } catch (e: IllegalStateException) {
            return onError(PurchaseErrorCode.CLIENT_NOT_INITIALIZED)
        }

        // The query and both callbacks run on the IO scope, so onError and
        // onAvailablePurchasePlansReceived are not invoked on the main thread.
        scope.launch {
            queryProductDetails(billingClient, productId, onError, onAvailablePurchasePlansReceived)
        }
    }

    /**
     * Suspend helper that calls [BillingClient.queryProductDetails] for [productId].
     *
     * Stores every returned [ProductDetails] in [productDetailsCache] (keyed by product id)
     * so that [launchPurchaseFlow] can use them.
     *
     * @param onError               Invoked with a [PurchaseErrorCode] for non-OK billing results.
     * @param onAvailablePurchasePlansReceived  Invoked with the first available plan, or null.
     */
    private suspend fun queryProductDetails(
        billingClient: BillingClient,
        productId: String,
        onError: (error: PurchaseErrorCode) -> Unit,
        onAvailablePurchasePlansReceived: (purchasePlans: PurchasePlansForSingleProduct?) -> Unit
    ) {
        // Exactly one subscription product is requested per call.
        val productList = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )

        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
        queryProductDetailsParams.setProductList(productList)

        // scope already runs on Dispatchers.IO, so this withContext does not change threads here.
        val productDetailsResult = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(queryProductDetailsParams.build())
        }

        // On a non-OK result the cache is left untouched and the plan callback is not invoked; an
        // unmapped code falls back to ERROR.
        if (productDetailsResult.billingResult.responseCode
            != BillingClient.BillingResponseCode.OK
        ) {
            return onError(PurchaseErrorCode.fromCode(
                productDetailsResult.billingResult.responseCode
            ) ?: PurchaseErrorCode.ERROR)
        }


        // Entries are keyed by the id Google Play returns and overwrite earlier ones, so a
        // re-query refreshes the cached details; a null list leaves the cache as it was.
        productDetailsResult.productDetailsList?.forEach { productDetails ->
            productDetailsCache[productDetails.productId] = productDetails
        }

        // The mapper receives the whole result, not only the cached details.
        val purchasePlans = PurchasePlansMapper()
            .toPurchasePlans(productDetailsResult)

        // Only the first mapped plan set is passed on; for example, if the mapper returns two
        // entries, the second is dropped, and an empty result is delivered as null.
        if (purchasePlans.isNotEmpty()) {
            onAvailablePurchasePlansReceived(purchasePlans[0])
        } else {
            onAvailablePurchasePlansReceived(null)
        }
    }

    /**
     * A null client counts as not ready, and so does a client whose connection has dropped.
     */
    fun isBillingClientReady(): Boolean =
        billingClient?.isReady == true



    // ------------------------------------------------------------------ //
    //  Launch purchase flow                                               //
    // ------------------------------------------------------------------ //

    /**
     * Launch the Google Play purchase UI for [subscriptionPlan].
     *
     * The [BillingFlowParams] are constructed using the cached [ProductDetails] for
     * [SubscriptionPlan.productId] and the offer token from [subscriptionPlan.offerToken].
     *
     * The [purchaseResListener] is notified with the [BillingResult] after the flow is launched.
     * If the billing client cannot be obtained the listener receives a
     * [BillingClient.BillingResponseCode.ERROR] result instead.
     */
    fun launchPurchaseFlow(
        activity: Activity,
        subscriptionPlan: SubscriptionPlan,
        purchaseResListener: PurchaseResultListener
    ) {
        // Unlike the other entry points, a missing client is reported as a synthetic BillingResult
        // with the ERROR code, so callers handle it like any Play response.
        val billingClient = try {
            getBillingClient()
        } catch (e: IllegalStateException) {
            val debugMessage = "Unable to create billing client"
            return purchaseResListener.onPurchaseResult(
                subscriptionPlan.productId,
                BillingResult.newBuilder()
                    .setResponseCode(BillingClient.BillingResponseCode.ERROR)
                    .setDebugMessage(debugMessage)
                    .build()
            )
        }

        // Requires that getPurchasePlansForProduct has already cached details for this product id;
        // with no cached entry the let block is skipped and purchaseResListener is not called.
        productDetailsCache[subscriptionPlan.productId]?.let { productDetails ->
            // Propose to subscribe with the selected offer token
            val productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(subscriptionPlan.offerToken)
                    .build()
            )

            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()

            // The returned result only says whether the flow UI could be launched; the purchase
            // outcome arrives later through the client's purchases-updated listener.
            val billingFlowResponse = billingClient.launchBillingFlow(activity, billingFlowParams)
            purchaseResListener.onPurchaseResult(
                subscriptionPlan.productId,
                billingFlowResponse
            )
        }
    }

    /**
     * All warnings from this class go to the Android log under this fixed tag.
     */
    private fun logWarning(s: String) {
        Log.w("YAY", s)
    }

    /**
     * Typed call-backs for Google Play purchase lifecycle events.
     */
    interface PurchaseListener {
        /**
         * Called with an empty productId when a purchase update fails, because that failure is not
         * tied to a product.
         */
        fun onPurchaseFailed(
            productId: String,
            errorCode: PurchaseErrorCode,
            debugMessage: String
        )

        /**
         * Reached only from checkIfSubscriptionOwnedByUser, when the subscription query succeeds
         * but no purchase lists the product id.
         */
        fun onPurchaseNotFound(productId: String)
        /**
         * The purchase is not yet paid, so neither acknowledged nor needs-acknowledgement is
         * reported for it.
         */
        fun onPurchasePending(productId: String)

        /** Purchase exists and has already been acknowledged — fully complete. */
        fun onPurchaseAcknowledged(productId: String)

        /**
         * Purchase exists but has not been acknowledged yet.
         * The caller should call [acknowledgePurchase] to prevent an automatic refund.
         */
        fun onPurchaseNeedsAcknowledgement(productId: String, purchaseToken: String)
        /**
         * Reached for the unspecified purchase state, and from checkIfSubscriptionOwnedByUser for
         * any state that is neither purchased nor pending.
         */
        fun onPurchaseUnknown(productId: String)
    }

    /**
     * Being a fun interface, it can be passed as a lambda to launchPurchaseFlow.
     */
    fun interface PurchaseResultListener {
        fun onPurchaseResult(
            productId: String,
            billingResult: BillingResult,
        )
    }

}
