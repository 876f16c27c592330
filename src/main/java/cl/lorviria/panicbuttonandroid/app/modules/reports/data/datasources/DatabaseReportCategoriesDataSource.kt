/*
 * Stores report category tabs in the local database through ReportCategoriesDao and reads them
 * back, acting as the Room-side implementation of LocalReportCategoriesDataSource. Tab reads and
 * tab writes are the only calls that reach the DAO.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.data.datasources

import cl.lorviria.shared.data.database.daos.ReportCategoriesDao
import cl.lorviria.shared.data.database.entities.reports.ReportCategoryEntity
import cl.lorviria.shared.data.database.entities.reports.ReportCategoryTabEntity
import cl.lorviria.shared.data.database.entities.reports.ReportTypeEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DatabaseReportCategoriesDataSource(
    private val reportCategoriesDao: ReportCategoriesDao,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : LocalReportCategoriesDataSource {
    override suspend fun getReportTypes(): List<ReportTypeEntity> {
        throw NotImplementedError("This method shouldn't be called")
    }

    override suspend fun saveReportTypes(reportTypes: List<ReportTypeEntity>) {
        throw NotImplementedError("This method shouldn't be called")
    }

    /**
     * Returns the DAO result as is, without a dispatcher switch, so the query runs in the caller's
     * coroutine context.
     */
    override suspend fun getTabs(): List<ReportCategoryTabEntity> = reportCategoriesDao.getTabs()

    override suspend fun saveCategories(categories: List<ReportCategoryEntity>) {
        throw NotImplementedError("This method shouldn't be called")
    }

    override suspend fun saveTabs(reportCategoryTabs: List<ReportCategoryTabEntity>) {
        // Switching to the injected dispatcher moves the database write off the caller's thread
        // before the DAO is called.
        withContext(dispatcher) {
            reportCategoriesDao.saveTabs(reportCategoryTabs)
        }
    }
}
