/*
 * Holds a sender's uuid and first and last name, as carried by TextLastMessage.
 */
package cl.lorviria.messages.domain.entities

data class SentBy(
    val uuid: String,
    val firstName: String,
    val lastName: String,
)
