/*
 * Pairs a tab title with the report types listed under it.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.chooseReportType

data class ReportTabViewWrapper(
    val title: String,
    val types: List<UiReportType>
)
