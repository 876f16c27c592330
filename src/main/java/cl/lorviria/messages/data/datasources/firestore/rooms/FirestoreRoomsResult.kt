/*
 * Outcomes sent to getRooms callers: RoomsFetched with the active ids comes first, then
 * RoomsEmpty, or a Success room-and-settings pair, or a Failed error for each room.
 */
package cl.lorviria.messages.data.datasources.firestore.rooms

import cl.lorviria.messages.data.dtos.UserRoomSettingsDto
import cl.lorviria.messages.data.dtos.rooms.RoomDto

sealed class FirestoreRoomsResult {

    data class RoomsFetched(val roomIds: List<String>) : FirestoreRoomsResult()

    object RoomsEmpty : FirestoreRoomsResult()

    data class Success(val room: Pair<RoomDto, UserRoomSettingsDto?>) : FirestoreRoomsResult()

    data class Failed(val error: Throwable) : FirestoreRoomsResult()
}
