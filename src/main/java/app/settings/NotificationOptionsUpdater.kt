/*
 * Sends single notification-setting changes to the server through SettingsAPI.updateSettings. The
 * dotted settings key is chosen from the category and the channel. Each call sends at most one
 * update. A pair with no key, such as GROUPS with EMAIL or a category caught by the else branch,
 * sends nothing. In that case this code never invokes the callback.
 */
package app.settings

import app.localdata.UserSettingsPreferences
import app.notifications.NotificationChannelType as NotificationChannel2
import app.notifications.NotificationSettingsCategory
import app.notifications.OptionDestination
import cl.lorviria.panicbuttonandroid.app.bl.api.SettingsAPI
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.CallbackAdapter
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse

class NotificationOptionsUpdater (
    private val settingsPreferences: UserSettingsPreferences,
) {

    /**
     * Update generic notification options.
     */

    fun updateNotificationOption(
        optionType: NotificationSettingsCategory,
        detailsOptionType: NotificationChannel2,
        enabled: Boolean,
        callback: CallbackAdapter<DefaultResponse>
    ){

        // Every listed category has a push key. Only NEWSLETTER also has an email key.
        when (optionType) {

            NotificationSettingsCategory.GROUPS -> {
                // ------- push notifications --------
                if (detailsOptionType == NotificationChannel2.PUSH) {

                    SettingsAPI.updateSettings("notifications.groups_new_user.push", enabled, callback)
                }

            }

            NotificationSettingsCategory.FRIEND_INVITATIONS -> {

                // ------- push notifications --------
                if (detailsOptionType == NotificationChannel2.PUSH) {

                    // Friend invitation accepter push
                    SettingsAPI.updateSettings("notifications.friend_accepts_invitation.push", enabled, callback)
                }

            }

            // The two checks test the same value, so at most one of them runs per call.
            NotificationSettingsCategory.NEWSLETTER -> {

                // ------- push notifications --------
                if (detailsOptionType == NotificationChannel2.PUSH) {

                    // Newsletter
                    SettingsAPI.updateSettings("notifications.newsletter.push", enabled, callback)
                }

                // ------- email notifications --------
                if (detailsOptionType == NotificationChannel2.EMAIL) {

                    // Email
                    SettingsAPI.updateSettings("notifications.newsletter.email", enabled, callback)
                }

            }

            NotificationSettingsCategory.SUMMARY -> {

                // ------- push notifications --------
                if (detailsOptionType == NotificationChannel2.PUSH) {

                    // Notifications summary
                    SettingsAPI.updateSettings("notifications.summary.push", enabled, callback)
                }

            }

            NotificationSettingsCategory.TREND_REPORT -> {

                // ------- push notifications --------
                if (detailsOptionType == NotificationChannel2.PUSH) {

                    // Trend report
                    SettingsAPI.updateSettings("notifications.trend_report.push", enabled, callback)
                }

            }

            NotificationSettingsCategory.ADS_PROMOS -> {

                // ------- push notifications --------
                if (detailsOptionType == NotificationChannel2.PUSH) {

                    // Advertising / promos
                    SettingsAPI.updateSettings("notifications.advertising.push", enabled, callback)
                }

            }

            else -> {}
        }

    }


    /**
     * Sends one map-visibility or notify flag for a single report type.
     */
    fun updateReportTypeOption(
        reportTypeId: Int?,
        optionType: OptionDestination,
        enabled: Boolean,
        callback: CallbackAdapter<DefaultResponse>
    ) {

        // The when has no else, so a new OptionDestination value will not compile until it gets a
        // key here.
        val path = when (optionType) {

            // For example, id 7 with MAP gives "reports.type.7.show_in_map".
            OptionDestination.MAP -> "reports.type.".plus(reportTypeId).plus(".show_in_map")

            OptionDestination.NOTIFICATION ->"reports.type.".plus(reportTypeId).plus(".notify")

        }

        // Exactly one request is sent, whichever destination was chosen.
        SettingsAPI.updateSettings(path, enabled, callback)
    }

    private companion object


}
