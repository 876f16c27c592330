/*
 * Builds the navigation arguments for opening a group room. The group id, cover color, invitation
 * link and role come from the room's group data, and the code and name come from the room itself.
 */
package cl.lorviria.messages.presentation.rooms

import app.messaging.MessageNavigator
import cl.lorviria.messages.domain.entities.GroupUserRoom
import cl.lorviria.messages.domain.entities.UserRoom
import cl.lorviria.messages.presentation.mappers.toUserArgs

class GroupRoomsViewDataManager : RoomsViewDataManager() {

    override val tag = "GroupRoomsViewDataManager"

    override fun buildMessagesNavigationArgs(
        userRoom: UserRoom
    ): MessageNavigator.MessagesArgs {
        val userArgs = currentUser?.toUserArgs() ?: error("Null userArgs")
        val groupUserRoom = userRoom as? GroupUserRoom
        val groupData = groupUserRoom?.groupUserRoomData
        // A room that is not a GroupUserRoom, or that has no group data, throws
        // IllegalStateException here. After this check, both values are smart-cast to non-null.
        if (groupUserRoom == null || groupData == null) {
            error("Error casting group user room")
        }

        // The room id goes into code, while id takes the separate group id.
        return MessageNavigator.GroupMessagesArgs(
            groupArgs = MessageNavigator.GroupArgs(
                id = groupData.groupId,
                code = groupUserRoom.room.id,
                name = groupUserRoom.room.name,
                coverColorId = groupData.coverColorId,
                invitationLink = groupData.invitationalLink,
                userRole = groupData.userRole
            ),
            userArgs = userArgs
        )
    }

}
