package cl.lorviria.messages.domain.repositories

import cl.lorviria.messages.domain.entities.UserRoom

sealed class RoomsResult {
    data class RoomsFetched(val roomIds: List<String>) : RoomsResult()
    data class Success(val userRoom: UserRoom) : RoomsResult()
    data class Failed(val error: Throwable) : RoomsResult()
    object RoomsEmpty : RoomsResult()
}
