package cl.lorviria.messages.presentation.components.viewmodels

import java.util.Date

/**
 * One row of the message list: a day separator, a notice (someone joined, left ...) or a message.
 */
sealed class ViewMessageListItem {

    /**
     * Where a message stands in a run of messages by the same user.
     */
    enum class Position { TOP, MIDDLE, BOTTOM }

    data class DateSeparatorItem(val date: Date) : ViewMessageListItem()

    data class NoticeItem(
        val id: String,
        val event: String,
        val body: String,
        val userUuid: String?,
    ) : ViewMessageListItem()

    data class MessageItem(
        val message: ViewMessage,
        val senderIsCurrentUser: Boolean,
        val positions: List<Position> = listOf(),
    ) : ViewMessageListItem()
}
