/*
 * Supplies the group-chat details that the shared MessagesViewDataManager base needs: navigation
 * args from saved state, room identity, header avatar, analytics data and request params. Room
 * data comes from the loaded userRoom when there is one. Otherwise it falls back to the group args
 * passed at navigation, so the id and name resolve before loading finishes. Both navigationArgs
 * and analyticsSource are read once, at construction, from the same SavedStateHandle.
 */
package cl.lorviria.messages.presentation

import androidx.lifecycle.SavedStateHandle

import app.messaging.MessageNavigator

import cl.lorviria.messages.domain.entities.GetUserRoomParams
import cl.lorviria.messages.domain.entities.GroupUserRoom
import cl.lorviria.messages.domain.entities.Room
import cl.lorviria.messages.domain.entities.RoomSessionUser
import cl.lorviria.messages.domain.entities.UpdateReadRoomCountParams
import cl.lorviria.messages.domain.entities.UpdateReadRoomCountStrategy
import cl.lorviria.messages.domain.entities.User
import cl.lorviria.messages.domain.entities.UserRoom
import cl.lorviria.messages.domain.entities.id
import cl.lorviria.messages.domain.entities.name
import cl.lorviria.messages.domain.entities.isMuted
import cl.lorviria.messages.presentation.MessagesAnalytics.TypeStrategy
import cl.lorviria.messages.presentation.mappers.asRoom
import cl.lorviria.messages.presentation.mappers.toUser
import cl.lorviria.messages.presentation.models.RoomAvatar

class GroupMessagesViewDataManager(savedState: SavedStateHandle) : MessagesViewDataManager() {

    override val tag: String = "GroupMessagesManager"

    /**
     * Runs at construction. If the extracted args are missing or are not group args, the safe cast
     * yields null and argsError() is thrown, so this manager can't be built for a non-group
     * screen.
     */
    override val navigationArgs: MessageNavigator.GroupMessagesArgs =
        savedState
            .extractMessagesArgs()
            .let { it as? MessageNavigator.GroupMessagesArgs }
            ?: throw argsError()

    override fun buildGetRoomParams(): GetUserRoomParams? {
        // Without a session uuid no request can be made, so null is returned instead of params.
        if (sessionUser.uuid == null) return null
        return GetUserRoomParams.Group(
            userUuid = requireNotNull(sessionUser.uuid),
            roomId = roomId
        )
    }

    override fun buildUpdateReadRoomCountParams(
        updateStrategy: UpdateReadRoomCountStrategy
    ): UpdateReadRoomCountParams? =
        userRoom?.let {
            UpdateReadRoomCountParams.ByGroup(
                roomId = it.id,
                strategy = updateStrategy
            )
        }

    /**
     * Prefers the loaded room and otherwise converts the navigation group args. This is what lets
     * roomId, roomName and the avatar work before loading.
     */
    val room: Room
        get() =
            userRoom?.room
                ?: navigationArgs.groupArgs.asRoom()

    override val roomId: String
        get() = room.id

    override val roomName: String
        get() = room.name

    override fun getUserName(user: User): String = user.name.orEmpty()

    /**
     * Rebuilt from the navigation user args on every access rather than stored.
     */
    override val sessionUser: RoomSessionUser
        get() = navigationArgs.userArgs.toUser()

    override val defaultMessage: String?
        get() = null

    /**
     * The name follows room, but the cover colour always comes from the navigation args.
     */
    override val roomAvatar: RoomAvatar
        get() =
            RoomAvatar.Group(
                roomName = roomName,
                coverColorId = navigationRoomArgs.coverColorId
            )

    /**
     * Built fresh on each read, so it reflects whatever userRoom holds at tracking time.
     * canUserSendMessages is null when userRoom is null.
     */
    override val analyticsStrategy: TypeStrategy
        get() =
            TypeStrategy.Group(
                roomId = roomId,
                roomName = roomName,
                isMuted = userRoom.isMuted(false),
                canUserSendMessages = userRoom.userCanSendMessagesSafe(),
                source = analyticsSource
            )

    override fun buildUserRoomSuccessState(userCanSendMessages: Boolean): GetUserRoomState =
        GetUserRoomState.GroupSuccess(
            headerData = RoomHeaderData(roomAvatar = roomAvatar),
            userCanSendMessages = userCanSendMessages
        )

    @Suppress("unused")
    private val groupUserRoom: GroupUserRoom?
        get() = userRoom as? GroupUserRoom

    private val navigationRoomArgs: MessageNavigator.GroupArgs
        get() = navigationArgs.groupArgs

    protected override val analyticsSource: MessagesAnalytics.Source =
        savedState.extractAnalyticsSourceFromArgs()

    /**
     * Also returns null when the receiver is null, so callers get a tri-state: true, false or
     * unknown.
     */
    private fun UserRoom?.userCanSendMessagesSafe() =
        try {
            this?.userCanSendMessages()
        } catch (e: Throwable) {
            // Any failure while resolving the permission yields null.
            null
        }

}
