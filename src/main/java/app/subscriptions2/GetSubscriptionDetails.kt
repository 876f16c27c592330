/*
 * Builds a live view of one subscription's details by merging the billing status with the user's
 * own subscription record.
 */
package app.subscriptions2

import billing2.SubscriptionDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import subscriptions.repository.BillingRepository
import subscriptions.repository.SubscriptionRepository

class GetSubscriptionDetails(
    private val subscriptionRepository: BillingRepository,
    private val userSubscriptionRepository: SubscriptionRepository
) : SubscriptionDetailsUseCase {

    /**
     * Both flows are created per call, so each invocation returns its own independent stream.
     */
    override suspend operator fun invoke(subscriptionId: String): Flow<SubscriptionDetails> {

        val subscriptionFlow = subscriptionRepository.fetchSubscriptionStatus(subscriptionId)
        val userSubscriptionFlow = userSubscriptionRepository.observeSubscription()

        // With combine, nothing is emitted until both flows have emitted once. After that, each
        // new value from either side produces an item built from the latest pair, with the billing
        // result's userSubscription replaced.
        return combine(subscriptionFlow, userSubscriptionFlow)
        { subscription, userSubscription ->
            subscription.copy(userSubscription = userSubscription)
        }
    }
}
