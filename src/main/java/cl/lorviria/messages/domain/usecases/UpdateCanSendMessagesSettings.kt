/*
 * Forwards a can-send-messages settings update to the rooms repository and hands the caller's
 * callback over without wrapping it.
 */
package cl.lorviria.messages.domain.usecases

import cl.lorviria.messages.domain.entities.CanSendMessagesSettingsUpdateRequest
import cl.lorviria.messages.domain.repositories.rooms.RoomsRepository
import result.Result

class UpdateCanSendMessagesSettings {

    private val roomsRepository: RoomsRepository


    constructor(roomsRepository: RoomsRepository) {
        this.roomsRepository = roomsRepository
    }

    /**
     * The String in the Result comes from the repository, and onCompleted is only ever called by
     * the repository.
     */
    operator fun invoke(request: CanSendMessagesSettingsUpdateRequest, onCompleted: (Result<String>) -> Unit) {
        roomsRepository.updateCanSendMessagesSettings(request, onCompleted)
    }
}
