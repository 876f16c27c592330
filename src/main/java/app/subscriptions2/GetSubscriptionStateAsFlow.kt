/*
 * Turns the observed user subscription stream into a stream of statuses computed by
 * SubscriptionDates.statusOf.
 */
package app.subscriptions2

import billing2.SubscriptionDates
import billing2.UserSubscription.SubscriptionStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import subscriptions.repository.SubscriptionRepository

class GetSubscriptionStateAsFlow(
    private val userSubscriptionRepository: SubscriptionRepository
) {

    operator fun invoke(): Flow<SubscriptionStatus> {
        // The upstream flow is obtained once, when invoke is called, but it is only collected when
        // the returned flow is collected.
        val userSubscriptions = userSubscriptionRepository.observeSubscription()

        // This is a cold wrapper: each collector starts its own collection of the upstream and
        // gets one status for every subscription emitted, in the same order.
        return object : Flow<SubscriptionStatus> {
            override suspend fun collect(collector: FlowCollector<SubscriptionStatus>) {

                userSubscriptions.collect {
                    collector.emit(SubscriptionDates.statusOf(it))
                }
            }
        }
    }
}
