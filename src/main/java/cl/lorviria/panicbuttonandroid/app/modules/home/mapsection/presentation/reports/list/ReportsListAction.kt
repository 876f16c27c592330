/*
 * Sealed set of actions the reports list can issue, so a `when` over it must handle each case;
 * reports are requested per rectangular region.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.list

import cl.lorviria.pelralix.domain.entities.RectangularRegion
import cl.lorviria.shared.data.database.entities.reports.Report

sealed interface ReportsListAction {
    object RequestReset : ReportsListAction
    data class TryNavigateToReportDetail(val selectedReport: Report) : ReportsListAction
    data class RequestReports(val region: RectangularRegion) : ReportsListAction
}
