package cl.lorviria.messages.data.datasources

import cl.lorviria.messages.data.dtos.rooms.DirectUserRoomDto
import result.Result

/**
 * Direct-room lookups keyed by a user UUID, each wrapping the room DTO in Result.
 */
interface DirectRoomsDataSource {
    suspend fun getOrCreateDirectUserRoom(otherUserUuid: String): Result<DirectUserRoomDto>
    suspend fun getOrCreateSafeTagDirectUserRoom(safetagOwnerUuid: String): Result<DirectUserRoomDto>
}
