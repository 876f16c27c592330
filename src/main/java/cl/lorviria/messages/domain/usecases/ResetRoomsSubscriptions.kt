/*
 * Tells RoomsRepository to reset its room subscriptions; nothing is returned or reported back.
 */
package cl.lorviria.messages.domain.usecases

import cl.lorviria.messages.domain.repositories.rooms.RoomsRepository

class ResetRoomsSubscriptions(
    private val roomsRepository: RoomsRepository
) {

    operator fun invoke() {
        roomsRepository.resetSubscriptions()
    }
}
