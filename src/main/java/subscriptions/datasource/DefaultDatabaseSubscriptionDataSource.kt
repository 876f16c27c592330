/*
 * Exposes the stored user subscriptions as one current subscription, either as a one-shot read or
 * as a stream. Both paths pass the DAO's full list through selectLatestExpiring. The stream wraps
 * the DAO flow in SortedExpiryFlow, whose collector turns each emitted list into one entity or
 * null before forwarding it.
 */
package subscriptions.datasource

import cl.lorviria.shared.data.database.daos.UserSubscriptionDao
import cl.lorviria.shared.data.database.entities.subscriptions.UserSubscriptionEntity
import app.subscriptions.UserSubscriptionDao2
import billing2.UtcDateParser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DefaultDatabaseSubscriptionDataSource(
    private val userSubscriptionDao: UserSubscriptionDao,
    private val parseRawUtcDateToLocalDateTime: UtcDateParser = UtcDateParser()
) : UserSubscriptionDao2 {

    override fun observeSubscriptions(): Flow<UserSubscriptionEntity?> {
        // Each list the DAO flow emits produces exactly one emission here, so an empty table emits
        // null rather than nothing.
        return SortedExpiryFlow(userSubscriptionDao.getAllFlow())
    }

    override suspend fun deleteAll(): Int {
        return userSubscriptionDao.deleteAll()
    }

    override suspend fun save(entity: UserSubscriptionEntity): Long {
        return userSubscriptionDao.save(entity)
    }

    override suspend fun getSubscription(): UserSubscriptionEntity? {
        return selectLatestExpiring(userSubscriptionDao.getAllAsync())
    }

    private fun selectLatestExpiring(
        allEntities: List<UserSubscriptionEntity>
    ): UserSubscriptionEntity? {
        // With more than one stored subscription, the one with the latest expiry date is returned;
        // entries without an expiry date sort last.
        return when (allEntities.size) {
            0 -> return null
            // A single entry is returned as is, so its expiry date is never parsed.
            1 -> return allEntities.firstOrNull()
            else -> {
                // Dates are parsed only for comparison. For entries X with no expiry, Y with an
                // earlier date and Z with a later date, the order is Z, Y, X and Z is returned.
                // The stable sort keeps DAO order among equal dates.
                return allEntities.sortedByDescending { sub2 ->
                    sub2.expiresAt?.let { rawExpiryDate -> parseRawUtcDateToLocalDateTime.parseUtcDate(rawExpiryDate) }
                }.firstOrNull()
            }
        }
    }

    /**
     * This class is inner so it can reach selectLatestExpiring, and each collector collects the
     * DAO flow separately.
     */
    private inner class SortedExpiryFlow(
        private val flow: Flow<List<UserSubscriptionEntity>>
    ) : Flow<UserSubscriptionEntity?> {
        override suspend fun collect(collector: FlowCollector<UserSubscriptionEntity?>) {
            flow.collect(SortedExpiryFlowCollector(collector))
        }
    }

    /**
     * It keeps no state between emissions.
     */
    private inner class SortedExpiryFlowCollector(
        private val collector: FlowCollector<UserSubscriptionEntity?>
    ) : FlowCollector<List<UserSubscriptionEntity>> {
        override suspend fun emit(value: List<UserSubscriptionEntity>) {
            collector.emit(selectLatestExpiring(value))
        }
    }
}
