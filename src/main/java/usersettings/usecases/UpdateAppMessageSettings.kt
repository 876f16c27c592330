/*
 * Passes the given app message settings straight to the repository for update and returns its
 * Result unchanged, with no checks of its own.
 */
package usersettings.usecases

import app.notifications.AppMessageSettings
import result.Result
import app.usersettings.repository.AppMessageSettingsRepository

class UpdateAppMessageSettings(
    private val appMessageSettingsRepository: AppMessageSettingsRepository,
) {
    suspend fun updateAppMessageSettings(settings: AppMessageSettings): Result<Unit> =
        appMessageSettingsRepository.updateAppMessageSettings(settings)
}
