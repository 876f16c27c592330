/*
 * Defines the "Create Report" analytics event; callers build its full property map beforehand.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.analytics

import analytics2.AnalyticsEvent

internal class CreateReportEvent(properties: Map<String, Any>) : AnalyticsEvent(
    name = "Create Report",
    properties = properties
)
