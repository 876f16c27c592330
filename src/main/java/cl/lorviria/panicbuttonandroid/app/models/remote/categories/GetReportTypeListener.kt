package cl.lorviria.panicbuttonandroid.app.models.remote.categories

import cl.lorviria.shared.data.database.entities.reports.ReportType

/**
 * Could return null in success if the type doesn't exist
 *
 * @param reportType ReportType?
 */
interface GetReportTypeListener {
    fun success(reportType: ReportType?)

    /**
     * Receives the exception thrown while looking up the requested id.
     */
    fun failure(throwable: Throwable?)
}
