/*
 * Reads app-message settings from local storage only, and writes them remote-first. An update is
 * converted by AppMessageMapper and sent to the remote source, and the same settings object is
 * saved locally only after that call succeeds. A remote failure leaves the local copy unchanged
 * and is returned as is.
 */
package app.usersettings.repository

import app.localdata.LocalUserSettingsDataSource
import app.notifications.AppMessageSettings
import app.remotedata.RemoteSettingsDataSource
import app.reports.AppMessageMapper
import app.usersettings.domain.AppMessageSettingsSource
import result.Result

class AppMessageSettingsRepository(
    private val localUserSettingsDataSource: LocalUserSettingsDataSource,
    private val remoteSettingsDataSource: RemoteSettingsDataSource
) : AppMessageSettingsSource {

    override suspend fun getAppMessageSettings(): Result<AppMessageSettings?> {
        return localUserSettingsDataSource.loadSettings()
    }

    override suspend fun updateAppMessageSettings(
        settings: AppMessageSettings
    ): Result<Unit> {
        val appMessages = with(AppMessageMapper) { settings.toAppMessages() }
        return when (val result = remoteSettingsDataSource.updateSettings(appMessages)) {
            is Result.Failure -> result
            is Result.Success -> {
                localUserSettingsDataSource.saveSettings(settings)
                Result.Success(Unit)
            }
        }
    }
}
