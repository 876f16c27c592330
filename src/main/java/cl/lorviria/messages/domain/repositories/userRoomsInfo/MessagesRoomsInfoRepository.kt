/*
 * Declares the counter operations the use cases wrap. Every member but the unread total is a
 * suspend call returning a Result; the unread total is a Flow, so callers collect it instead of
 * awaiting one value.
 */
package cl.lorviria.messages.domain.repositories.userRoomsInfo

import cl.lorviria.messages.domain.entities.CreateRoomInfoRequest
import cl.lorviria.messages.domain.entities.RoomCounterIncrementRequest
import cl.lorviria.messages.domain.entities.UpdateReadRoomCountParams
import cl.lorviria.messages.domain.entities.UserRoomCounters
import kotlinx.coroutines.flow.Flow
import result.Result

/**
 * Message counters of the user's rooms: the backend's totals and the read counts kept on the
 * device.
 */
interface MessagesRoomsInfoRepository {
    suspend fun getMessagesCounters(userUuid: String): Result<UserRoomCounters>

    fun getLocalUnreadMessagesTotal(): Flow<Long>

    suspend fun createRoomInfo(request: CreateRoomInfoRequest): Result<Boolean>

    suspend fun deleteRoomInfo(roomId: String): Result<Boolean>

    /**
     * The params subtype chooses between the direct and the group read-count path.
     */
    suspend fun updateRoomReadCount(params: UpdateReadRoomCountParams): Result<Boolean>

    suspend fun incrementMessagesCounters(request: RoomCounterIncrementRequest): Result<Boolean>
}
