package cl.lorviria.messages.presentation.mappers

import cl.lorviria.messages.presentation.components.viewmodels.ViewMessageListItem
import java.util.ArrayList

/**
 * Maps a list of message items to a list.
 *
 * The position data tells each message position in a sequence of messages.
 */
class MessagesPositionMapperImpl : MessagesPositionMapper {

    /**
     * Out-of-range indexes, including -1 before the first item, yield null instead of throwing.
     */
    private fun <T> List<T>.getOrNull(index: Int): T? {
        if (index >= size) return null
        if (index < 0) return null
        return get(index)
    }

    private fun isMessageItem(query: ViewMessageListItem): Boolean {
        return query is ViewMessageListItem.MessageItem
    }

    private fun isNotMessageItem(query: ViewMessageListItem): Boolean {
        return !isMessageItem(query)
    }

    private fun isSameTypeAndAuthor(
        query: ViewMessageListItem?,
        other: ViewMessageListItem?
    ): Boolean {
        // Only two message items from the same user id form a run; a null or non-message neighbour
        // breaks it.
        return query != null && other != null && isNotMessageItem(query).not() && isNotMessageItem(other).not() && (query as ViewMessageListItem.MessageItem).message.user.id == (other as ViewMessageListItem.MessageItem).message.user.id
    }

    /**
     * Builds a set of positions for a message in a sequence of messages
     * defined by previous and next message items.
     *
     * @param currentItem Message item currently being computed.
     * @param previous Previous message item.
     * @param next Next message item.
     * @return a list of positions for the message item given its siblings' positions.
     */
    internal fun buildPositions(
        currentItem: ViewMessageListItem,
        previous: ViewMessageListItem?,
        next: ViewMessageListItem?
    ): List<ViewMessageListItem.Position> {

        if (isNotMessageItem(currentItem)) {
            return listOf()
        }

        // A set, so MIDDLE added from both sides appears once; insertion order is kept in the
        // result.
        val positions = mutableSetOf<ViewMessageListItem.Position>()

        if (previous == null) {
            positions.add(ViewMessageListItem.Position.TOP)
        }

        if (next == null) {
            positions.add(ViewMessageListItem.Position.BOTTOM)
        }

        // Example for three items by one user: [TOP, MIDDLE], [MIDDLE], [MIDDLE, BOTTOM]; a lone
        // item gets [TOP, BOTTOM].
        if (isSameTypeAndAuthor(currentItem, previous)
        ) {
            positions.add(ViewMessageListItem.Position.MIDDLE)
        } else {
            positions.add(ViewMessageListItem.Position.TOP)
        }

        if (isSameTypeAndAuthor(currentItem, next)) {
            positions.add(ViewMessageListItem.Position.MIDDLE)
        } else {
            positions.add(ViewMessageListItem.Position.BOTTOM)
        }

        return positions.toList()
    }

    /**
     * Maps a message list item with its positions related to its siblings.
     *
     * @param messages a list yielding message list items.
     *
     * @return a list message list items with the appropriated positions.
     */
    override fun mapWithPositions(messages: List<ViewMessageListItem>): List<ViewMessageListItem> {

        val list = ArrayList<ViewMessageListItem>(messages.size)

        // Trails the current index by one, starting at -1 for the first item.
        var previousIndex = -1

        messages.forEach {
            // Current index plus one: at item 0, previous is -1 and next is 1.
            val nextIndex = previousIndex + 2

            // Neighbours come from the raw input, so a date or other non-message item between two
            // messages splits their run.
            list += messageListItemWithPositions(
                currentItem = it,
                previous = messages.getOrNull(previousIndex),
                next = messages.getOrNull(nextIndex)
            )

            previousIndex++
        }

        return list
    }


    /**
     * Returns a message list item mapped with its positions given its previous and next siblings.
     *
     * It consists to compute positions based on
     * the rules documented in [buildPositions] function.
     *
     * @param currentItem message currently being computed.
     * @param previous previous message.
     * @param next next message.
     *
     * @return the message list item mapped with its correct positions given its siblings.
     */
    internal fun messageListItemWithPositions(
        currentItem: ViewMessageListItem,
        previous: ViewMessageListItem?,
        next: ViewMessageListItem?
    ): ViewMessageListItem {

        // Non-message items are returned as they are, without a copy.
        if (isNotMessageItem(currentItem)) {
            return currentItem
        }

        val positions = buildPositions(
            currentItem,
            previous,
            next
        )

        // Only positions change; every other field is carried over by the copy.
        return (currentItem as ViewMessageListItem.MessageItem).copy(
            positions = positions
        )
    }
}
