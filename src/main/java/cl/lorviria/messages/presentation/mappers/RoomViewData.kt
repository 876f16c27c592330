/*
 * Holds the current user and message list wrapper that toViewRoom builds for a room.
 */
package cl.lorviria.messages.presentation.mappers

import cl.lorviria.messages.presentation.components.viewmodels.ViewMessageListItemWrapper
import cl.lorviria.messages.presentation.components.viewmodels.ViewUser

internal data class RoomViewData(
    val currentUser: ViewUser,
    val messagesContainer: ViewMessageListItemWrapper,
)
