/*
 * Declares the lookups a report category source must offer, mixing direct returns, listener
 * callbacks and, for one type, a suspend function. The shown implementation answers all of them
 * from the database.
 */
package cl.lorviria.panicbuttonandroid.app.models.remote.categories.datasources

import cl.lorviria.panicbuttonandroid.app.models.remote.categories.GetCategoriesListener
import cl.lorviria.panicbuttonandroid.app.models.remote.categories.GetCategoryListener
import cl.lorviria.panicbuttonandroid.app.models.remote.categories.GetReportTypeListener
import cl.lorviria.panicbuttonandroid.app.models.remote.categories.GetReportsByCategoryListener
import cl.lorviria.shared.data.database.entities.reports.ReportType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal interface ReportCategoryDataSource {
    fun getCategories(listener: GetCategoriesListener)

    fun getCategoriesSortedById(listener: GetCategoriesListener)

    fun getTypes(ids: List<Long>): List<ReportType>

    fun getCategory(id: Int, listener: GetCategoryListener)

    fun getDefaultReportTypesByCategoryId(catId: Int, listener: GetReportsByCategoryListener)

    /**
     * Starts the lookup in workScope and returns its Job. fallbackReportTypeId is a second id to
     * try when the first finds nothing.
     */
    fun getReportType(id: Int, workScope: CoroutineScope, fallbackReportTypeId: Int?, listener: GetReportTypeListener): Job
    fun getReportTypesByCategoryId(catId: Int): List<ReportType>
    /**
     * Null when no type has the id.
     */
    fun getReportTypeSync(id: Int): ReportType?
    suspend fun getReportTypeAsync(id: Int): ReportType?
}
