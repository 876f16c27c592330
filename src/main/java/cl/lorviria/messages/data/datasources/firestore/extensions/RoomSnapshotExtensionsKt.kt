/*
 * Maps a Firestore room document onto a RoomDto. The nested maps for last message, send
 * permissions and status go through the Map extensions below. Each of these returns null as soon
 * as a required entry is missing or has the wrong type, so a malformed sub-map yields a null field
 * rather than an error. memberIds is read from the keys of a map, not from a list.
 */
package cl.lorviria.messages.data.datasources.firestore.extensions

import cl.lorviria.messages.data.dtos.rooms.CanSendMessagesDto
import cl.lorviria.messages.data.dtos.rooms.LastMessageDto
import cl.lorviria.messages.data.dtos.rooms.RoomDto
import cl.lorviria.messages.data.dtos.rooms.RoomDtoType
import cl.lorviria.messages.data.dtos.rooms.RoomStatusDto
import cl.lorviria.messages.data.dtos.rooms.SentByDto
import cl.lorviria.messages.data.dtos.rooms.fromRawValue
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot

internal fun DocumentSnapshot.toRoomDto() = RoomDto(
    uuid = id,
    name = getString("roomName"),
    totalMessages = getLong("messages"),
    lastMessageDto = (get("lastMessage") as? Map<*, *>)?.toLastMessageDto(),
    canSendMessagesDto = (get("canSendMessages") as? Map<*, *>)?.toCanSendMessagesDto(),
    type = RoomDtoType.fromRawValue(this.getString("type")),
    status = (get("status") as? Map<*, *>)?.toRoomStatusDto(),
    memberIds = (get("memberIds") as? Map<*, *>)?.keys?.toList()?.map { it.toString() }
)

internal fun Map<*, *>.toCanSendMessagesDto() : CanSendMessagesDto? {
    // All three flags are required, so one missing flag discards the whole object.
    val owner = this["owner"] as? Boolean ?: return null
    val admin = this["admin"] as? Boolean ?: return null
    val member = this["member"] as? Boolean ?: return null
    return CanSendMessagesDto(
        owner, admin, member
    )
}

internal fun Map<*, *>.toLastMessageDto() : LastMessageDto? {
    val type = this["type"] as? String ?: return null
    val content = this["content"] as? Map<*, *> ?: return null
    val text = content["text"] as? String ?: return null
    val createdAt = this["createdAt"] as? Timestamp ?: return null
    val sentBy = this["sentBy"] as? Map<*, *> ?: return null
    // sentBy must be present as a map, but a null result from toSentByDto is still accepted.
    val sentByDto = sentBy.toSentByDto()
    // createdAt is stored as epoch milliseconds.
    return LastMessageDto(
        type = type,
        text = text,
        createdAt = createdAt.toDate().time,
        sentByDto = sentByDto
    )
}

internal fun Map<*, *>.toSentByDto() : SentByDto? {
    val uuid = this["uuid"] as? String ?: return null
    val firstName = this["firstName"] as? String ?: return null
    val lastName = this["lastName"] as? String ?: return null
    return SentByDto(
        uuid = uuid,
        firstName = firstName,
        lastName = lastName
    )
}

internal fun Map<*, *>.toRoomStatusDto(): RoomStatusDto? {
    val name = this["name"] as? String ?: return null
    // Only name is required, and blockedById and requesterId stay null when absent.
    val blockedById = this["blockedById"] as? String
    val requesterId = this["requesterId"] as? String
    return RoomStatusDto(name, blockedById, requesterId)
}
