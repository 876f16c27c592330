/*
 * Defines how message list items get their position in a sequence and come back as a new list.
 */
package cl.lorviria.messages.presentation.mappers

import cl.lorviria.messages.presentation.components.viewmodels.ViewMessageListItem

interface MessagesPositionMapper {
    fun mapWithPositions(
        messages: List<ViewMessageListItem>
    ): List<ViewMessageListItem>
}
