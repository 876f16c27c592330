/*
 * Saves a user's room settings by forwarding the request and callback to
 * UserRoomSettingsRepository unchanged; the callback receives a SaveResult of String once the
 * repository completes.
 */
package cl.lorviria.messages.domain.usecases

import cl.lorviria.messages.domain.entities.UserRoomSettingsRequest
import cl.lorviria.messages.domain.repositories.SaveResult
import cl.lorviria.messages.domain.repositories.userRoomSettings.UserRoomSettingsRepository

class SaveUserRoomSettings(
    private val settingsRepository: UserRoomSettingsRepository
) {

    operator fun invoke(
        saveSettingsRequest: UserRoomSettingsRequest,
        onCompleted: (SaveResult<String>) -> Unit,
    ) {
        settingsRepository.saveSettings(
            saveSettingsRequest,
            onCompleted,
        )
    }
}
