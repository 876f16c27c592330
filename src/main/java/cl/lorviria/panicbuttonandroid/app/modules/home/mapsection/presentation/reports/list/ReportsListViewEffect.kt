/*
 * Effects the list view model emits. The fragment handles the detail-navigation case by launching
 * the report detail screen with the report and its source.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.list

import cl.lorviria.shared.data.database.entities.reports.Report

sealed interface ReportsListViewEffect {

    data class NavigateToReportDetail(
        val report: Report,
        val source: String
    ) : ReportsListViewEffect
}
