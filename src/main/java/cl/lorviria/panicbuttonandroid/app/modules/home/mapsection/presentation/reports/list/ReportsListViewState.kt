/*
 * Models the three states of the reports list screen; each state carries the HomeMapSectionItem,
 * so the view can read it without matching on the subtype.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.list

import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeMapSectionItem
import cl.lorviria.shared.data.database.entities.reports.Report

sealed interface ReportsListViewState {

    val homeMapSectionItem: HomeMapSectionItem

    data class Loading(override val homeMapSectionItem: HomeMapSectionItem) : ReportsListViewState

    /**
     * ReportsListViewModel emits this only with a non-empty list that has been sorted and then
     * filtered by map region.
     */
    data class WithReports(
        val reports: List<Report>,
        override val homeMapSectionItem: HomeMapSectionItem
    ) : ReportsListViewState

    data class Empty(override val homeMapSectionItem: HomeMapSectionItem) : ReportsListViewState

}
