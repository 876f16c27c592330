package app.usersettings.domain

import app.notifications.AppMessageSettings
import result.Result

/**
 * The in-app message settings (such as the market-notifications dialog) of the user.
 */
interface AppMessageSettingsSource {
    suspend fun getAppMessageSettings(): Result<AppMessageSettings?>

    suspend fun updateAppMessageSettings(settings: AppMessageSettings): Result<Unit>
}
