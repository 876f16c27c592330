/*
 * Turns user actions into list screen states and one-shot navigation effects for reports, all tied
 * to the single HomeMapSectionItem given at construction. dispatch is the only public entry point
 * and routes each action to a private handler. RequestReports launches a coroutine in
 * viewModelScope. It emits Loading, fetches reports on workDispatcher, sorts them with
 * reportsSorter and keeps those inside the requested region. It then emits Empty or WithReports.
 * Navigation requests are not states; they go out through viewEffect wrapped in Event.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.Event
import cl.lorviria.panicbuttonandroid.app.domain.reports.ReportsSorter
import cl.lorviria.panicbuttonandroid.app.domain.usecases.reports.GetReports
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeMapSectionItem
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.common.PresentationModelExtensions
import cl.lorviria.pelralix.domain.entities.RectangularRegion
import cl.lorviria.shared.data.database.entities.reports.Report
import app.ui.util.LiveDataUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReportsListViewModel(
    private val homeMapSectionItem: HomeMapSectionItem,
    private val getReports: GetReports,
    private val reportsSorter: ReportsSorter,
    private val workDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    /**
     * Written with setValue, so updates must happen on the main thread; viewModelScope coroutines
     * start there, which is what lets loadReports write directly.
     */
    private val _viewState = MutableLiveData<ReportsListViewState>()
    private val _viewEffect = MutableLiveData<Event<ReportsListViewEffect>>()

    val viewState: LiveData<ReportsListViewState>
        get() = _viewState

    val viewEffect: LiveData<Event<ReportsListViewEffect>>
        get() = _viewEffect

    private suspend fun getReportsAsync(
        source: HomeMapSectionItem
    ): List<Report> {
        // Runs the section conversion and the GetReports use case on workDispatcher (IO by
        // default), so the fetch stays off the main thread; tests can pass another dispatcher.
        return withContext(workDispatcher) {
            val navigationSource = with(PresentationModelExtensions) { source.toGetReportNavigationSource() }
            return@withContext getReports.invoke(navigationSource)
        }
    }

    private fun loadReports(currentMapRegion: RectangularRegion, source: HomeMapSectionItem) {
        viewModelScope.launch {
            // Loading is emitted before the fetch suspends, so the view shows progress while the
            // work runs.
            _viewState.setValue(ReportsListViewState.Loading(source))

            val items = getReportsAsync(source)
            // An empty fetch ends here without calling the sorter or the region filter.
            if (items.isEmpty()) {
                _viewState.setValue(ReportsListViewState.Empty(source))
                return@launch
            }

            val orderedReports = reportsSorter.sort(items)
            val filteredReports = with(PresentationModelExtensions) { orderedReports.filterBy(currentMapRegion) }
            when {
                // A non-empty fetch can still end as Empty when no sorted report falls inside
                // currentMapRegion.
                filteredReports.isEmpty() -> _viewState.setValue(ReportsListViewState.Empty(source))
                else -> _viewState.setValue(ReportsListViewState.WithReports(filteredReports, source))
            }
        }
    }

    private fun onResetRequested(source: HomeMapSectionItem) {
        _viewState.setValue(ReportsListViewState.Empty(source))
    }

    private fun onTryToNavigateToReportDetail(selectedReport: Report, source: HomeMapSectionItem) {
        // Tags the source so the detail screen knows it was opened from the list, e.g. a
        // navigationSource of "Map" becomes "Map - List".
        val navigationSourceForReportDetail = "${source.navigationSource} - List"
        val event = ReportsListViewEffect.NavigateToReportDetail(selectedReport, navigationSourceForReportDetail)
        LiveDataUtils.postEvent(_viewEffect, event)
    }

    /**
     * Every branch passes the constructor's homeMapSectionItem, so one instance always serves the
     * same section.
     */
    fun dispatch(action: ReportsListAction) {
        when (action) {
            is ReportsListAction.RequestReports -> {
                loadReports(action.region, homeMapSectionItem)
            }
            is ReportsListAction.RequestReset -> {
                onResetRequested(homeMapSectionItem)
            }
            is ReportsListAction.TryNavigateToReportDetail -> {
                onTryToNavigateToReportDetail(action.selectedReport, homeMapSectionItem)
            }
        }
    }

}
