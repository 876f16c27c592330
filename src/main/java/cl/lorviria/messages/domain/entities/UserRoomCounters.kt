package cl.lorviria.messages.domain.entities

/**
 * The user's room counters and the unread total over them.
 */
data class UserRoomCounters(
    val itemsByUserId: List<UserRoomCounter>,
    val totalUnreadMessagesCount: Long
)
