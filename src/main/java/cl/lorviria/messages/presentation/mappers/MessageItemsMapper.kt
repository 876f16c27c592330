/*
 * Rebuilds a message list so that each calendar day's messages follow a DateMessage header that
 * carries that day's epoch.
 */
package cl.lorviria.messages.presentation.mappers

import cl.lorviria.messages.common.datetime.DateManager
import cl.lorviria.messages.domain.entities.Message
import cl.lorviria.messages.presentation.models.DateMessage
import java.util.UUID

class MessageItemsMapper(private val dateManager: DateManager = DateManager.default) {

    /**
     * groupByTo into mutableMapOf keeps the days in the order they first appear, so the headers
     * follow the input order.
     */
    private fun groupMessagesByDate(messages: List<Message>) =
        messages.groupByTo(mutableMapOf()) { dateManager.toDateEpochFromDateTimeEpoch(it.dateInMillis) }

    private fun uuid() = UUID.randomUUID().toString()

    fun mapWithDateItems(messages: List<Message>): List<Message> {
        if (messages.isEmpty()) return emptyList()

        // Every header takes the first message's roomId.
        val roomId = messages.first().roomId
        val groups = groupMessagesByDate(messages)
        val items = mutableListOf<Message>()

        for ((key, group) in groups) {
            items.add(DateMessage(uuid(), roomId, key))
            items.addAll(group)
        }

        return items
    }
}
