/*
 * Builds the navigation arguments for opening a direct room, which is identified only by its room
 * id, together with the current user's arguments.
 */
package cl.lorviria.messages.presentation.rooms

import app.messaging.MessageNavigator
import cl.lorviria.messages.domain.entities.UserRoom
import cl.lorviria.messages.domain.entities.id
import cl.lorviria.messages.presentation.mappers.toUserArgs

class DirectRoomsViewDataManager : RoomsViewDataManager() {

    override val tag = "DirectRoomsViewDataManager"

    override fun buildMessagesNavigationArgs(
        userRoom: UserRoom
    ): MessageNavigator.MessagesArgs {
        // Throws IllegalStateException when there is no current user, so the user must be set
        // before a room is selected.
        val userArgs = currentUser?.toUserArgs() ?: error("Null userArgs")
        return MessageNavigator.DirectMessagesArgs.ByRoomArgs(
            roomArgs = MessageNavigator.RoomArgs(
                roomId = userRoom.id,
            ),
            userArgs = userArgs
        )
    }


}
