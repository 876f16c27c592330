/*
 * Builds ReportsListViewModel for ViewModelProvider from the section item, use case and sorter it
 * holds, leaving workDispatcher at its default.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cl.lorviria.panicbuttonandroid.app.domain.reports.ReportsSorter
import cl.lorviria.panicbuttonandroid.app.domain.usecases.reports.GetReports
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeMapSectionItem

class ReportsListViewModelFactory(
    private val homeMapSectionItem: HomeMapSectionItem,
    private val getReports: GetReports,
    private val sorter: ReportsSorter
) : ViewModelProvider.Factory {

    /**
     * The cast is unchecked because create ignores modelClass and returns a ReportsListViewModel
     * whatever class is requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ReportsListViewModel(
            homeMapSectionItem,
            getReports,
            sorter
        ) as T
    }

}
