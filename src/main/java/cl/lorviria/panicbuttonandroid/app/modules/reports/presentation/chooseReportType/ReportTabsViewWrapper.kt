/*
 * Holds the security and neighborhood tabs, and either one may be null.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.chooseReportType

data class ReportTabsViewWrapper(
    val security: ReportTabViewWrapper?,
    val neighborhood: ReportTabViewWrapper?
)
