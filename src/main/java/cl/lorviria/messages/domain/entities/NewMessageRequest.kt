/*
 * Base for outgoing message requests that identify the target room and the sending user.
 */
package cl.lorviria.messages.domain.entities

abstract class NewMessageRequest(
    open val roomId: String,
    open val userUuid: String
)
