/*
 * Groups the report keypad analytics events: two tab views with no properties and one report-type
 * selection.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.analytics

import analytics2.AnalyticsEvent

class ReportKeypadEvents {

    object ViewedNeighborhoodTab : AnalyticsEvent(
        name = "Viewed Neighborhood Tab",
    )

    object ViewedSecurityTab : AnalyticsEvent(
        name = "Viewed Security Tab",
    )

    /**
     * The id is a String here, unlike the Int id in ReportEvents, and it goes under the key
     * "Type".
     */
    data class SelectedReportType(val reportTypeId: String) : AnalyticsEvent(
        name = "Selected Report Type",
        properties = mapOf(TYPE to reportTypeId)
    )

    private companion object {
        const val TYPE = "Type"
    }
}
