/*
 * Unblocks a room for a user. It builds a toggle request from the update params with mustBlock
 * fixed to false and returns the repository's result.
 */
package cl.lorviria.messages.domain.usecases

import cl.lorviria.messages.domain.entities.ToggleBlockRoomParams
import cl.lorviria.messages.domain.entities.UpdateBlockStatusRoomParams
import cl.lorviria.messages.domain.repositories.rooms.RoomsRepository
import result.Result

class UnblockRoom {

    private val roomsRepository: RoomsRepository

    constructor(roomsRepository: RoomsRepository) {
        this.roomsRepository = roomsRepository
    }

    suspend operator fun invoke(params: UpdateBlockStatusRoomParams): Result<Unit> {
        // Only userUuid and roomId are taken from params. The block flag comes from this class and
        // never from the caller.
        val toggleBlockRoomParams = ToggleBlockRoomParams(
                userUuid = params.userUuid,
                roomId = params.roomId,
                mustBlock = false)
        // Suspends until toggleBlockRoom returns. The result, including any Failure, goes back to
        // the caller unchanged.
        return roomsRepository.toggleBlockRoom(toggleBlockRoomParams)
    }
}
