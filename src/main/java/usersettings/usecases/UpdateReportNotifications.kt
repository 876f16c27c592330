/*
 * Turns off the notification option for two fixed report type ids by sending both updates as one
 * array through UpdateNotificationSettings.
 */
package usersettings.usecases

import app.notifications.OptionDestination
import app.notifications.UpdateReportSettingModel

class UpdateReportNotifications(
    private val updateReportSettings: UpdateNotificationSettings,
) {

    /**
     * Each model targets OptionDestination.NOTIFICATION with newValue false, so this class only
     * ever switches these ids off.
     */
    private fun createNotification(reportTypeId: Int) =
        UpdateReportSettingModel(
            reportTypeId = reportTypeId,
            optionType = OptionDestination.NOTIFICATION,
            newValue = false,
        )
    suspend fun updateNotifications() =
        updateReportSettings.updateNotificationSettings(
            arrayOf(
                createNotification(72),
                createNotification(70),
            ),
        )
}
