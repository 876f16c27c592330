/*
 * Looks up one room by id, passing the caller's callback straight to the rooms repository, which
 * delivers the Result.
 */
package cl.lorviria.messages.domain.usecases

import cl.lorviria.messages.domain.entities.Room
import cl.lorviria.messages.domain.repositories.rooms.RoomsRepository
import result.Result

class GetRoom(
    private val roomsRepository: RoomsRepository
) {

    operator fun invoke(roomId: String, onResult: (Result<Room>) -> Unit) {
        roomsRepository.getRoom(roomId, onResult)
    }
}
