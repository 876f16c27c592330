/*
 * Holds the two tab values that TrackViewedTab reports; the empty companion lets fromInt be called
 * on the type itself.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.chooseReportType

enum class AnalyticsViewedTab {
    SECURITY,
    NEIGHBORHOOD;

    companion object
}
