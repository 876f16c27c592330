/*
 * Serves as the local store for notification, report-type and app message settings, all kept in
 * UserSettingsPreferences. Readers get per-report-type flags, the app message settings and the
 * last sync timestamp. Writers can save a whole settings model or one report-type option. They can
 * also pass a remote NotificationSettingsDto through storeResponse, which converts its UTC
 * creation time to epoch millis and maps each DTO part before making one saveSettings call. The
 * suspend methods default to workDispatcher as their context.
 */
package app.localdata

import app.notifications.AppMessageSettings
import app.notifications.OptionDestination
import app.notifications.settings.CurrentReportTypeSettings
import app.notifications.settings.NotificationSettingsDto
import app.reports.toCameraDetails
import app.reports.toCameraSettings
import app.reports.toCameraState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import result.Result
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.CoroutineContext

class LocalUserSettingsDataSource(
    private val settingsPreferences: UserSettingsPreferences,
    private val workDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    fun hasSetting(key: String): Boolean = settingsPreferences.containsKey(key)

    suspend fun currentReportTypeSettings(
        reportTypeIds: List<Int>,
        defaultNotifyValue: Boolean,
    ): List<CurrentReportTypeSettings> =
        withContext(workDispatcher) {
            settingsPreferences.getReportTypeSettings(reportTypeIds, defaultNotifyValue)
        }

    /**
     * No withContext here: the chosen context, workDispatcher unless the caller overrides it, is
     * forwarded to the preferences call, and so is the Result.
     */
    suspend fun loadSettings(context: CoroutineContext = workDispatcher): Result<AppMessageSettings?> =
        settingsPreferences.getAppMessageSettings(context)

    fun getLastSyncTime(): Long =
        settingsPreferences.getTimestamp()


    /**
     * Parses text in the pattern year-month-day hour:minute:second as UTC. It returns null for
     * null input and for text that fails to parse, because runCatching swallows the
     * ParseException. A fresh SimpleDateFormat per call avoids sharing that non-thread-safe class.
     */
    private fun parseUtcDate(date: String?): Date? {
        if (date == null) return null
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        format.timeZone = TimeZone.getTimeZone("UTC")
        return runCatching { format.parse(date) }.getOrNull()
    }


    suspend fun saveSettings(
        settingsModel: AppMessageSettings,
        context: CoroutineContext = workDispatcher,
    ): Result<Unit> =
        settingsPreferences.updateAppMessageSettings(
            settingsModel,
            context,
        )

    suspend fun pushSettings(
        reportTypeId: Int,
        optionId: OptionDestination,
        notifyValue: Boolean,
        context: CoroutineContext = workDispatcher,
    ): Result<Unit> =
        settingsPreferences.updateReportSetting(reportTypeId, optionId, notifyValue, context)


    fun storeResponse(
        response: NotificationSettingsDto,
    ) {
        val ts = response.timestamp
        // A missing or unparsable creation time is stored as 0L rather than failing the save.
        val lastUpdateDate = parseUtcDate(response.lastSettingCreatedAt)?.time ?: 0L
        val remoteSettings = response.settings

        // Report types lacking either notify or showInMap are dropped before mapping, so partial
        // entries never reach storage. appMessageSettings is saved as null when the response has
        // no appMessages.
        settingsPreferences.saveSettings(
            timestamp = ts,
            lastSettingCreatedAt = lastUpdateDate,
            reportTypesSettings = remoteSettings.reportTypes.filter { it.notify != null && it.showInMap != null }
            .map { reportType ->
                reportType.toCameraState()
            },
            notificationSettings = remoteSettings.notifications.toCameraDetails(),
            appMessageSettings = remoteSettings.appMessages?.toCameraSettings()
        )

    }
}
