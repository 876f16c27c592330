/*
 * Pairs a room id with the send-permission changes for that room.
 */
package cl.lorviria.messages.domain.entities

data class CanSendMessagesSettingsUpdateRequest(
    val roomId: String,
    val canSendMessages: CanSendMessagesUpdateRequest
)
