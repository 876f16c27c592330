package cl.lorviria.messages.domain.repositories.userRoomSettings

import cl.lorviria.messages.domain.entities.UserRoomSettingsRequest
import cl.lorviria.messages.domain.repositories.SaveResult

/**
 * The session user's own settings of a room (mute, role).
 */
interface UserRoomSettingsRepository {
    fun getSettingsBy(userUuid: String, roomId: String, onCompleted: (UserRoomSettingsResult) -> Unit)

    fun saveSettings(request: UserRoomSettingsRequest, onCompleted: (SaveResult<String>) -> Unit)
}
