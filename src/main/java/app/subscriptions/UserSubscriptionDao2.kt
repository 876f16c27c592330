/*
 * Persists user subscription entities: save returns a Long, the read and observe calls yield a
 * nullable entity, and deleteAll returns an Int.
 */
package app.subscriptions

import cl.lorviria.shared.data.database.entities.subscriptions.UserSubscriptionEntity
import kotlinx.coroutines.flow.Flow

interface UserSubscriptionDao2 {

    suspend fun save(userSubscription: UserSubscriptionEntity): Long

    suspend fun getSubscription(): UserSubscriptionEntity?

    fun observeSubscriptions(): Flow<UserSubscriptionEntity?>

    suspend fun deleteAll(): Int
}
