/*
 * Base for chat messages, each carrying its fixed MessageType set by subclasses.
 */
package cl.lorviria.messages.domain.entities

abstract class Message(
    open val uuid: String,
    open val roomId: String,
    open val dateInMillis: Long,
    val type: MessageType
)
