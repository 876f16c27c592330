/*
 * Sends two analytics events around deleting a report, try_delete_report and report_deleted. Each
 * carries the report id as its only property.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation

import analytics.Analytics
import analytics2.AnalyticsEvent

class DeleteReportAnalytics(private val analytics: Analytics) {

    companion object {
        /**
         * Both event classes share this key, so the id appears under the same property name in
         * either event.
         */
        private const val REPORT_ID: String = "report_id"
    }

    fun trackReportDeleted(reportId: Int) {
        analytics.trackEvent(event = ReportDeleted(reportId))
    }

    fun trackTryDeleteReport(reportId: Int) {
        analytics.trackEvent(event = TryDeleteReport(reportId))
    }

    data class ReportDeleted(
        val reportId: Int
    ) : AnalyticsEvent(
        name = "report_deleted",
        properties = mapOf(REPORT_ID to reportId)
    )

    data class TryDeleteReport(
        val reportId: Int
    ) : AnalyticsEvent(
        name = "try_delete_report",
        properties = mapOf(REPORT_ID to reportId)
    )
}
