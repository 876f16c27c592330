package app.usersettings.repository

import app.localdata.LocalUserSettingsDataSource
import app.notifications.NotificationSettingsCategory
import app.notifications.SettingsResponseModel
import app.notifications.UpdateReportSettingModel
import app.notifications.settings.CurrentReportTypeSettings
import app.remotedata.RemoteSettingsDataSource
import app.reports.ReportTypeMapper.toReportFlag
import app.reports.toCameraOptions
import app.reports.toCameraSnapshot
import app.usersettings.domain.SettingsRepository
import result.Result
import result.flatMap
import result.toResult

class NotificationsSettingsRepository(
    private val localSettingsDataSource: LocalUserSettingsDataSource,
    private val remoteSettingsDataSource: RemoteSettingsDataSource
) : SettingsRepository {

    private suspend fun updateNotificationSetting(notificationSetting: UpdateReportSettingModel) = localSettingsDataSource.updateReportSetting(notificationSetting.reportTypeId, notificationSetting.optionType, notificationSetting.newValue)

    override suspend fun currentReportTypeSettingsBy(
        reportTypeIds: List<Int>,
        pushEnabled: Boolean
    ): Result<List<CurrentReportTypeSettings>> = runCatching {
        localSettingsDataSource.currentReportTypeSettings(reportTypeIds, pushEnabled)
    }.toResult()

    override suspend fun saveSettings(response: SettingsResponseModel): Result<Unit> = runCatching {
        localSettingsDataSource.storeResponse(response.toCameraSnapshot())
    }.toResult()

    /**
     * Unlike getSettings, a successful fetch here also caches the response locally.
     */
    override suspend fun fetchSettings(): Result<SettingsResponseModel> = when (val result = remoteSettingsDataSource.fetchSettings()) {
        is Result.Success -> {
            val settingsResponse = result.value
            // A failure to cache the response locally does not fail the fetch.
            runCatching {
                // This stores the raw response. saveSettings stores its toCameraSnapshot() form
                // instead.
                localSettingsDataSource.storeResponse(settingsResponse)
            }
            Result.Success(settingsResponse.toCameraOptions())
        }
        is Result.Failure -> result
    }

    /**
     * Fetches from the server without touching local storage.
     */
    override suspend fun getSettings(): Result<SettingsResponseModel> =
        remoteSettingsDataSource.fetchSettings().flatMap { dto ->
            Result.Success(dto.toCameraOptions())
        }

    /**
     * Used as an expression, this when must cover every category, so adding one won't compile
     * until it is mapped here.
     */
    override fun isPushEnabled(type: NotificationSettingsCategory): Boolean = when (type) {
        NotificationSettingsCategory.GROUPS -> localSettingsDataSource.hasSetting("groups_new_user_push")
        NotificationSettingsCategory.FRIEND_INVITATIONS -> localSettingsDataSource.hasSetting("friend_invitations_push")
        // Newsletter counts as enabled if either the push or the email setting is present.
        NotificationSettingsCategory.NEWSLETTER -> localSettingsDataSource.hasSetting("newsletter_push") || localSettingsDataSource.hasSetting("newsletter_email")
        NotificationSettingsCategory.SUMMARY -> localSettingsDataSource.hasSetting("summary_push")
        NotificationSettingsCategory.TREND_REPORT -> localSettingsDataSource.hasSetting("trend_report_push")
        NotificationSettingsCategory.ADS_PROMOS -> localSettingsDataSource.hasSetting("ads_promos_push")
    }

    override fun getCacheTimeMillis(): Long = localSettingsDataSource.getLastSyncTime()

    override suspend fun updateNotificationSettings(settings: Array<UpdateReportSettingModel>) : Result<Unit> {
        val appMessages = settings.map { it.toReportFlag() }
        // Remote first. Local report settings change only on success, so on failure nothing local
        // is modified.
        return when (val result = remoteSettingsDataSource.updateSettings(appMessages)) {
            is Result.Failure -> result
            is Result.Success -> {
                // Applied one at a time. An exception partway leaves the earlier settings updated
                // locally and escapes as a throw, not a Result.Failure.
                settings.forEach { updateNotificationSetting(it) }
                Result.Success(Unit)
            }
        }
    }
}
