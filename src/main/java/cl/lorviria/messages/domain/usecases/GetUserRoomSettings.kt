/*
 * Requests one room's settings for a user from UserRoomSettingsRepository and hands the caller's
 * callback straight through, so the repository alone decides when and with what result it
 * completes.
 */
package cl.lorviria.messages.domain.usecases

import cl.lorviria.messages.domain.repositories.userRoomSettings.UserRoomSettingsRepository
import cl.lorviria.messages.domain.repositories.userRoomSettings.UserRoomSettingsResult

class GetUserRoomSettings(
    private val settingsRepository: UserRoomSettingsRepository
) {

    operator fun invoke(
        userUuid: String,
        roomId: String,
        onCompleted: (UserRoomSettingsResult) -> Unit,
    ) {
        settingsRepository.getSettingsBy(
            userUuid = userUuid,
            roomId = roomId,
            onCompleted = onCompleted
        )
    }
}
