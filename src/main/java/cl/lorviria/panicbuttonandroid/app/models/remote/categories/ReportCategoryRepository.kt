/*
 * Gives the rest of the app report type lookups through one shared object. Each lookup goes to the
 * cache data source, and the local data source is used only to seed the database. Both sources are
 * built from the app database when the object is first used, so the application instance must
 * already exist.
 */
package cl.lorviria.panicbuttonandroid.app.models.remote.categories

import cl.lorviria.panicbuttonandroid.app.bl.MainApplication
import cl.lorviria.panicbuttonandroid.app.models.remote.categories.datasources.ReportCategoryCacheDataSource
import cl.lorviria.panicbuttonandroid.app.models.remote.categories.datasources.ReportCategoryLocalDataSource
import cl.lorviria.shared.data.database.LorviriaDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import app.util.Logger2

object ReportCategoryRepository {

    private val TAG = ReportCategoryRepository.javaClass.simpleName

    /**
     * These fixed ids are looked up with no fallback by the two named getters below.
     */
    private const val VEHICLE_THEFT_ID = 1
    private const val SUSPICIOUS_ACTIVITY_ID = 6

    private val localDataSource: ReportCategoryLocalDataSource
    private val cache: ReportCategoryCacheDataSource

    init {
        val db = LorviriaDatabase.getInstance(MainApplication.getInstance())
        localDataSource = ReportCategoryLocalDataSource(db.reportTypeDao(), db.reportCategoryDao())
        cache = ReportCategoryCacheDataSource
    }

    /**
     * The fallback id is tried only when the first id finds no row. Cancelling the returned Job
     * before the lookup ends means no callback is made.
     */
    @JvmStatic
    fun getById(id: Int, workScope: CoroutineScope, fallbackReportTypeId: Int?, listener: GetReportTypeListener): Job {
        return cache.getReportType(id, workScope, fallbackReportTypeId, listener)
    }

    @JvmStatic
    fun getByIdSync(id: Int) = cache.getReportTypeSync(id)

    @JvmStatic
    fun getSuspiciousActivityType(workScope: CoroutineScope, listener: GetReportTypeListener): Job {
        return cache.getReportType(SUSPICIOUS_ACTIVITY_ID, workScope, null, listener)
    }

    @JvmStatic
    fun getVehicleTheftType(workScope: CoroutineScope, listener: GetReportTypeListener): Job {
        return cache.getReportType(VEHICLE_THEFT_ID, workScope, null, listener)
    }

    @JvmStatic
    fun sync() {
        // Fills the database from the bundled asset only when it holds no report types; otherwise
        // it just logs.
        Logger2.log(TAG, "Sync in progress...")
        localDataSource.syncFromLocalFileIfNeeded()
    }

    suspend fun getByIdAsync(id: Int) = cache.getReportTypeAsync(id)
}
