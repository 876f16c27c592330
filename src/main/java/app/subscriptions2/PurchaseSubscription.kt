/*
 * Starts a store purchase for the current user and copies each successful outcome into the local
 * subscription store. The operator returns a cold flow. Blank-id errors and user-lookup errors are
 * wrapped into flows that throw when collected. Otherwise the repository's purchase flow gets an
 * onEach hook. Because onEach runs before an item is emitted, a collector receives a successful
 * outcome only after the local delete and save have finished.
 */
package app.subscriptions2

import app.subscriptions.mapping.toUserSubscription
import billing2.PurchaseOutcome
import evvovel.usecases.GetCurrentUserUuid
import billing2.UserSubscription.SubscriptionStatus
import billing2.UserSubscription.SyncSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import result.Result
import cl.lorviria.subscriptions.core.shared.data.exceptions.BillingProviderException
import subscriptions.repository.BillingRepository
import subscriptions.repository.SubscriptionRepository
import timber.log.Timber

class PurchaseSubscription(
    private val subscriptionRepository: BillingRepository,
    private val userSubscriptionRepository: SubscriptionRepository,
    private val getCurrentUserUuid: GetCurrentUserUuid,
) {

    @Throws(BillingProviderException::class, IllegalArgumentException::class)
    suspend operator fun invoke(subscriptionId: String): Flow<PurchaseOutcome> {
        // Errors are raised when the returned flow is collected
        if (subscriptionId.isBlank()) {
            return flow { throw IllegalArgumentException("Invalid subscriptionId {$subscriptionId}") }
        }
        // runCatching turns any exception from the user lookup into the failure branch instead of
        // throwing it from this suspend call.
        return runCatching { getCurrentUserUuid() }
            .fold(
                {
                    subscriptionRepository
                        .purchase(subscriptionId, it)
                        .onEach(::saveLocallyAsTemporalUserSubscription)
                },
                {
                    // Rethrows the lookup error at collection time, the same way the blank-id case
                    // fails.
                    flow<PurchaseOutcome> { throw it }
                },
            )
    }

    /**
     * Outcomes that are not successes are ignored. The local record is replaced rather than added
     * to. The delete result is only logged, and the save is attempted regardless, so a failed
     * delete does not stop the save.
     */
    private suspend fun saveLocallyAsTemporalUserSubscription(purchaseOutcome: PurchaseOutcome) {
        purchaseOutcome
            .successOrNull()
            ?.let {
                // The purchase is stored as coming from the store and marked active through
                // ActiveStatus(null).
                it.purchase
                    .toUserSubscription(
                        SyncSource.STORE,
                        SubscriptionStatus.ActiveStatus(null)
                    )
            }
            ?.let { userSubscription ->
                userSubscriptionRepository
                    .deleteSubscription()
                    .also {
                        Timber.d("Previous user subscriptions deleted? {${it is Result.Success}}")
                    }
                    .let { userSubscriptionRepository.saveSubscription(userSubscription) }
                    .also {
                        Timber.d("User subscription record saved? {${it is Result.Success}}")
                    }
            }
    }
}
