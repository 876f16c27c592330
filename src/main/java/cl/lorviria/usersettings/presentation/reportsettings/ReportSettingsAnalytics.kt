/*
 * Reports what happens on the report settings screen to analytics. Viewing the screen and toggling
 * a report type's option are sent to Amplitude as events, and the counts of options switched off
 * are set as user properties. For a toggle, trackOptionToggle turns the boolean and the
 * OptionDestination into enum values, and trackSettingChange wraps them in
 * ActionReportTypeSettingsEvent. Every event and property sends the fixed string in each enum's
 * value, not the enum name.
 */
package cl.lorviria.usersettings.presentation.reportsettings

import analytics.Analytics
import analytics2.AnalyticsEvent
import analytics2.AnalyticsProvider2
import analytics2.AnalyticsUserProperty
import navigation.EntryPoints
import navigation.EntryPoints.Destination
import app.notifications.OptionDestination

class ReportSettingsAnalytics(
    private val analytics: Analytics
) {

    /**
     * The source is sent as its string value, so PUSH_NOTIFICATION is sent as "push notification".
     */
    internal fun trackViewed(source: ReportSource) =
        analytics.trackEvent(
            AnalyticsProvider2.AMPLITUDE,
            ViewedReportSettingsEvent(source = source)
        )

    internal fun trackOptionToggle(
        reportTypeId: Int,
        reportSettingsOptionType: OptionDestination,
        enabled: Boolean
    ) {
        val action = if (enabled) ToggleAction.Enable else ToggleAction.Disable
        // The when has no else branch, so it compiles only while OptionDestination has exactly
        // these two cases. SettingType.General is never produced on this path.
        val settingType = when (reportSettingsOptionType) {
            OptionDestination.MAP -> SettingType.Map
            OptionDestination.NOTIFICATION -> SettingType.Notification
        }

        trackSettingChange(
            reportTypeId = reportTypeId,
            action = action,
            settingType = settingType
        )
    }

    private fun trackSettingChange(
        reportTypeId: Int,
        action: ToggleAction,
        settingType: SettingType
    ) =
        analytics.trackEvent(
            AnalyticsProvider2.AMPLITUDE,
            ActionReportTypeSettingsEvent(reportTypeId = reportTypeId, action = action, settingType = settingType)
        )

    /**
     * Both counts are sent together in one call and converted to strings, so a
     * notificationOffCount of 3 is sent as "3".
     */
    internal fun setOffCounts(notificationOffCount: Int, mapOffCount: Int) =
        analytics.trackProperties(
            ReportsNotificationOffProperty(count = notificationOffCount),
            ReportsMapOffProperty(count = mapOffCount)
        )

    /**
     * Changing a value string changes the source reported to analytics, while the enum name stays
     * the same.
     */
    enum class ReportSource(val value: String) {
        PUSH_NOTIFICATION("push notification"),
        MAP("report map"),
        APP_SETTINGS("settings"),
        REPORT_DETAILS("report details"),
        DEEP_LINK("deep link")
    }

    enum class ToggleAction(val value: String) {
        Enable("enable"),
        Disable("disable")
    }

    enum class SettingType(val value: String) {
        Notification("notification"),
        Map("map"),
        General("general")
    }

    data class ViewedReportSettingsEvent(private val source: ReportSource) :
        AnalyticsEvent("viewed_report_type_settings", mapOf("source" to source.value))

    /**
     * For example, report type 5 with MAP enabled builds the params report_type=5, action="enable"
     * and setting_type="map". The id stays an Int, while the other two values are strings.
     */
    data class ActionReportTypeSettingsEvent(
        private val reportTypeId: Int,
        private val action: ToggleAction,
        private val settingType: SettingType
    ) : AnalyticsEvent(
        "action_report_type_settings",
        mapOf("report_type" to reportTypeId, "action" to action.value, "setting_type" to settingType.value)
    )

    data class ReportsNotificationOffProperty(private val count: Int) :
        AnalyticsUserProperty("reports_notification_off", count.toString())

    data class ReportsMapOffProperty(private val count: Int) :
        AnalyticsUserProperty("reports_map_off", count.toString())

    /**
     * The extension sits in a companion named sourceMapper, so callers outside the class must
     * import toSource before using it.
     */
    companion object sourceMapper {
        // Unknown entry points have no tracked source
        fun EntryPoints.Destination.toSource(): ReportSource? =
            when (this) {
                Destination.PUSH_NOTIFICATION -> ReportSource.PUSH_NOTIFICATION
                Destination.HOME_MAP -> ReportSource.MAP
                Destination.REPORT_DETAILS -> ReportSource.REPORT_DETAILS
                Destination.APP_SETTINGS -> ReportSource.APP_SETTINGS
                Destination.DEEP_LINK -> ReportSource.DEEP_LINK
                Destination.UNKNOWN -> null
            }
    }
}
