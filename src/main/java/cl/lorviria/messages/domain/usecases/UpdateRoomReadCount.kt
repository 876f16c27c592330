/*
 * Updates a room's read count by delegating to the rooms-info repository and returning its Result
 * unchanged.
 */
package cl.lorviria.messages.domain.usecases

import cl.lorviria.messages.domain.entities.UpdateReadRoomCountParams
import cl.lorviria.messages.domain.repositories.userRoomsInfo.MessagesRoomsInfoRepository
import result.Result

class UpdateRoomReadCount {
    private val repository: MessagesRoomsInfoRepository

    constructor(repository: MessagesRoomsInfoRepository) {
        this.repository = repository
    }

    /**
     * Suspends for as long as the repository call does. The Boolean or the Failure comes straight
     * from updateRoomReadCount.
     */
    suspend operator fun invoke(params: UpdateReadRoomCountParams): Result<Boolean> {
        return this.repository.updateRoomReadCount(params)
    }
}
