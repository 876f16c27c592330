/*
 * Converts a room creation request into its database entity, storing the room type by its raw
 * value and the request status by its enum name.
 */
package cl.lorviria.messages.data.extensions

import cl.lorviria.messages.data.datasources.exceptions.DataModelCastException
import cl.lorviria.messages.domain.entities.CreateRoomInfoRequest
import cl.lorviria.shared.data.database.entities.MessagesRoomInfoEntity

internal fun CreateRoomInfoRequest.toEntity(): MessagesRoomInfoEntity {

    // A blank room id is rejected with an exception carrying the property name, so no entity is
    // built without a key.
    if (roomId.isBlank()) {
        throw DataModelCastException(::roomId.name)
    }

    // A null request status stays null.
    return MessagesRoomInfoEntity(
        roomId = roomId,
        totalMessagesCount = totalMessagesCount,
        readMessagesCount = readMessagesCount,
        roomType = roomType.rawValue,
        roomStatus = roomRequestStatus?.name
    )
}
