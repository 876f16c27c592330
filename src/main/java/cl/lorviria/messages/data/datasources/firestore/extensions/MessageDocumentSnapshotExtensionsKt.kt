/*
 * Converts Firestore message documents into notice and text message DTOs. Each converter reads
 * room, createdAt and a content map, then runs a private validity check. It returns null when a
 * required field is missing or empty. Otherwise it passes the fields to the matching factory, with
 * createdAt turned into a Date.
 */
package cl.lorviria.messages.data.datasources.firestore.extensions

import cl.lorviria.messages.data.dtos.NoticeMessageDto
import cl.lorviria.messages.data.dtos.TextMessageDto
import cl.lorviria.messages.data.factories.NoticeMessageDtoFactory
import cl.lorviria.messages.data.factories.TextMessageDtoFactory
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot

internal fun DocumentSnapshot.toNoticeMessageDto(): NoticeMessageDto? {
    val room = getString("room")
    val createdAt = getTimestamp("createdAt")
    val content = this.get("content") as Map<String, Any>?
    if(hasInvalidFieldsForNoticeMessage(room, createdAt, content)) return null
    val event = content!!["event"] as String
    // userUuid and userFullname may be absent from content, so they stay nullable.
    val userUuid = content["userUuid"] as String?
    val userFullname = content["userFullname"] as String?
    return NoticeMessageDtoFactory.create(
        id = id,
        roomId = room!!,
        timestamp = createdAt!!.toDate(),
        eventKey = event,
        userUuid = userUuid,
        userName = userFullname
    )
}

private fun hasInvalidFieldsForNoticeMessage(
    room: String?,
    createdAt: Timestamp?,
    content: Map<String, Any>?
) : Boolean {
    // An empty room or an empty content map counts as invalid just like a missing one, and content
    // must also hold an event key.
    return room.isNullOrEmpty() || createdAt == null || content.isNullOrEmpty() || !content.containsKey("event")
}

internal fun DocumentSnapshot.toTextMessageDto(): TextMessageDto? {
    val room = getString("room")
    val from = getString("from")
    val createdAt = getTimestamp("createdAt")
    val content = this.get("content") as Map<String, Any>?
    if(hasInvalidFieldsForTextMessage(room, from, createdAt, content)) return null
    val text = content!!["text"] as String
    return TextMessageDtoFactory.create(
        id = id,
        room = room!!,
        userUuid = from!!,
        text = text,
        timestamp = createdAt!!.toDate(),
    )
}

private fun hasInvalidFieldsForTextMessage(
    room: String?,
    from: String?,
    createdAt: Timestamp?,
    content: Map<String, Any>?
) : Boolean {
    // Same rule as for notices, plus a non-empty from and a text key in place of event.
    return room.isNullOrEmpty() || from.isNullOrEmpty() || createdAt == null || content.isNullOrEmpty() || !content.containsKey("text")
}
