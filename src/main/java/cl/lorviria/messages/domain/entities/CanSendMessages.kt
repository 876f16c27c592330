/*
 * Holds, for each room role, whether that role may send messages.
 */
package cl.lorviria.messages.domain.entities

data class CanSendMessages(
    val owner: Boolean,
    val admin: Boolean,
    val member: Boolean,
)
