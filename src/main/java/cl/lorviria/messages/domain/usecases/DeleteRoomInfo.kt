/*
 * Deletes a room's counter entry through the counters repository, returning the repository's
 * Result as is.
 */
package cl.lorviria.messages.domain.usecases

import cl.lorviria.messages.domain.repositories.userRoomsInfo.MessagesRoomsInfoRepository
import result.Result

class DeleteRoomInfo(private val repository: MessagesRoomsInfoRepository) {
    suspend operator fun invoke(roomId: String): Result<Boolean> =
        repository.deleteRoomInfo(roomId)
}
