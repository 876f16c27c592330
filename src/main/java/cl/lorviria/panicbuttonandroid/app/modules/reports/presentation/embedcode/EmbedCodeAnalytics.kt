/*
 * Defines the analytics event sent when a report's embed code is obtained. It is one event named
 * by EMBED_EVENT_NAME, whose parameter map holds the report's type, type name, address, id and
 * link under the private key constants.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.embedcode

import analytics2.AnalyticsEvent

class EmbedCodeAnalytics {

    private companion object {
        const val EMBED_EVENT_NAME = "embed"
        const val REPORT_TYPE = "report_type"
        const val REPORT_TYPE_NAME = "report_type_name"
        const val REPORT_ADDRESS = "report_address"
        const val REPORT_ID = "report_id"
        const val REPORT_LINK = "report_link"
    }

    /**
     * The map is built from the constructor values once, at creation.
     */
    data class ReportEmbedCodeEvent(
        val reportType: Int,
        val reportTypeName: String,
        val reportAddress: String,
        val reportId: Int,
        val reportLink: String
    ) : AnalyticsEvent(
        EMBED_EVENT_NAME, mapOf(
            REPORT_TYPE to reportType,
            REPORT_TYPE_NAME to reportTypeName,
            REPORT_ADDRESS to reportAddress,
            REPORT_ID to reportId,
            REPORT_LINK to reportLink
        )
    )
}
