/*
 * System notice posted in a room, always typed as NOTICE.
 */
package cl.lorviria.messages.domain.entities

/**
 * The event key can be parsed with NoticeMessageType.fromString, and the user fields may be
 * absent.
 */
data class NoticeMessage(
    override val uuid: String,
    override val roomId: String,
    override val dateInMillis: Long,
    val eventKey: String,
    val userUuid: String?,
    val userFullname: String?,
) : Message(uuid = uuid, roomId = roomId, dateInMillis = dateInMillis, type = MessageType.NOTICE)
