package cl.lorviria.messages.data.dtos.rooms

data class CanSendMessagesDto (
    val owner: Boolean,
    val admin: Boolean,
    val member: Boolean,
)
