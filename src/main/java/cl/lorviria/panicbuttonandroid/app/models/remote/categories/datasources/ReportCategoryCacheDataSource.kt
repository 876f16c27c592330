/*
 * Reads report categories and types straight from the app database's DAOs. Results come back as
 * return values, through listener callbacks, or, for single types, from a coroutine launched in a
 * scope the caller supplies. Nothing is held in memory besides the two DAOs, which are taken once
 * from the database when the object is first used.
 */
package cl.lorviria.panicbuttonandroid.app.models.remote.categories.datasources

import cl.lorviria.panicbuttonandroid.app.bl.MainApplication
import cl.lorviria.panicbuttonandroid.app.models.remote.categories.GetCategoriesListener
import cl.lorviria.panicbuttonandroid.app.models.remote.categories.GetCategoryListener
import cl.lorviria.panicbuttonandroid.app.models.remote.categories.GetReportTypeListener
import cl.lorviria.panicbuttonandroid.app.models.remote.categories.GetReportsByCategoryListener
import cl.lorviria.shared.data.database.LorviriaDatabase
import cl.lorviria.shared.data.database.daos.ReportCategoryDao
import cl.lorviria.shared.data.database.daos.ReportTypeDao
import cl.lorviria.shared.data.database.entities.reports.ReportType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal object ReportCategoryCacheDataSource : ReportCategoryDataSource {

    private val reportTypeDao: ReportTypeDao
    private val reportCategoryDao: ReportCategoryDao

    init {
        val db = LorviriaDatabase.getInstance(MainApplication.getInstance())
        reportCategoryDao = db.reportCategoryDao()
        reportTypeDao = db.reportTypeDao()
    }

    override fun getCategories(listener: GetCategoriesListener) {
        listener.success(reportCategoryDao.get())
    }

    override fun getCategoriesSortedById(listener: GetCategoriesListener) {
        listener.success(reportCategoryDao.getSortedById())
    }

    override fun getTypes(ids: List<Long>): List<ReportType> = reportTypeDao.get(ids)

    /**
     * The listener is called only when a category with this id exists; for a missing id no
     * callback happens at all.
     */
    override fun getCategory(id: Int, listener: GetCategoryListener) {
        reportCategoryDao.get(id)?.let { listener.success(it) }
    }

    override fun getDefaultReportTypesByCategoryId(catId: Int, listener: GetReportsByCategoryListener) {
        listener.success(reportTypeDao.getDefaultsByCategory(catId))
    }

    /**
     * Example: if id 12 is missing and fallback 3 is given, success gets type 3, or null if 3 is
     * missing too. With no fallback, success gets null. The listener runs inside the launched
     * coroutine, so its thread follows the dispatcher of workScope.
     */
    override fun getReportType(id: Int, workScope: CoroutineScope, fallbackReportTypeId: Int?, listener: GetReportTypeListener): Job {
        return workScope.launch {
            // runCatching also catches CancellationException; it is rethrown below so a cancelled
            // lookup is not reported through failure.
            var reportT = runCatching { reportTypeDao.getAsync(id) }
            // A missing type is looked up again by the fallback id; errors of that lookup are not caught
            if (reportT.isSuccess && reportT.getOrNull() == null && fallbackReportTypeId != null) {
                reportT = Result.success(reportTypeDao.getAsync(fallbackReportTypeId))
            }

            reportT.onSuccess { did ->
                listener.success(did)
            }

            // Failure can only come from the first lookup, since the fallback result is always
            // wrapped as success.
            reportT.onFailure { ex -> if (ex is CancellationException) throw ex else listener.failure(ex) }
        }
    }

    override fun getReportTypesByCategoryId(catId: Int): List<ReportType> =
        reportTypeDao.getByCategorySync(catId)

    /**
     * Returns null when no type has this id, as the interface declares.
     */
    override fun getReportTypeSync(id: Int) = reportTypeDao.getSync(id)
    override suspend fun getReportTypeAsync(id: Int) = reportTypeDao.getAsync(id)
}
