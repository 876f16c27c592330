package cl.lorviria.messages.domain.repositories.userRoomSettings

import cl.lorviria.messages.domain.entities.UserRoomSettings

sealed class UserRoomSettingsResult {
    /**
     * settings is null when the user has none stored for the room.
     */
    data class Success(val settings: UserRoomSettings?) : UserRoomSettingsResult()

    data class Failed(val error: Throwable) : UserRoomSettingsResult()
}
