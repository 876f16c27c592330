/*
 * Turns a report into an EmbedCodeAnalytics.ReportEmbedCodeEvent and sends it through analytics
 * with the AnalyticsProvider2.ALL target.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.embedcode

import analytics.Analytics
import analytics2.AnalyticsProvider2
import cl.lorviria.shared.data.database.entities.reports.Report

class ReportEmbedCodeAnalytics(
    private val analytics: Analytics
) {
    fun trackEventReportEmbedCode(report: Report) {
        // If reportType is null, the elvis return leaves the method before the event is built, so
        // nothing is tracked.
        val embedCodeEvent = EmbedCodeAnalytics.ReportEmbedCodeEvent(
            reportType = report.type,
            reportTypeName = report.reportType?.name ?: return,
            reportAddress = report.location,
            reportId = report.id,
            reportLink = report.shareUrl)
        analytics.trackEvent(AnalyticsProvider2.ALL, embedCodeEvent)
    }
}
