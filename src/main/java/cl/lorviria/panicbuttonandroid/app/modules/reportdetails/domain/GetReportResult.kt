/*
 * Models the three outcomes of a report load: a loaded Report, a miss tagged with the queried id
 * and source, or a captured error.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.domain

import cl.lorviria.shared.data.database.entities.reports.Report

sealed interface GetReportResult {
    data class Success(
        val report: Report
    ) : GetReportResult

    data class NotFound(
        val reportId: Int,
        val source: GetReportSource
    ) : GetReportResult

    data class Failure(
        val error: Throwable
    ) : GetReportResult
}
