/*
 * Declares storage for the user's subscription: a Flow to observe it, plus suspend calls to fetch,
 * save, delete or list subscriptions, each returning Result.
 */
package subscriptions.repository

import billing2.UserSubscription
import kotlinx.coroutines.flow.Flow
import result.Result

interface SubscriptionRepository {

    fun observeSubscription(): Flow<UserSubscription?>

    suspend fun fetchSubscription(): Result<UserSubscription?>

    suspend fun saveSubscription(subscription: UserSubscription): Result<Unit>

    suspend fun deleteSubscription(): Result<Unit>

    suspend fun getAll(): Result<List<UserSubscription>>
}
