/*
 * Holds a single flag, false by default, that records whether the loaded tab was already tracked.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.chooseReportType

internal data class ChooseReportTypeAnalyticsState(
    val isLoadedTabAlreadyTracked: Boolean = false
)
