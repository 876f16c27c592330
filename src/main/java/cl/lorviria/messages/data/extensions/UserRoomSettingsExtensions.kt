/*
 * Converts a settings DTO into domain UserRoomSettings, requiring a room id, a user id and a
 * recognised role, and turning any argument failure into a DomainModelCastException.
 */
package cl.lorviria.messages.data.extensions

import cl.lorviria.messages.data.dtos.UserRoomSettingsDto
import cl.lorviria.messages.domain.entities.RoomUserRole
import cl.lorviria.messages.domain.entities.SettingsMuteValue
import cl.lorviria.messages.domain.entities.UserRoomSettings
import cl.lorviria.messages.domain.entities.fromRawValue
import cl.lorviria.messages.domain.exceptions.DomainModelCastException

internal fun UserRoomSettingsDto.toDomain() : UserRoomSettings {
    return try {
        UserRoomSettings(
            uuid = docId,
            roomId = requireNotNull(roomId),
            userUuid = requireNotNull(userUuid),
            muteValue = SettingsMuteValue.fromRawValue(muteInMillis),
            userRole = requireNotNull(RoomUserRole.fromRawValue(userRole))
        )
    } catch (ex : IllegalArgumentException) {
        // requireNotNull throws IllegalArgumentException; its message, or the DTO's text when the
        // message is null, becomes the domain exception's message.
        throw DomainModelCastException(ex.message ?: this.toString())
    }
}
