/*
 * Holds what a loaded room shows: the current user, which may be null, and its messages.
 */
package cl.lorviria.messages.presentation

import cl.lorviria.messages.domain.entities.Message
import cl.lorviria.messages.domain.entities.User

data class RoomData(
    val currentUser: User?,
    val messages: List<Message>
)
