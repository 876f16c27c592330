/*
 * Base for a room's latest-message preview, holding its type and creation time.
 */
package cl.lorviria.messages.domain.entities

abstract class LastMessage(
    val type: MessageType,
    open val createdAt: Long,
)
