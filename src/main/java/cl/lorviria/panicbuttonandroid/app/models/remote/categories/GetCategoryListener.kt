/*
 * Callback receiving a single report category found by a lookup.
 */
package cl.lorviria.panicbuttonandroid.app.models.remote.categories

import cl.lorviria.shared.data.database.entities.reports.ReportCategory

interface GetCategoryListener {
    fun success(category: ReportCategory?)
}
