/*
 * Contract for obtaining a live stream of one subscription's details.
 */
package app.subscriptions2

import billing2.SubscriptionDetails
import kotlinx.coroutines.flow.Flow

interface SubscriptionDetailsUseCase {
    suspend operator fun invoke(subscriptionId: String): Flow<SubscriptionDetails>
}
