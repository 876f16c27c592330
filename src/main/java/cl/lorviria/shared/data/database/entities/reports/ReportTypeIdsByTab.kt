/*
 * Pairs a tab id with its report type ids, held as one joined string.
 */
package cl.lorviria.shared.data.database.entities.reports

data class ReportTypeIdsByTab(
    val tabId: Int,
    val joinedReportTypeIds: String
)
