package cl.lorviria.messages.data.repositories

import cl.lorviria.messages.data.dtos.RoomCountersByUserDto
import cl.lorviria.messages.data.dtos.rooms.RoomDtoType
import cl.lorviria.messages.data.dtos.rooms.fromRawValue
import cl.lorviria.messages.data.dtos.rooms.toDomain
import cl.lorviria.messages.domain.entities.RoomRequestStatus
import cl.lorviria.messages.domain.entities.UserRoomCounter
import cl.lorviria.shared.data.database.entities.MessagesRoomInfoEntity

/**
 * Builds one counter per room entry; readMessagesCount is left to its default.
 */
internal fun RoomCountersByUserDto.toDomain(): List<UserRoomCounter> =
    rooms.map { (roomId, counter) ->
        UserRoomCounter(
            roomId = roomId,
            totalMessagesCount = counter.messagesCount,
            roomType = counter.roomType.toDomain(),
            roomStatus = counter.roomStatus.toRoomRequestStatus()
        )
    }

/**
 * readMessagesCount is not written here; the entity keeps whatever default it has.
 */
internal fun UserRoomCounter.toEntity(): MessagesRoomInfoEntity =
    MessagesRoomInfoEntity(
        roomId = roomId,
        totalMessagesCount = totalMessagesCount,
        roomType = roomType.rawValue,
        roomStatus = roomStatus?.name
    )

/**
 * Null and unrecognized strings both give null. Blocked gets an empty blockedBy, since the status
 * string alone doesn't say who blocked.
 */
internal fun String?.toRoomRequestStatus(): RoomRequestStatus? =
    when (this.orEmpty()) {
        "pending" -> RoomRequestStatus.Pending()
        "accepted" -> RoomRequestStatus.Accepted()
        "blocked" -> RoomRequestStatus.Blocked(blockedBy = "")
        else -> null
    }

private fun String.toRoomType() =
    RoomDtoType.fromRawValue(this).toDomain()

internal fun MessagesRoomInfoEntity.toDomain(): UserRoomCounter =
    UserRoomCounter(
        roomId = roomId,
        totalMessagesCount = totalMessagesCount,
        readMessagesCount = readMessagesCount,
        // Uses the raw value as valid
        roomType = roomType.toRoomType(),
        roomStatus = roomStatus.toRoomRequestStatus()
    )
