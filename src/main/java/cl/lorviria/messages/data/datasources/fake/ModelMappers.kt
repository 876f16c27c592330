package cl.lorviria.messages.data.datasources.fake

import cl.lorviria.messages.data.dtos.MessageDto
import cl.lorviria.messages.data.dtos.NoticeMessageDto
import cl.lorviria.messages.data.dtos.TextMessageDto
import cl.lorviria.messages.data.dtos.UserDto
import cl.lorviria.messages.domain.entities.MessageType

import java.util.UUID

//region To DTO

private fun fakeDocId() = UUID.randomUUID().toString()

fun MessagesResponseFake.toDto(roomId: String): List<MessageDto> {
    return data.messages.map { it.toDto(roomId) }
}

/**
 * Only "regular" and "notice" are mapped; any other type throws, which aborts the whole list and
 * escapes requestMessages.
 */
fun MessageFake.toDto(roomId: String): MessageDto {
    return when {
        type == "regular" -> TextMessageDto(
            docId = fakeDocId(),
            roomId = roomId,
            type = MessageType.TEXT.toString().lowercase(),
            createdAt = createdAt,
            content = content,
            authorUid = author?.id,
            authorInfo = author?.toDto()
        )
        type == "notice" -> NoticeMessageDto(
            docId = fakeDocId(),
            roomId = roomId,
            type = MessageType.NOTICE.toString().lowercase(),
            createdAt = createdAt,
            content = content,
            authorUid = author?.id,
            authorName = author?.fullName
        )
        else -> {
            throw UnsupportedOperationException("type {${type}} not supported")
        }
    }
}

/**
 * Fields absent from the asset get fixed values: phone is empty, and fullName doubles as username.
 */
fun UserFake?.toDto(): UserDto? {
    if (this == null) {
        return null
    } else {
        return UserDto(
            uid = id,
            name = fullName,
            phone = "",
            username = fullName,
            imageUrl = avatarUrl,
            isFirstLogin = true,
            pushToken = null,
            sipPassword = null
        )
    }
}

//endregion
