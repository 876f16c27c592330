/*
 * Adapts the room-info DAO to the local data source interface, running each suspend call on an
 * injectable dispatcher (IO by default) through withContext. Most methods forward straight to the
 * DAO; a few turn null results into 0, convert domain requests into DAO update rows through the
 * private extensions at the bottom, or return early on empty input. The unread total is a Flow and
 * is not moved onto the dispatcher here.
 */
package cl.lorviria.messages.data.datasources.database

import cl.lorviria.messages.data.datasources.LocalMessagesRoomsInfoDataSource
import cl.lorviria.messages.domain.entities.RoomCounterIncrementRequest
import cl.lorviria.messages.domain.entities.RoomReadCountUpdateRequest
import cl.lorviria.shared.data.database.daos.MessagesRoomInfoDao
import cl.lorviria.shared.data.database.entities.MessagesRoomInfoEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import cl.lorviria.shared.data.database.entities.MessagesRoomInfoReadCountUpdate
import cl.lorviria.shared.data.database.entities.MessagesRoomInfoTotalCountUpdate

class DbMessagesRoomsInfoDataSource(
    private val roomsInfoDao: MessagesRoomInfoDao,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : LocalMessagesRoomsInfoDataSource {

    /**
     * A null total from the DAO, as an empty table may give, is emitted as 0, so collectors always
     * see a number.
     */
    override fun getUnreadMessagesTotal(): Flow<Long> =
        roomsInfoDao.getUnreadMessagesTotal().map { it ?: 0 }

    override suspend fun insert(roomInfoItems: List<MessagesRoomInfoEntity>) = withContext(dispatcher) {
        roomsInfoDao.save(roomInfoItems)
    }

    override suspend fun updateTotalCountData(roomInfoItems: List<MessagesRoomInfoEntity>): Int =
        withContext(dispatcher) {
            // Each entity is reduced to its room id, total count and status before the update, so
            // its other fields are not passed to the DAO.
            roomsInfoDao.updateTotalCountData(roomInfoItems.map { it.toUpdateTotalCountEntity() })
        }

    override suspend fun update(roomInfoItems: List<MessagesRoomInfoEntity>) = withContext(dispatcher) {
        roomsInfoDao.update(roomInfoItems)
    }

    override suspend fun getAll(): List<MessagesRoomInfoEntity> = withContext(dispatcher) {
        roomsInfoDao.getAll()
    }

    override suspend fun any(): Boolean = withContext(dispatcher) {
        // Zero rows gives false.
        roomsInfoDao.count() > 0
    }

    override suspend fun getById(roomId: String) = withContext(dispatcher) {
        roomsInfoDao.getById(roomId)
    }

    override suspend fun getTotalCountById(roomId: String) = withContext(dispatcher) {
        // A missing room and a room with a zero total both come back as 0.
        roomsInfoDao.getTotalCountById(roomId) ?: 0
    }

    override suspend fun updateReadCount(updateRequest: RoomReadCountUpdateRequest) =
        withContext(dispatcher) {
            roomsInfoDao.updateReadCount(updateRequest.toUpdateReadCountEntity())
        }

    override suspend fun delete(roomId: String) = withContext(dispatcher) {
        roomsInfoDao.deleteById(roomId)
    }

    override suspend fun delete(roomIds: List<String>) = withContext(dispatcher) {
        roomsInfoDao.deleteByIds(roomIds)
    }

    override suspend fun deleteAll() = withContext(dispatcher) {
        roomsInfoDao.deleteAll()
    }

    override suspend fun getIds(): List<String> = withContext(dispatcher) {
        roomsInfoDao.getIds()
    }

    override suspend fun getIdsIfExist(roomIds: List<String>): List<String> {
        // Empty input returns at once, without switching dispatcher or querying the DAO.
        if (roomIds.isEmpty()) return emptyList<String>()

        return withContext(dispatcher) {
            roomsInfoDao.getIdsIfExist(roomIds)
        }
    }

    override suspend fun equalizeReadCount() = withContext(dispatcher) {
        roomsInfoDao.equalizeReadCount()
    }

    override suspend fun incrementCounters(incrementRequest: RoomCounterIncrementRequest) = withContext(dispatcher) {
        // Destructuring is positional, so the room id must be the request's first component and
        // the increment its second.
        val (roomId, incrementBy) = incrementRequest
        roomsInfoDao.incrementCounters(id = roomId, incrementCurrentReadBy = incrementBy)
    }

    /**
     * Output keeps input order and duplicates: for ids a, b, a with only a stored, the result is
     * (a, true), (b, false), (a, true).
     */
    override suspend fun existsAllByIds(roomIds: List<String>): List<Pair<String, Boolean>> =
        withContext(dispatcher) {
            // Get all ids that exist in our "database"
            val existingRoomIds = roomsInfoDao.getIdsIfExist(ids = roomIds)
            // Just go through all the passed ids and write a new list
            // that will have previous ids and match them with the one
            // in the list, if it exists or not.
            return@withContext roomIds.map { roomId -> roomId to (roomId in existingRoomIds) }
        }

}

/**
 * Renames the request's readCount to the row's readMessagesCount.
 */
private fun RoomReadCountUpdateRequest.toUpdateReadCountEntity() = MessagesRoomInfoReadCountUpdate(
        roomId = roomId,
        readMessagesCount = readCount
)

/**
 * Arguments are positional, so they follow the constructor order of
 * MessagesRoomInfoTotalCountUpdate; only room id, total count and status carry over.
 */
private fun MessagesRoomInfoEntity.toUpdateTotalCountEntity() =
        MessagesRoomInfoTotalCountUpdate(
                roomId,
                totalMessagesCount,
                roomStatus
        )
