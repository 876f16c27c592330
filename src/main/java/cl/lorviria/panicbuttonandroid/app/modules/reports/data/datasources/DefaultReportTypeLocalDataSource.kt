/*
 * Looks up a report type's name by id through ReportTypeDao and passes a null result through
 * unchanged.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.data.datasources

import cl.lorviria.shared.data.database.daos.ReportTypeDao

class DefaultReportTypeLocalDataSource(
    private val reportTypeDao: ReportTypeDao
) : ReportTypeLocalDataSource {
    override suspend fun getReportTypeNameBy(reportTypeId: Int): String? =
        reportTypeDao.getNameBy(reportTypeId)
}
