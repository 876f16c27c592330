/*
 * Converts the parsed fake asset models into the data layer's message and user DTOs. Each message
 * becomes a text or notice DTO according to its type string. Each one gets a fresh random UUID as
 * its document id, so mapping the same message twice yields different ids.
 */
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
    // Keeps the asset's order, and one unsupported message fails the whole list.
    return data.messages.map { it.toDto(roomId) }
}

fun MessageFake.toDto(roomId: String): MessageDto {
    return when {
        // Only "regular" and "notice" are accepted, and the stored type is the lowercased
        // MessageType name, not the asset string.
        type == "regular" -> TextMessageDto(
            documentId = fakeDocId(),
            roomId = roomId,
            type = MessageType.TEXT.toString().lowercase(),
            dateInMillis = createdAt,
            text = content,
            userUuid = author?.id,
            user = author?.toDto()
        )
        // For notices the content string becomes the event key and the author's full name is
        // copied directly.
        type == "notice" -> NoticeMessageDto(
            documentId = fakeDocId(),
            roomId = roomId,
            type = MessageType.NOTICE.toString().lowercase(),
            dateInMillis = createdAt,
            eventKey = content,
            userUuid = author?.id,
            userFullname = author?.fullName
        )
        else -> {
            throw UnsupportedOperationException("type {${type}} not supported")
        }
    }
}

/**
 * Fields absent from the asset get fixed values: lastName is empty, and fullName doubles as username.
 */
fun UserFake?.toDto(): UserDto? {
    if (this == null) {
        return null
    } else {
        return UserDto(
            uuid = id,
            firstName = fullName,
            lastName = "",
            username = fullName,
            avatar = avatarUrl,
            hasPublicProfile = true,
            activeRooms = null,
            roomHistory = null
        )
    }
}

//endregion
