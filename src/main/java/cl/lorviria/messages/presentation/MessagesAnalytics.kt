/*
 * Turns chat-screen data into analytics events. A caller describes the room with a TypeStrategy
 * (Direct or Group), and trackViewedChat maps it to one ViewedChat event sent to all providers.
 * trackSendMessage builds a SendMessage event and sends it to Amplitude only. Source gives the
 * string recorded for where the chat was opened.
 */
package cl.lorviria.messages.presentation

import analytics.Analytics

import analytics2.AnalyticsProvider2 as AnalyticsProvider

import cl.lorviria.messages.data.analytics.MessagesEvents
import cl.lorviria.messages.domain.entities.RoomType

class MessagesAnalytics(private val analytics: Analytics) {

    /**
     * Holds the fields read for every room type. Each subtype adds what only its type has: a name
     * for groups, a pending status for direct rooms.
     */
    sealed class TypeStrategy {
        abstract val roomId: String
        abstract val isMuted: Boolean
        /**
         * Nullable so an unresolved send permission is reported as null rather than as false.
         */
        abstract val canUserSendMessages: Boolean?
        abstract val source: Source

        data class Direct(
            override val roomId: String,
            override val isMuted: Boolean,
            override val canUserSendMessages: Boolean?,
            val isPendingStatus: Boolean?,
            override val source: Source,
        ) : TypeStrategy()

        data class Group(
            override val roomId: String,
            val roomName: String,
            override val isMuted: Boolean,
            override val canUserSendMessages: Boolean?,
            override val source: Source,
        ) : TypeStrategy()
    }

    enum class Source(val value: String) {
        GROUPS("groups"),
        JOIN_GROUP("join group"),
        ROOM_LIST("chat room list"),
        USER_PROFILE("user profile"),
        PUSH_NOTIFICATION("push notification"),
        SAFETAG_DIRECT_MESSAGE("direct message safe tag"),
        REPORT_DETAIL("report author"),
        FRIEND_INVITATION("friend invitation"),

        UNKNOWN(""),
        ;

        companion object
    }

    /**
     * The when is exhaustive over the sealed class, so a new subtype needs its own branch here.
     * Direct rooms report an empty room name. Groups report null pending status, since that field
     * only exists for direct rooms.
     */
    private fun buildViewedChatEventBy(strategy: TypeStrategy): MessagesEvents.ViewedChat =
        when (strategy) {
            is TypeStrategy.Direct ->
                MessagesEvents.ViewedChat(
                    roomId = strategy.roomId,
                    roomName = "",
                    roomType = RoomType.DIRECT.rawValue,
                    isRoomMuted = strategy.isMuted,
                    canUserSendMessages = strategy.canUserSendMessages,
                    isDirectRoomPendingStatus = strategy.isPendingStatus,
                    source = strategy.source.value,
                )

            is TypeStrategy.Group ->
                MessagesEvents.ViewedChat(
                    roomId = strategy.roomId,
                    roomName = strategy.roomName,
                    roomType = RoomType.GROUP.rawValue,
                    isRoomMuted = strategy.isMuted,
                    canUserSendMessages = strategy.canUserSendMessages,
                    isDirectRoomPendingStatus = null,
                    source = strategy.source.value,
                )
        }

    /**
     * messageId is optional and is passed through as null when the caller has none.
     */
    fun trackSendMessage(
        senderId: String,
        roomId: String,
        success: Boolean,
        messageId: String? = null
    ) {
        val event =
            MessagesEvents.SendMessage(
                senderId = senderId,
                roomId = roomId,
                messageId = messageId,
                success = success,
            )

        // Unlike trackViewedChat, this event goes only to the Amplitude provider.
        analytics.trackEvent(AnalyticsProvider.AMPLITUDE, event)
    }

    fun trackViewedChat(strategy: TypeStrategy) {
        val viewedChat: MessagesEvents.ViewedChat = buildViewedChatEventBy(strategy)
        // Sent to every provider through AnalyticsProvider.ALL.
        analytics.trackEvent(AnalyticsProvider.ALL, viewedChat)
    }

}
