/*
 * Defines the "Create Report Unsuccess" analytics event, whose properties the caller supplies
 * whole.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.analytics

import analytics2.AnalyticsEvent

internal class CreateReportErrorEvent(properties: Map<String, Any>) : AnalyticsEvent(
    name = "Create Report Unsuccess",
    properties = properties
)
