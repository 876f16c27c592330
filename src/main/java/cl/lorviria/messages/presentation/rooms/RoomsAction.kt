/*
 * Actions on rooms: request them, pause their subscription, select one, or report an unknown
 * error.
 */
package cl.lorviria.messages.presentation.rooms

import cl.lorviria.messages.domain.entities.UserRoom

internal sealed class RoomsAction {
    object RequestRooms : RoomsAction()
    object PauseRoomsSubscription : RoomsAction()
    data class SelectRoom(val room: UserRoom) : RoomsAction()
    data class NotifyUnknownError(val error: Throwable) : RoomsAction()
}
