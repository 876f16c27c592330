/*
 * Sends report-detail analytics events to Amplitude. One is a push-notification-opened event
 * carrying report, user and source properties, and the other is a start-comment event that fires
 * only when there is typed text. Calls go through the Analytics singleton, and the user id is read
 * from AuthenticationStore at call time.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation

import analytics.Analytics
import analytics2.AnalyticsProvider2 as AnalyticsProvider
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.shared.data.database.entities.reports.Report
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationType
import textutils.isBlankText

class ReportDetailAnalytics(
    private val analytics: Analytics = Analytics,
) {

    /**
     * Report id and type become null in the event when no report is given.
     */
    private fun trackReportCommentAction(source: String, report: Report?) {
        Analytics.trackEvent(AnalyticsProvider.AMPLITUDE, StartReportCommentEvent(source, report?.id, report?.type))
    }

    /**
     * Nothing is sent unless the screen was opened from a notification, and a null source is
     * passed into the properties as is.
     */
    fun trackOpenedFromNotification(isOpenedFromNotification: Boolean, reportId: Int, source: String?) {
        if (isOpenedFromNotification) {
            val properties = mapOf(
                "Push Notification Type" to NotificationType.REPORT.rawValue,
                "Report ID" to reportId,
                "User ID" to AuthenticationStore.getUserId(),
                "Source" to source
            )

            Analytics.trackEventWithMap(AnalyticsProvider.AMPLITUDE, "Push Notification Opened - Report", properties)
        }
    }

    /**
     * Null or empty text returns false without tracking anything, and true means the Add event was
     * sent.
     */
    fun trackStartReportComment(report: Report?, text: CharSequence?): Boolean {
        if (text != null && text.isNotEmpty() && !isBlankText(text)) {
            trackReportCommentAction("Add", report)
            return true
        }
        return false
    }
}
