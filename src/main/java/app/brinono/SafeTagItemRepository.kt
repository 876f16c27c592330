/*
 * Forwards every call unchanged to SafeTagItemDao: a Flow of all items for observers, plus suspend
 * calls to look up by uuid, delete all or by uuid (returning the DAO's Int count) and save a list.
 */
package app.brinono

import cl.lorviria.shared.data.database.daos.SafeTagItemDao
import cl.lorviria.shared.data.database.entities.brinono.SafeTagItemEntity
import kotlinx.coroutines.flow.Flow

class SafeTagItemRepository(private val safeTagItemDao: SafeTagItemDao){

    fun observeAllSafeTagItems(): Flow<List<SafeTagItemEntity>> = safeTagItemDao.getAllFlow()

    suspend fun getSafeTagItemByUuid(uuid: String) = safeTagItemDao.getByUuid(uuid)

    suspend fun deleteAllSafeTagItems(): Int = safeTagItemDao.deleteAll()

    suspend fun deleteSafeTagItemByUuid(uuid: String): Int = safeTagItemDao.deleteByUuid(uuid)

    suspend fun saveSafeTagItems(safeTagItems: List<SafeTagItemEntity>): List<Long> = safeTagItemDao.save(safeTagItems)
}
