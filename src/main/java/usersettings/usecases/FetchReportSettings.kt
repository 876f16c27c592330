/*
 * Fetches report settings and saves them back through the same repository before returning. The
 * caller gets the fetched response, not the save result, and the save runs only after a successful
 * fetch.
 */
package usersettings.usecases

import app.notifications.SettingsResponseModel
import result.Result
import result.flatMap
import result.flatMapSuspending
import app.usersettings.domain.SettingsRepository

class FetchReportSettings(
    private val notificationSettingsRepository: SettingsRepository,
) {
    suspend fun fetchReportSettings(): Result<SettingsResponseModel> =
        notificationSettingsRepository.fetchSettings().flatMapSuspending { response ->
            notificationSettingsRepository.saveSettings(response).flatMap {
                Result.Success(response)
            }
        }
}
