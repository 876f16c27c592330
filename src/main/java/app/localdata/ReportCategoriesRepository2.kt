/*
 * Read-only access to report categories and report types through three DAOs. It returns categories
 * sorted by id, active report types (all of them or only those with the given ids), and
 * report-type ids grouped by tab. Each method is a single DAO call whose result is returned
 * unchanged, with no caching or transformation here.
 */
package app.localdata

import cl.lorviria.shared.data.database.daos.ReportCategoriesDao
import cl.lorviria.shared.data.database.daos.ReportCategoryDao
import cl.lorviria.shared.data.database.daos.ReportTypeDao
import cl.lorviria.shared.data.database.entities.reports.ReportCategory
import cl.lorviria.shared.data.database.entities.reports.ReportType
import cl.lorviria.shared.data.database.entities.reports.ReportTypeIdsByTab

class ReportCategoriesRepository2(
    private val reportCategoriesDao: ReportCategoriesDao,
    private val reportCategoryDao: ReportCategoryDao,
    private val reportTypeDao: ReportTypeDao
) {
    suspend fun getSortedCategories(): List<ReportCategory> = reportCategoryDao.getSortedByIdAsync()

    suspend fun getActiveReportTypes(): List<ReportType> = reportTypeDao.getActive()
    suspend fun getActiveReportTypesByIds(reportIds: List<Int>): List<ReportType> = reportTypeDao.getActiveAsync(reportIds)
    suspend fun getReportTypeIdsByTab(): List<ReportTypeIdsByTab> = reportCategoriesDao.getReportTypeIdsByTab()

}
