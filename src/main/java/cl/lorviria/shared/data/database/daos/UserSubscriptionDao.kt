/*
 * Caches user subscriptions, read either as a Flow that emits again after each table change or
 * once by a suspend call. Both saves replace a row with the same key and return row ids; deleteAll
 * clears the table and returns how many rows it removed.
 */
package cl.lorviria.shared.data.database.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cl.lorviria.shared.data.database.entities.subscriptions.UserSubscriptionEntity
import kotlinx.coroutines.flow.Flow

/**
 * DAO for user subscriptions database table
 */
@Dao
interface UserSubscriptionDao {
    @Query("SELECT * FROM user_subscriptions") fun getAllFlow():
            Flow<List<UserSubscriptionEntity>>

    @Query("SELECT * FROM user_subscriptions") suspend fun getAllAsync(): List<UserSubscriptionEntity>

    @Query("SELECT COUNT(*) FROM user_subscriptions") suspend fun count(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun save(
        subscriptions: List<UserSubscriptionEntity>
    ): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun save(
        subscription: UserSubscriptionEntity
    ): Long

    @Query("DELETE FROM user_subscriptions") suspend fun deleteAll(): Int
}
