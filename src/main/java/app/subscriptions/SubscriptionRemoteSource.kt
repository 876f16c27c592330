/*
 * Fetches a user's subscription product details by id, wrapped in Result.
 */
package app.subscriptions

import app.subscription.LocalProductDetailsDto
import result.Result

interface SubscriptionRemoteSource{
    suspend fun fetchSubscriptions(userId: String): Result<List<LocalProductDetailsDto>>
}
