/*
 * Reads the app message settings from the repository and returns its Result as is; a success may
 * carry null, meaning there are no settings.
 */
package usersettings.usecases

import app.notifications.AppMessageSettings
import result.Result
import app.usersettings.repository.AppMessageSettingsRepository

class FetchAppMessageSettings(
    private val appMessageSettingsRepository: AppMessageSettingsRepository,
) {
    suspend fun fetchAppMessageSettings(): Result<AppMessageSettings?> =
        appMessageSettingsRepository.getAppMessageSettings()
}
