/*
 * Callback receiving the report types a category lookup produced, possibly null.
 */
package cl.lorviria.panicbuttonandroid.app.models.remote.categories

import cl.lorviria.shared.data.database.entities.reports.ReportType

interface GetReportsByCategoryListener {
    fun success(types: List<ReportType>?)
}
