/*
 * Creates a room's counter entry by passing the request straight to the counters repository and
 * returning its Result unchanged.
 */
package cl.lorviria.messages.domain.usecases

import cl.lorviria.messages.domain.entities.CreateRoomInfoRequest
import cl.lorviria.messages.domain.repositories.userRoomsInfo.MessagesRoomsInfoRepository
import result.Result

class CreateRoomInfo(private val repository: MessagesRoomsInfoRepository) {
    suspend operator fun invoke(request: CreateRoomInfoRequest): Result<Boolean> =
        repository.createRoomInfo(request)
}
