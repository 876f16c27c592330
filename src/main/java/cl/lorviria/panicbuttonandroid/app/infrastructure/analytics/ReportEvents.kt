/*
 * Holds the analytics event for creating a report from a web view, keyed by "Report Type" with an
 * Int id.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.analytics

import analytics2.AnalyticsEvent

class ReportEvents {

    data class CreateReportFromWebView(val reportTypeId: Int) : AnalyticsEvent(
        name = "Create Report Webview",
        properties = mapOf(REPORT_TYPE to reportTypeId)
    )

    private companion object {
        const val REPORT_TYPE = "Report Type"
    }
}
