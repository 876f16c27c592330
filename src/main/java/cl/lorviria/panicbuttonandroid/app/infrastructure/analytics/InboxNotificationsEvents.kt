/*
 * Defines the chat-rooms navigation event, carrying whether a badge was shown and its count. The
 * key names live in a private companion that the nested event class can still reach.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.analytics

import analytics2.AnalyticsEvent

class InboxNotificationsEvents {
    data class GoToChatRooms(val hasBadge: Boolean, val bagdeCounter: Int) : AnalyticsEvent(
            name = "go_to_chat_rooms",
            properties = mapOf(
                    HAS_BADGE to hasBadge,
                    BADGE_COUNTER to bagdeCounter
            )
    )

    private companion object {
        const val HAS_BADGE = "has_badge"
        const val BADGE_COUNTER = "badge_counter"
    }
}
