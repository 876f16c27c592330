/*
 * Callback that receives the report categories a lookup found, or null.
 */
package cl.lorviria.panicbuttonandroid.app.models.remote.categories

import cl.lorviria.shared.data.database.entities.reports.ReportCategory

/**
 * @param categories List<ReportCategory>
 */
interface GetCategoriesListener {
    fun success(categories: List<ReportCategory>?)
}
