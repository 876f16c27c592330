/*
 * Pairs a count of deleted rows with the Report objects that were removed.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.data.datasources

import cl.lorviria.shared.data.database.entities.reports.Report

data class DeletedReportsLocalResponse(
    val deletedRows: Int,
    val deletedReports: List<Report>,
)
