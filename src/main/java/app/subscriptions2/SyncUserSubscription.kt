/*
 * Picks the subscription with the latest expiry from the repository and rewrites the local record
 * with it. invoke reads all subscriptions, selects one, then deletes and saves. A read failure is
 * returned unchanged, and an empty list yields Success(null) without touching storage.
 */
package app.subscriptions2

import billing2.UserSubscription
import result.Result
import subscriptions.repository.SubscriptionRepository
import timber.log.Timber

class SyncUserSubscription(
    private val userSubscriptionRepository: SubscriptionRepository,
) {

    @Suppress("MemberVisibilityCanBePrivate")
    suspend operator fun invoke(): Result<UserSubscription?> {
        val subscriptions = when (val allSubscriptions = userSubscriptionRepository.getAll()) {
            is Result.Success -> allSubscriptions.value
            is Result.Failure -> return allSubscriptions
        }
        val latest = selectLatest(subscriptions) ?: return Result.Success(null)
        return when (val syncResult = syncLocally(latest)) {
            is Result.Success -> Result.Success(latest)
            is Result.Failure -> {
                // A failed local sync is only logged; the latest subscription is still returned
                Timber.e(syncResult.throwable)
                Result.Success(latest)
            }
        }
    }


    /**
     * A single entry skips sorting. Otherwise, for expiries on days 10, 30 and 20, the comparator
     * orders them 30, 20, 10, so the day-30 subscription is chosen.
     */
    private fun selectLatest(subscriptions: List<UserSubscription>) =
        when {
            subscriptions.isEmpty() -> null
            subscriptions.size == 1 -> subscriptions.first()
            else -> subscriptions
                .sortedWith(PlanOrderComparator())
                .first()
        }


    /**
     * If the delete fails, its failure is returned and no save is attempted.
     */
    private suspend fun syncLocally(userSubscription: UserSubscription): Result<Unit> =
        when (val deleteResult = userSubscriptionRepository.deleteSubscription()) {
            is Result.Success -> userSubscriptionRepository.saveSubscription(userSubscription)
            is Result.Failure -> deleteResult
        }
}
