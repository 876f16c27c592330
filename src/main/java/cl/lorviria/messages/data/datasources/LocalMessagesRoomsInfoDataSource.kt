package cl.lorviria.messages.data.datasources

import cl.lorviria.messages.domain.entities.RoomCounterIncrementRequest
import cl.lorviria.messages.domain.entities.RoomReadCountUpdateRequest
import cl.lorviria.shared.data.database.entities.MessagesRoomInfoEntity
import kotlinx.coroutines.flow.Flow

/**
 * Local store of per-room message info held as MessagesRoomInfoEntity rows.
 */
interface LocalMessagesRoomsInfoDataSource {
    suspend fun getIds(): List<String>

    /**
     * Takes a list of ids and returns a list of ids, presumably those of the given ids that are
     * stored.
     */
    suspend fun getIdsIfExist(ids: List<String>): List<String>

    suspend fun getAll(): List<MessagesRoomInfoEntity>

    suspend fun getById(id: String): MessagesRoomInfoEntity?

    suspend fun any(): Boolean

    suspend fun insert(entities: List<MessagesRoomInfoEntity>)

    suspend fun update(entities: List<MessagesRoomInfoEntity>)

    suspend fun delete(ids: List<String>): Int

    suspend fun delete(id: String): Int

    suspend fun deleteAll(): Int

    suspend fun updateReadCount(request: RoomReadCountUpdateRequest): Int

    suspend fun incrementCounters(request: RoomCounterIncrementRequest): Int

    suspend fun getTotalCountById(id: String): Long

    suspend fun updateTotalCountData(entities: List<MessagesRoomInfoEntity>): Int

    suspend fun existsAllByIds(ids: List<String>): List<Pair<String, Boolean>>

    /**
     * Returns a Flow rather than suspending, so collectors see the unread total again whenever it
     * is re-emitted.
     */
    fun getUnreadMessagesTotal(): Flow<Long>

    suspend fun equalizeReadCount(): Int
}
