/*
 * Defines chat analytics events as data classes nested in a sealed class. Each one passes a fixed
 * event name and a property map built from its constructor values to AnalyticsEvent. The events
 * extend AnalyticsEvent directly, not MessagesEvents, so the sealed class only groups them. All
 * events draw their map keys from one private companion object.
 */
package cl.lorviria.messages.data.analytics

import analytics2.AnalyticsEvent

sealed class MessagesEvents {

    /**
     * canUserSendMessages and isDirectRoomPendingStatus are nullable and go into the map
     * unchanged, so a null value still leaves its key present.
     */
    data class ViewedChat(
        val roomId: String,
        val roomName: String,
        val roomType: String,
        val isRoomMuted: Boolean,
        val canUserSendMessages: Boolean?,
        val isDirectRoomPendingStatus: Boolean?,
        val source: String,
    ) :
        AnalyticsEvent(
            name = "viewed_chat_room",
            properties = mapOf(
                ROOM_ID to roomId,
                ROOM_NAME to roomName,
                ROOM_TYPE to roomType,
                IS_ROOM_MUTED to isRoomMuted,
                CAN_SEND_MESSAGE to canUserSendMessages,
                MESSAGE_REQUEST_PENDING to isDirectRoomPendingStatus,
                SOURCE to source
            )
        )

    data class ViewedChatRooms(
        val roomsTotal: Int,
        val source: String
    ) : AnalyticsEvent(
        "chat_rooms_list",
        properties = mapOf(
            TOTAL_ROOMS to roomsTotal,
            SOURCE to source
        )
    )

    /**
     * The companion is private, but the nested event classes can still read its keys because they
     * sit inside the same enclosing class.
     */
    private companion object {
        const val ROOM_ID = "chat_room_id"
        const val ROOM_NAME = "chat_room_name"
        const val ROOM_TYPE = "chat_room_type"
        const val IS_ROOM_MUTED = "is_muted"
        const val SENDER_ID = "sender_id"
        const val CAN_SEND_MESSAGE = "can_send_message"
        const val MESSAGE_ID = "message_id"
        const val MESSAGE_REQUEST_PENDING = "message_request_pending"
        const val TOTAL_ROOMS = "total_chat_rooms"
        const val SUCCESS = "success"
        const val SOURCE = "source"
        const val MUTE_DURATION = "mute_duration"
    }

    data class UnmuteChat(
        val roomId: String,
    ) : AnalyticsEvent(
        "unmute_chat",
        properties = mapOf(
            ROOM_ID to roomId,
        )
    )

    /**
     * muteDuration is a free-form String copied into the map as given, with no parsing or
     * validation.
     */
    data class MuteChat(
        val roomId: String,
        val muteDuration: String,
    ) : AnalyticsEvent(
        "mute_chat",
        properties = mapOf(
            ROOM_ID to roomId,
            MUTE_DURATION to muteDuration,
        )
    )

    data class LeaveRoom(
        val roomId: String,
    ) : AnalyticsEvent(
        "leave_chat_room",
        properties = mapOf(
            ROOM_ID to roomId,
        )
    )

    /**
     * messageId defaults to null so callers can omit it, but MESSAGE_ID is still written to the
     * map with that null value.
     */
    data class SendMessage(
        val senderId: String,
        val roomId: String,
        val messageId: String? = null,
        val success: Boolean,
    ) : AnalyticsEvent(
        "send_message",
        properties = mapOf(
            SENDER_ID to senderId,
            ROOM_ID to roomId,
            MESSAGE_ID to messageId,
            SUCCESS to success,
        )
    )
}
