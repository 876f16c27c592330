/*
 * Wraps the avatar used for a room's header as a single value.
 */
package cl.lorviria.messages.presentation

import cl.lorviria.messages.presentation.models.RoomAvatar

data class RoomHeaderData(
    val roomAvatar: RoomAvatar
)
