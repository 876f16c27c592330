/*
 * Declares a lookup of a report type's name by id, possibly null.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.data.datasources

interface ReportTypeLocalDataSource {
    suspend fun getReportTypeNameBy(reportTypeId: Int): String?
}
