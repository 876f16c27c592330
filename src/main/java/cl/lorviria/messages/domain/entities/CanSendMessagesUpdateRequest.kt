/*
 * Send-permission update in which each role flag is optional and defaults to null.
 */
package cl.lorviria.messages.domain.entities

data class CanSendMessagesUpdateRequest(
    val owner: Boolean? = null,
    val admin: Boolean? = null,
    val member: Boolean? = null,
)
