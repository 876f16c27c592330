package app.remotedata

import app.notifications.settings.NotificationSettingsDto
import app.notifications.settings.UserSettingValueDto
import cl.lorviria.usersettings.data.datasources.api.UserSettingsService
import result.Result
import result.toResult
import settings.NotificationSettingsRequestDto

/**
 * The user settings kept by the server. Any thrown error, an HTTP error included, comes back as
 * Result.Failure.
 */
class RemoteSettingsDataSource(
    private val userSettingsService: UserSettingsService,
) {

    suspend fun fetchSettings(): Result<NotificationSettingsDto> =
        runCatching { userSettingsService.getAll() }.toResult()

    suspend fun updateSettings(settings: List<UserSettingValueDto>): Result<Unit> =
        runCatching {
            userSettingsService.update(NotificationSettingsRequestDto(settings))
            Unit
        }.toResult()
}
