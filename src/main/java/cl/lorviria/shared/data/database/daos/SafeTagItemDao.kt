/*
 * Stores SafeTag items, read as a Flow that emits again on each change and looked up or deleted by
 * entity_uuid. save uses FAIL, so an item that clashes with a stored key throws; deleteAll or
 * deleteByUuid can clear such rows before a save.
 */
package cl.lorviria.shared.data.database.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cl.lorviria.shared.data.database.entities.brinono.SafeTagItemEntity
import kotlinx.coroutines.flow.Flow

/**
 * DAO for SafeTag items
 */
@Dao
interface SafeTagItemDao {
    @Query("SELECT * FROM safe_tag_items") fun getAllFlow(): Flow<List<SafeTagItemEntity>>

    @Query("SELECT * FROM safe_tag_items WHERE entity_uuid = :uuid") suspend fun getByUuid(
        uuid: String
    ): SafeTagItemEntity?

    @Query("DELETE FROM safe_tag_items WHERE entity_uuid = :uuid") suspend fun deleteByUuid(
        uuid: String
    ): Int

    @Query("SELECT COUNT(*) FROM safe_tag_items") suspend fun count(): Int

    @Insert(onConflict = OnConflictStrategy.FAIL) suspend fun save(items: List<SafeTagItemEntity>):
            List<Long>

    @Query("DELETE FROM safe_tag_items") suspend fun deleteAll(): Int
}
