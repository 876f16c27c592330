/*
 * Fetches the user's subscription once and reduces it to a premium status.
 */
package app.subscriptions2

import billing2.SubscriptionDates
import billing2.UserSubscription.SubscriptionStatus
import subscriptions.repository.SubscriptionRepository
import result.Result

class GetSubscriptionPremiumState(
    private val userSubscriptionRepository: SubscriptionRepository
) {

    suspend operator fun invoke(): Result<SubscriptionStatus> {

        // On success, the value is mapped through SubscriptionDates.statusOf. On failure, the same
        // Failure is returned unchanged.
        return when (val result = userSubscriptionRepository.fetchSubscription()) {
            is Result.Success -> { Result.Success(SubscriptionDates.statusOf(result.value)) }
            is Result.Failure -> { result }
        }
    }
}
