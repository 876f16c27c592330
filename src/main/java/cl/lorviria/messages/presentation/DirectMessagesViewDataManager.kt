/*
 * Supplies the direct-message screen with room data from two sources: the loaded room, when it is
 * a DirectUserRoom, and the navigation arguments read from SavedStateHandle at construction. Each
 * property prefers the loaded room's other user. When that is missing, it falls back to the
 * arguments, which carry either the other user (ByUserArgs) or only a room id (ByRoomArgs). Lookup
 * params, view states, read-count params and the analytics strategy are all built from these, so
 * their results change once userRoom is populated.
 */
package cl.lorviria.messages.presentation

import androidx.lifecycle.SavedStateHandle
import app.messaging.MessageNavigator.DirectMessagesArgs
import cl.lorviria.messages.domain.entities.DirectUserRoom
import cl.lorviria.messages.domain.entities.GetUserRoomParams
import cl.lorviria.messages.domain.entities.RoomRequestStatus
import cl.lorviria.messages.domain.entities.RoomSessionUser
import cl.lorviria.messages.domain.entities.UpdateReadRoomCountParams
import cl.lorviria.messages.domain.entities.UpdateReadRoomCountStrategy
import cl.lorviria.messages.domain.entities.User
import cl.lorviria.messages.domain.entities.id
import cl.lorviria.messages.domain.entities.totalMessagesCount
import cl.lorviria.messages.domain.entities.isMuted
import cl.lorviria.messages.presentation.GetUserRoomState.DirectSuccess
import cl.lorviria.messages.presentation.mappers.toUser
import cl.lorviria.messages.presentation.models.RoomAvatar

class DirectMessagesViewDataManager(private val savedState: SavedStateHandle) :
    MessagesViewDataManager() {

    override val tag = "DirectMessagesManager"

    override val navigationArgs = buildNavigationArgs(savedState)

    override val analyticsSource = savedState.extractAnalyticsSourceFromArgs()

    /**
     * Null both before a room loads and when the loaded room is not a direct room, which sends
     * callers to the navigation-argument fallbacks.
     */
    private val directUserRoom: DirectUserRoom?
        get() = userRoom as? DirectUserRoom

    /**
     * Example: with ByRoomArgs and no loaded room, this is false, so roomAvatar marks the avatar
     * as not to be shown.
     */
    private val otherUserHasPublicProfile: Boolean
        get() = directUserRoom?.otherUser?.hasPublicProfile
            ?: when (val args = navigationArgs) {
                is DirectMessagesArgs.ByRoomArgs -> {
                    false
                }
                is DirectMessagesArgs.ByUserArgs -> {
                    args.otherUserArgs.hasPublicProfile
                }
            }

    /**
     * Runs during construction through the navigationArgs initializer, so any other argument type
     * makes creating the manager fail with argsError().
     */
    private fun buildNavigationArgs(savedState: SavedStateHandle): DirectMessagesArgs =
        savedState.extractMessagesArgs() as? DirectMessagesArgs ?: throw argsError()

    override fun buildGetRoomParams(): GetUserRoomParams? {
        // Without a session user uuid no lookup is possible, so null is returned instead of
        // params.
        val userUuid = sessionUser.uuid ?: return null
        val roomCreationSource = savedState.extractRoomCreationSourceFromArgs()

        return when (val args = navigationArgs) {
            is DirectMessagesArgs.ByRoomArgs -> {
                GetUserRoomParams.Direct.ByRoomId(
                    roomId = args.roomArgs.roomId,
                    userUuid = userUuid,
                    roomCreationSource = roomCreationSource
                )
            }
            is DirectMessagesArgs.ByUserArgs -> {
                GetUserRoomParams.Direct.ByUserIds(
                    userUuid = userUuid,
                    otherUserUuid = requireNotNull(args.otherUserArgs.uuid),
                    roomCreationSource = roomCreationSource
                )
            }
        }
    }

    override fun buildUserRoomSuccessState(userCanSendMessages: Boolean): GetUserRoomState {
        val roomHeaderData = RoomHeaderData(roomAvatar)
        val room = directUserRoom
        val user = room?.user
        val otherUser = room?.otherUser

        // All three must be present; the exception message includes the current directUserRoom for
        // diagnosis.
        if (room == null || user == null || otherUser == null) {
            throw IllegalArgumentException(
                "Invalid params required to build view state | $directUserRoom"
            )
        }

        // The pending-request check uses the uuid of the room's own user, not the uuid from
        // sessionUser.
        val sessionUserUUID = requireNotNull(user.uuid)

        return DirectSuccess(
            headerData = roomHeaderData,
            userCanSendMessages = userCanSendMessages,
            isPending = room.isPending,
            hasPendingRequest = room.hasPendingRequest(sessionUserUUID),
            otherUserName = otherUser.firstName,
            otherUserUsername = otherUser.username
        )
    }

    /**
     * Builds a success state without reading the loaded room, so it works before directUserRoom is
     * available. Sending is allowed exactly when requestPending is true, both pending flags are
     * false and no names are set.
     */
    internal fun buildSuccessViewStateOnRequestedRoom(requestPending: Boolean): GetUserRoomState =
        DirectSuccess(
            headerData = RoomHeaderData(roomAvatar),
            userCanSendMessages = requestPending,
            isPending = false,
            hasPendingRequest = false
        )

    override fun buildUpdateReadRoomCountParams(
        updateStrategy: UpdateReadRoomCountStrategy
    ): UpdateReadRoomCountParams? {
        // Id and message count work for any room type, but requestStatus is null when the room is
        // not a direct room.
        val room = userRoom ?: return null

        return UpdateReadRoomCountParams.ByDirect(
            roomId = room.id,
            requestStatus = directUserRoom?.requestStatus,
            messagesCount = room.totalMessagesCount,
            updateStrategy = updateStrategy
        )
    }

    /**
     * A missing first name becomes an empty string rather than null.
     */
    override fun getUserName(user: User): String = user.firstName.orEmpty()

    /**
     * Recomputed from the arguments on every access; both argument types carry the session user's
     * data.
     */
    override val sessionUser: RoomSessionUser
        get() = when (val args = navigationArgs) {
            is DirectMessagesArgs.ByRoomArgs -> {
                args.userArgs.toUser()
            }
            is DirectMessagesArgs.ByUserArgs -> {
                args.userArgs.toUser()
            }
        }

    override val roomId: String?
        get() = userRoom?.id

    /**
     * Until the room loads, ByRoomArgs yields an empty name, because those args have no other-user
     * data.
     */
    override val roomName: String
        get() = directUserRoom?.otherUser?.firstName
            ?: when (val args = navigationArgs) {
                is DirectMessagesArgs.ByRoomArgs -> {
                    ""
                }
                is DirectMessagesArgs.ByUserArgs -> {
                    args.otherUserArgs.firstName.orEmpty()
                }
            }

    /**
     * The avatar uri follows the same room-then-arguments fallback, and shouldShowIt hides the
     * avatar unless the other user's profile is public.
     */
    override val roomAvatar: RoomAvatar
        get() = RoomAvatar.Direct(
            roomName = roomName,
            uri = directUserRoom?.otherUser?.avatar
                ?: when (val args = navigationArgs) {
                    is DirectMessagesArgs.ByRoomArgs -> {
                        null
                    }
                    is DirectMessagesArgs.ByUserArgs -> {
                        args.otherUserArgs.avatarUri
                    }
                },
            shouldShowIt = otherUserHasPublicProfile
        )

    /**
     * Only a conversation opened by user, not by room id, carries a prefilled message.
     */
    override val defaultMessage: String?
        get() = when (val args = navigationArgs) {
            is DirectMessagesArgs.ByRoomArgs -> {
                null
            }
            is DirectMessagesArgs.ByUserArgs -> {
                args.defaultMessage
            }
        }

    /**
     * requireNotNull throws until a room has loaded, because roomId comes from userRoom.
     * canUserSendMessages is true only for an Accepted request status, and it is null when there
     * is no direct room.
     */
    override val analyticsStrategy: MessagesAnalytics.TypeStrategy
        get() = MessagesAnalytics.TypeStrategy.Direct(
            roomId = requireNotNull(roomId),
            isMuted = userRoom.isMuted(false),
            canUserSendMessages = directUserRoom?.requestStatus?.let { it is RoomRequestStatus.Accepted },
            isPendingStatus = directUserRoom?.isPending,
            source = analyticsSource
        )
}
