/*
 * Analytics event for starting a report comment; a null report type or ID goes into the properties
 * map unchanged.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation

import analytics2.AnalyticsEvent

class StartReportCommentEvent(rawAction: String, reportId: Int?, reportType: Int?) : AnalyticsEvent(
    name = "Report View - Comment Report",
    properties = mapOf(
        "Action" to rawAction,
        "Report Type" to reportType,
        "Report ID" to reportId
    )
)
