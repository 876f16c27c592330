/*
 * Turns app-message settings into the name/value entries of the settings DTO layer, one entry per
 * setting.
 */
package app.reports

import app.notifications.AppMessageSettings
import app.notifications.settings.UserSettingValueDto

object AppMessageMapper {

    fun AppMessageSettings.toAppMessages(): List<UserSettingValueDto> {
        return listOf(
            UserSettingValueDto(
                name = "appMessages.showVeldeTorEnabledDialog",
                value = showVeldeTorEnabledDialog
            )
        )
    }

}
