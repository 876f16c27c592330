package cl.lorviria.messages.data.datasources.database

import cl.lorviria.messages.domain.entities.RoomReadCountUpdateRequest
import cl.lorviria.shared.data.database.entities.MessagesRoomInfoEntity
import cl.lorviria.shared.data.database.entities.MessagesRoomInfoReadCountUpdate
import cl.lorviria.shared.data.database.entities.MessagesRoomInfoTotalCountUpdate

private fun RoomReadCountUpdateRequest.toUpdateReadCountEntity() = MessagesRoomInfoReadCountUpdate(
        roomId = roomId,
        readCount = readCount
)

/**
 * Arguments are positional, so they follow the constructor order of
 * MessagesRoomInfoTotalCountUpdate; only room id, total count and status carry over.
 */
private fun MessagesRoomInfoEntity.toUpdateTotalCountEntity() =
        MessagesRoomInfoTotalCountUpdate(
                roomId,
                totalMessagesCount,
                roomStatus
        )
