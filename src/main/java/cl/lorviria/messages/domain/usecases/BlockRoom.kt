/*
 * Blocks a room for a user by calling the repository's toggle with mustBlock fixed to true, so
 * this use case never unblocks.
 */
package cl.lorviria.messages.domain.usecases

import cl.lorviria.messages.domain.entities.ToggleBlockRoomParams
import cl.lorviria.messages.domain.entities.UpdateBlockStatusRoomParams
import cl.lorviria.messages.domain.repositories.rooms.RoomsRepository
import result.Result

class BlockRoom(private val roomsRepository: RoomsRepository) {

    suspend operator fun invoke(params: UpdateBlockStatusRoomParams): Result<Unit> =
        roomsRepository.toggleBlockRoom(
            ToggleBlockRoomParams(userUuid = params.userUuid, roomId = params.roomId, mustBlock = true)
        )
}
