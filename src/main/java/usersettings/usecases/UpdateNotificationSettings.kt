/*
 * Forwards an array of report setting updates to the settings repository in one call and returns
 * the repository's Result unchanged.
 */
package usersettings.usecases

import app.notifications.UpdateReportSettingModel
import result.Result
import app.usersettings.domain.SettingsRepository

class UpdateNotificationSettings(
    private val notificationsSettingsRepository: SettingsRepository,
) {
    suspend fun updateNotificationSettings(updates: Array<UpdateReportSettingModel>): Result<Unit> =
        notificationsSettingsRepository.updateNotificationSettings(updates)
}
