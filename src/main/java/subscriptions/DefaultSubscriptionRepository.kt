/*
 * Builds the details of one subscription from two sources: a remote list of subscriptions and a
 * billing repository that gives product details, purchases and connection state.
 * fetchSubscriptionStatus runs three lookups on the work dispatcher. It turns failed or missing
 * details into exceptions and emits one merged SubscriptionDetails. Purchase and connection-state
 * calls hand back the billing repository's flows unchanged.
 */
package subscriptions

import app.subscription.BillingProductDetailsDto
import app.subscription.BillingProductPurchaseDto
import app.subscription.LocalProductDetailsDto
import app.subscriptions.mapping.toSubscriptionDetails
import billing2.BillingConnectionState
import billing2.PurchaseOutcome
import billing2.SubscriptionDetails
import cl.lorviria.subscriptions.core.shared.data.exceptions.BillingProviderException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import result.Result
import subscriptions.repository.BillingRepository as SubscriptionRepository
import app.subscriptions.BillingRepository
import app.subscriptions.SubscriptionRemoteSource
import timber.log.Timber

/**
 * The billing source serves purchases, product details, purchased products and connection state,
 * while the remote source serves only the subscription list that local details are matched
 * against.
 */
class DefaultSubscriptionRepository(
    private val billingDataSource: BillingRepository,
    private val staticSubscriptionDataSource: SubscriptionRemoteSource,
    private val workDispatcher: CoroutineDispatcher
) : SubscriptionRepository {
    @Throws(BillingProviderException::class)
    override fun purchase(subscriptionId: String, userUuid: String): Flow<PurchaseOutcome> {
        // Nothing is added here; the outcome flow comes as it is from the billing repository.
        return billingDataSource.observePurchase(subscriptionId, userUuid)

    }

    /**
     * The flow emits exactly one value, or ends with the throwable of a failed local or billing
     * lookup, so collectors get either merged details or an exception.
     */
    override suspend fun fetchSubscriptionStatus(subscriptionId: String): Flow<SubscriptionDetails> = flow{
        // withContext returns only once its child async has finished, so each lookup completes
        // before the next one begins and every await below returns at once.
        val localResponse = withContext(workDispatcher) {
            async {
                getLocalProductDetails(subscriptionId)
            }
        }

        val billingResponse = withContext(workDispatcher) {
            async {
                getRemoteProductDetails(subscriptionId)
            }
        }

        val userProductPurchaseResponse = withContext(workDispatcher) {
            async {
                getProductPurchase(subscriptionId)
            }
        }

        // Local details are required; a failure, including the not-found case built in
        // getLocalProductDetails, is rethrown into the flow.
        val localProductDetails = when(val result = localResponse.await()){
            is Result.Failure -> throw result.throwable
            is Result.Success -> result.value
        }

        val billingProductDetails = when(val result = billingResponse.await()){
            is Result.Failure -> throw result.throwable
            is Result.Success -> result.value
        }

        // A failed purchase lookup is only logged; the details are emitted without a purchase
        val purchaseDetails = when(val result = userProductPurchaseResponse.await()){
            is Result.Failure -> { Timber.e(result.throwable); null }
            is Result.Success -> result.value
        }

        // Purchase details may be null here, either when no purchase matches or when the lookup
        // failed.
        emit(
            SubscriptionDetails.toSubscriptionDetails(subscriptionId, localProductDetails, billingProductDetails, purchaseDetails)
        )




    }

    override suspend fun getSubscriptionState(): Flow<BillingConnectionState> {
       return billingDataSource.getBillingStatus()
    }


    /**
     * Picks the first subscription whose id equals subscriptionId. An empty or non-matching list
     * becomes a BillingProviderException failure rather than a null value.
     */
    private suspend fun getLocalProductDetails(subscriptionId: String): Result<LocalProductDetailsDto>{
        return when (val response = staticSubscriptionDataSource.fetchSubscriptions(subscriptionId)) {
            is Result.Failure -> {
                response
            }

            is Result.Success -> {
                response.value.firstOrNull{ it.id == subscriptionId }?.let {
                    Result.Success(it)
                } ?: Result.Failure(
                    BillingProviderException(
                        "subscription not found {$subscriptionId}"
                    )
                )
            }
        }

    }

    /**
     * Unlike the two details lookups, finding no purchase still yields a success holding null.
     * Only a failure from the billing repository produces a Failure.
     */
    private suspend fun getProductPurchase(subscriptionId: String ): Result<BillingProductPurchaseDto?>{
        return when (val response = billingDataSource.getBillingProducts()) {
            is Result.Failure -> {
                response
            }

            is Result.Success -> {
                // Matches on membership, since one purchase carries a list of product ids.
                val producsPurchased = response.value.firstOrNull { subscriptionId in it.productIdList }

                Result.Success(producsPurchased)
            }
        }

    }

    /**
     * Asks for a single id but still filters the reply by id, so an empty reply or one without
     * that id becomes a not-found failure.
     */
    private suspend fun getRemoteProductDetails(subscriptionId: String): Result<BillingProductDetailsDto> {
        return when (val response = billingDataSource.getProductDetails(listOf(subscriptionId))) {
            is Result.Failure -> {
                response
            }

            is Result.Success -> {
                response.value.firstOrNull{ it.id == subscriptionId }?.let {
                    Result.Success(it)
                } ?: Result.Failure(
                    BillingProviderException(
                        "subscription not found {$subscriptionId}"
                    )
                )
            }
        }
    }


}
