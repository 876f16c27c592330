/*
 * Subscribes to one room by id, leaving delivery of each Result of Room to the repository through
 * onResult.
 */
package cl.lorviria.messages.domain.usecases

import cl.lorviria.messages.domain.entities.Room
import cl.lorviria.messages.domain.repositories.rooms.RoomsRepository
import result.Result

class SubscribeToRoom(
    private val roomsRepository: RoomsRepository
) {

    operator fun invoke(roomId: String, onResult: (Result<Room>) -> Unit) {
        roomsRepository.subscribeToRoom(roomId, onResult)
    }
}
