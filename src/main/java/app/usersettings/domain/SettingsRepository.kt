package app.usersettings.domain

import app.notifications.NotificationSettingsCategory
import app.notifications.SettingsResponseModel
import app.notifications.UpdateReportSettingModel
import app.notifications.settings.CurrentReportTypeSettings
import result.Result

/**
 * The user's notification settings: the server's copy (user-settings) and the one kept on the
 * device.
 */
interface SettingsRepository {
    suspend fun currentReportTypeSettingsBy(
        reportTypeIds: List<Int>,
        pushEnabled: Boolean
    ): Result<List<CurrentReportTypeSettings>>

    suspend fun saveSettings(response: SettingsResponseModel): Result<Unit>

    suspend fun fetchSettings(): Result<SettingsResponseModel>

    suspend fun getSettings(): Result<SettingsResponseModel>

    fun isPushEnabled(type: NotificationSettingsCategory): Boolean

    fun getCacheTimeMillis(): Long

    suspend fun updateNotificationSettings(settings: Array<UpdateReportSettingModel>): Result<Unit>
}
