/*
 * Exposes Google Play subscription billing through BillingRepository: connection status, owned
 * subscription purchases, product details and the purchase flow. One BillingClient is built with a
 * single purchases-updated callback, which forwards each update to a list of listeners that
 * observePurchase registers while it is collected. getProductDetails requires a CONNECTED client
 * and stores the returned ProductDetails in the cache. observePurchase reads them back from that
 * cache, so details for a product must be fetched before a purchase of it is observed. Collecting
 * getBillingStatus starts the connection, and cancelling that collection ends it for every other
 * method too.
 */
package billing

import android.app.Activity
import cl.lorviria.subscriptions.core.shared.data.exceptions.BillingProviderException
import app.subscription.BillingProductDetailsDto
import app.subscription.BillingProductPurchaseDto
import app.subscriptions.BillingRepository
import app.subscriptions.mapping.toProductDetailsDto
import app.subscriptions.mapping.toPurchaseDto
import app.subscriptions.mapping.toPurchaseModel
import app.subscriptions.mapping.toResponseState
import billing2.BillingConnectionState
import billing2.PurchaseOutcome
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import result.Result
import timber.log.Timber

/**
 * Each public operation reports failures as Result.Failure or as a flow closed with an exception,
 * mostly BillingProviderException, rather than letting the billing callbacks throw.
 */
@Suppress("TooManyFunctions")
internal class GooglePlayBillingDataSource(
    private val billingProductsCacheProvider: BillingProductsCache,
    private val activity: Activity
) : BillingRepository {

    companion object {
        /**
         * Product type string sent with the owned-purchases query; the product details query uses
         * BillingClient.ProductType.SUBS instead.
         */
        private const val PRODUCT_TYPE_SUBS = "subs"
    }

    /**
     * Each collection of observePurchase adds one listener after launching the billing flow and
     * removes it when that flow closes.
     */
    private val purchaseUpdateListeners = mutableListOf<PurchasesUpdatedListener>()
    /**
     * The client accepts one listener at build time, so it delegates to onPurchasesUpdated, which
     * lets several observers share it.
     */
    private val billingClient = BillingClient.newBuilder(activity)
        .setListener { billingResult, purchases ->
            onPurchasesUpdated(billingResult, purchases)
        }
        .enablePendingPurchases()
        .build()

    private fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val responseCode = billingResult.responseCode
        val purchaseAmount = purchases?.size
        Timber.tag("StoreBilling").d("Billing client listener | Response code: $responseCode | Purchases: $purchaseAmount")
        // The same result and possibly null purchase list reach every registered listener; with
        // none registered, the update is only logged.
        purchaseUpdateListeners.forEach { it.onPurchasesUpdated(billingResult, purchases) }
    }

    override suspend fun getBillingStatus(): Flow<BillingConnectionState> = callbackFlow {
        val billingClient = billingClient
        val isConnected = billingClient.isConnected()
        if (isConnected) {
            Timber.tag("StoreBilling").i("Billing library was already started")
            trySend(BillingConnectionState.CONNECTED)
            return@callbackFlow
        } else {
            // A setup result of OK with a connected client emits CONNECTED; any other code closes
            // the flow with an exception carrying that response code, so the collector sees an
            // error rather than a state.
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    val responseCode = billingResult.responseCode
                    val currentState = billingClient.connectionState
                    Timber.tag("StoreBilling").i("Billing result. Code: $responseCode | Billing client state: $currentState")
                    if (responseCode == BillingResponseCode.OK && billingClient.isConnected()) {
                        trySend(BillingConnectionState.CONNECTED)
                    } else {
                        close(
                            BillingProviderException(
                                message = "Something wrong connecting to google billing",
                                details = mapOf(
                                    BillingProviderException.DetailKey.BILLING_RESPONSE_CODE to responseCode.toString()
                                )
                            )
                        )
                    }
                }

                // A disconnect emits DISCONNECTED but leaves the flow open, so a collector can
                // react to the transition without the flow ending.
                override fun onBillingServiceDisconnected() {
                    val currentState = billingClient.connectionState
                    Timber.tag("StoreBilling").i("onBillingServiceDisconnected | Billing client state: $currentState")
                    trySend(BillingConnectionState.DISCONNECTED)
                }
            })
        }
        // Runs when the collector cancels or the flow closes, ending the shared connection; the
        // Result of terminateConnection is ignored here.
        awaitClose {
            Timber.tag("StoreBilling").d("terminateBillingConnection to be invoked because of coroutine cancellation")
            terminateConnection()
        }
    }

    /**
     * Suspends until the queryPurchasesAsync callback resumes it with the mapped result.
     */
    override suspend fun getBillingProducts(): Result<List<BillingProductPurchaseDto>> =
        suspendCancellableCoroutine { continuation ->
            billingClient.queryPurchasesAsync(buildPurchasesParams()) { billingResult, purchases ->
                try {
                    // Mapping happens inside the try, so an exception while converting a purchase
                    // resumes with Failure instead of escaping the callback.
                    val purchaseDtos = purchases.map { it.toPurchaseDto() }
                    val result: Result<List<BillingProductPurchaseDto>> = if (billingResult.isOk()) {
                        Result.Success(purchaseDtos)
                    } else {
                        // A non-OK response yields Failure carrying the response code, even if the
                        // purchases mapped without error.
                        Result.Failure(BillingProviderException(billingResult.responseCode))
                    }
                    continuation.resume(result)
                } catch (e: Exception) {
                    continuation.resume(Result.Failure(e))
                }
            }
        }

    override suspend fun getProductDetails(
        productsIdList: List<String>
    ): Result<List<BillingProductDetailsDto>> {
        // No connection attempt is made here; a client in any state other than CONNECTED fails at
        // once, and the state is recorded in the exception details.
        if (billingClient.connectionState != BillingClient.ConnectionState.CONNECTED) {
            val connectionState = billingClient.connectionState
            return Result.Failure(
                BillingProviderException(
                    message = "Unable to provide product details because billing connection is not connected",
                    details = mapOf(
                        BillingProviderException.DetailKey.BILLING_CONNECTION_STATE to "{$connectionState}"
                    )
                )
            )
        }
        val products = buildProductParams(productsIdList)
        val queryParams = QueryProductDetailsParams
            .newBuilder()
            .setProductList(products)
            .build()
        // queryProductDetails is the suspending billing-ktx extension, run on the IO dispatcher.
        val result = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(queryParams)
        }
        val productDetailsList = result.productDetailsList
        // The response code is not inspected; a null details list is the only failure detected,
        // and it is reported with the requested ids.
        if (productDetailsList == null) {
            return Result.Failure(
                BillingProviderException(
                    message = "ProductDetails not found",
                    details = mapOf(BillingProviderException.DetailKey.SUBSCRIPTION_ID to productsIdList.toString())
                )
            )
        }
        // The raw ProductDetails are cached because buildFlowParams needs them later; mapNotNull
        // then drops any whose DTO mapping returns null, so the list returned can be shorter than
        // the one cached.
        billingProductsCacheProvider.cacheProducts(productDetailsList)
        return Result.Success(productDetailsList.mapNotNull { productDetails ->
            productDetails.toProductDetailsDto()
        })
    }

    override fun observePurchase(productId: String, userUuid: String): Flow<PurchaseOutcome> = callbackFlow {
        // Only products cached by an earlier getProductDetails call are found; a miss closes the
        // flow with the product id in the details.
        val productDetails = billingProductsCacheProvider.findProduct(productId)
        if (productDetails == null) {
            close(
                BillingProviderException(
                    message = "billing flow cannot be completed because subscription not found",
                    details = mapOf(
                        BillingProviderException.DetailKey.SUBSCRIPTION_ID to productId
                    )
                )
            )
            return@callbackFlow
        }
        // Built before the readiness check, so a product without an offer token fails the flow
        // with the exception thrown by buildFlowParams.
        val billingFlowParams: BillingFlowParams = buildFlowParams(productDetails, userUuid)
        if (!billingClient.isReady) {
            val exception = BillingProviderException(
                message = "billing flow could not be completed because billing client is not ready yet"
            )
            close(exception)
            return@callbackFlow
        }
        // launchBillingFlow is called on the main thread
        val billingResult = withContext(Dispatchers.Main) {
            billingClient.launchBillingFlow(activity, billingFlowParams)
        }
        // The launch result decides whether to wait. Success, Failure, Cancelled and ItemAlreadyOwned
        // are sent and end the flow at once. Only Idle is sent and continues to the listener that
        // waits for the purchase update.
        runCatching {
            // The launch result carries no purchase yet, so null is passed as the purchase model.
            PurchaseOutcome.toResponseState(billingResult, null)
        }.fold(
            onSuccess = { purchase ->
                if (purchase != PurchaseOutcome.Idle) {
                    if (purchase is PurchaseOutcome.Success || purchase is PurchaseOutcome.Failure ||
                        purchase == PurchaseOutcome.Cancelled || purchase == PurchaseOutcome.ItemAlreadyOwned
                    ) {
                        trySend(purchase)
                        close()
                    }
                    return@callbackFlow
                }
                trySend(purchase)
            },
            onFailure = {
                close(it)
                return@callbackFlow
            }
        )
        // Any purchases update from the client reaches this listener while it is registered, not
        // only one caused by this launch. The flow therefore emits at most Idle and then one final
        // outcome before closing.
        val listener = PurchasesUpdatedListener { updateResult, purchaseDetails ->
            val purchaseModel = runCatching {
                // Only the first purchase of the update is mapped; a mapping error is logged and
                // treated as a null purchase, so the outcome still comes from the update's result
                // code.
                purchaseDetails?.map {
                    it.toPurchaseModel()
                }?.firstOrNull()
            }.onFailure {
                Timber.tag("StoreBilling").e(it)
            }.getOrNull()
            runCatching {
                PurchaseOutcome.toResponseState(updateResult, purchaseModel)
            }.fold(
                onSuccess = { purchase ->
                    trySend(purchase)
                    close()
                },
                onFailure = {
                    close(it)
                }
            )
        }
        // Registered only after Idle was sent; awaitClose keeps the flow open until the listener
        // closes it or the collector cancels.
        purchaseUpdateListeners.add(listener)
        awaitClose {
            Timber.tag("StoreBilling").d("awaitClose triggered, removing listener")
            purchaseUpdateListeners.remove(listener)
        }
    }

    /**
     * Succeeds only when the state read after endConnection is CLOSED; for example, CONNECTED
     * followed by endConnection giving CLOSED returns Success, and any other final state returns
     * Failure carrying that state.
     */
    fun terminateConnection(): Result<Unit> {
        val currentState = billingClient.connectionState
        Timber.tag("StoreBilling").i("Terminating connection | state: $currentState")
        billingClient.endConnection()
        val finalState = billingClient.connectionState
        Timber.tag("StoreBilling").i("Connection terminated | state: $finalState")
        return if (finalState == BillingClient.ConnectionState.CLOSED) {
            Result.Success(Unit)
        } else {
            Result.Failure(
                throwable = BillingProviderException(
                    message = "Something wrong closing connection",
                    details = mapOf(
                        BillingProviderException.DetailKey.BILLING_CONNECTION_STATE to "{$finalState}"
                    )
                )
            )
        }
    }

    @Suppress("MagicNumber")
    private fun buildFlowParams(productDetails: ProductDetails, userUuid: String): BillingFlowParams {
        val subscriptionOfferDetails = productDetails.subscriptionOfferDetails
        // Only the first subscription offer is used; a null or empty offer list throws, which
        // fails the calling purchase flow.
        val offerToken = subscriptionOfferDetails?.run { firstOrNull()?.offerToken }
            ?: throw BillingProviderException("Offer token is null, its needed to completed billing flow")
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams
                .newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(offerToken)
                .build()
        )
        return BillingFlowParams
            .newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .setObfuscatedAccountId(userUuid)
            .build()
    }

    private fun buildProductParams(productIdList: List<String>): List<QueryProductDetailsParams.Product> {
        // Every id is requested as a subscription product; an empty id list builds an empty
        // product list.
        return productIdList.map { productId ->
            QueryProductDetailsParams.Product
                .newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }
    }

    private fun buildPurchasesParams(): QueryPurchasesParams {
        return QueryPurchasesParams
            .newBuilder()
            .setProductType(PRODUCT_TYPE_SUBS)
            .build()
    }

    /**
     * Compares against CONNECTED only, so a client that is connecting or closed counts as not
     * connected.
     */
    private fun BillingClient.isConnected(): Boolean = connectionState == BillingClient.ConnectionState.CONNECTED

    /**
     * Only BillingResponseCode.OK counts as success; every other code, including USER_CANCELED,
     * does not.
     */
    private fun BillingResult.isOk(): Boolean = responseCode == BillingResponseCode.OK
}
