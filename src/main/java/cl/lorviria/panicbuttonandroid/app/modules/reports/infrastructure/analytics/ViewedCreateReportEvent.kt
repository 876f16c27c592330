/*
 * Defines the "Viewed Create Report" analytics event, sending whatever properties the caller
 * passes.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.analytics

import analytics2.AnalyticsEvent

internal class ViewedCreateReportEvent(properties: Map<String, Any>) : AnalyticsEvent(
    name = "Viewed Create Report",
    properties = properties
)
