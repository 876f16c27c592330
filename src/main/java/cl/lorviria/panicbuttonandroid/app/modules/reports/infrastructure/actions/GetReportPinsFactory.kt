/*
 * Builds GetReportPins with the two repositories referenced by name rather than constructed, so
 * callers supply only the delegate and the source of reports.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.actions

import cl.lorviria.panicbuttonandroid.app.models.remote.categories.ReportCategoryRepository
import cl.lorviria.panicbuttonandroid.app.models.room.ReportsRepository
import cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.maps.GetReportPinsDelegate

object GetReportPinsFactory {

    fun create(delegate: GetReportPinsDelegate, reportSource: GetReportPins.Source): GetReportPins =
            GetReportPins(ReportsRepository, ReportCategoryRepository, delegate, reportSource)
}
