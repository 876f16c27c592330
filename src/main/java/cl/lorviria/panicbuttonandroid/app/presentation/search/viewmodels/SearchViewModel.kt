/*
 * Drives the search screen by turning use-case results into states on uiState, and one-off view
 * requests into Event values on viewEffect. Marker searches and suggestions run in viewModelScope
 * and use postValue. Recent searches are read synchronously and set directly. Only the latest
 * suggestions job is kept, so the view can cancel it. Taps on business markers, promoted
 * suggestions and the promote-my-business option record analytics and open a URL in a custom tab.
 * When a launch fails, the error goes to the crash reporter and is not rethrown.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.search.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import analytics.AnalyticsWrapper
import app.crash.CrashReporter
import app.events.Event
import business.BusinessMarker
import app.ui.util.LiveDataUtils

import browser.CustomTabLauncher

import cl.lorviria.panicbuttonandroid.app.domain.entities.search.SearchQuery
import cl.lorviria.panicbuttonandroid.app.domain.entities.search.SearchReport
import cl.lorviria.panicbuttonandroid.app.domain.entities.search.SearchSuggestion
import cl.lorviria.panicbuttonandroid.app.domain.usecases.search.DeleteRecentSearch
import cl.lorviria.panicbuttonandroid.app.domain.usecases.search.GetRecentSearches
import cl.lorviria.panicbuttonandroid.app.domain.usecases.search.GetSearchSuggestions
import cl.lorviria.panicbuttonandroid.app.domain.usecases.search.SaveOrUpdateSearch
import cl.lorviria.panicbuttonandroid.app.modules.home.search.domain.GetSearchMarkers
import cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.PromotedOptionsSheet
import cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.SearchClickSourceMapper
import cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.SearchTapSource
import cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.mappers.SearchResultUiModelMapper
import cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.models.SearchAction
import cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.models.SearchResultUiModel
import cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.models.SearchViewEffect
import cl.lorviria.panicbuttonandroid.app.modules.shared.UtmCampaignSource
import cl.lorviria.panicbuttonandroid.app.modules.shared.link.PromoteMyBusinessLink
import cl.lorviria.panicbuttonandroid.app.modules.sosafebusiness.PromoteMyBusinessAnalytics
import cl.lorviria.panicbuttonandroid.app.presentation.search.promoted.SearchSuggestionAnalytics

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import result.Result

import timber.log.Timber

class SearchViewModel(
    private val getRecentSearches: GetRecentSearches,
    private val saveOrUpdateSearch: SaveOrUpdateSearch,
    private val deleteSearch: DeleteRecentSearch,
    private val getSearchSuggestions: GetSearchSuggestions,
    private val getSearchMarkers: GetSearchMarkers,
    private val searchSuggestionAnalytics: SearchSuggestionAnalytics,
    private val businessMarkerAnalytics: AnalyticsWrapper,
    private val browserTabProvider: CustomTabLauncher,
    private val promoteMyBusinessLink: PromoteMyBusinessLink,
    private val promoteMyBusinessAnalytics: PromoteMyBusinessAnalytics
) : ViewModel() {

    /**
     * Every flow writes into this one state, so a suggestions result can replace a search result
     * and the reverse; the last value delivered wins.
     */
    private val _uiState = MutableLiveData<UIState>()
    val uiState: LiveData<UIState> = _uiState

    /**
     * A separate channel from uiState for one-off view requests, filled through
     * LiveDataUtils.postEvent.
     */
    private val _viewEffect = MutableLiveData<Event<SearchViewEffect>>()
    val viewEffect: LiveData<Event<SearchViewEffect>> = _viewEffect

    /**
     * Each getSuggestionsFor call overwrites this without cancelling the previous job, so
     * cancelSuggestionsRequest reaches only the latest launch.
     */
    private var suggestionsJob: Job? = null

    /**
     * A failed lookup is reported and becomes an empty list, so report results can still be shown;
     * per-item mapping errors reach CrashReporter.logThrowable through the callback.
     */
    private fun getBusinessMarkerSearchResultUiModels(
        result: Result<List<BusinessMarker>>
    ): List<SearchResultUiModel.BusinessMarkerSearchResult> {
        return when (result) {
            is Result.Failure -> {
                CrashReporter.logThrowable(result.throwable)
                emptyList()
            }
            is Result.Success ->
                with(SearchResultUiModelMapper) {
                    result.value.toBusinessMarkersResult(CrashReporter::logThrowable)
                }
        }
    }

    /**
     * Same handling as the business-marker conversion, applied to reports: failure is logged and
     * yields an empty list.
     */
    private fun getReportSearchResultUiModels(
        result: Result<List<SearchReport>>
    ): List<SearchResultUiModel.ReportSearchResult> {
        return when (result) {
            is Result.Failure -> {
                CrashReporter.logThrowable(result.throwable)
                emptyList()
            }
            is Result.Success ->
                with(SearchResultUiModelMapper) {
                    result.value.toReportSearchResults(CrashReporter::logThrowable)
                }
        }
    }

    /**
     * The link is built with the search-result campaign source, and that same URL is sent to
     * analytics before opening; a launch failure is logged to Timber and the crash reporter.
     */
    private fun navigateToPromoteMyBusinessLandingPage() {
        val link = promoteMyBusinessLink(UtmCampaignSource.SEARCH_RESULT)
        promoteMyBusinessAnalytics.trackTapped(
            url = link,
            source = PromoteMyBusinessAnalytics.Source.AD_OPTION_SEARCH_RESULT
        )
        runCatching { browserTabProvider.open(link) }
            .onFailure { e ->
                Timber.e(e)
                CrashReporter.recordWithLogs(e, "Error launching Promote my business url: {$link}")
            }
    }

    /**
     * Only PromoteMyBusiness triggers an action; every other option is ignored.
     */
    private fun onPromotedOptionSelected(option: PromotedOptionsSheet.Option) {
        when (option) {
            PromotedOptionsSheet.Option.PromoteMyBusiness -> navigateToPromoteMyBusinessLandingPage()
            else -> {}
        }
    }

    fun dispatch(searchAction: SearchAction) {
        when (searchAction) {
            is SearchAction.PromotedOptionSelected -> onPromotedOptionSelected(searchAction.selectedOption)
            SearchAction.PromotedOptionsViewSelected -> LiveDataUtils.postEvent(_viewEffect, SearchViewEffect.ShowAdsOptionsView)
        }
    }

    /**
     * Business markers come first in the combined list, followed by reports.
     */
    fun getSearchResultUiModels(searchQuery: SearchQuery) {
        viewModelScope.launch {
            val result = getSearchMarkers(searchQuery)
            val businessMarkers = getBusinessMarkerSearchResultUiModels(result.businessMarkersResult)
            val reports = getReportSearchResultUiModels(result.reportsResult)
            val searchResult = businessMarkers + reports
            // The empty state is used only outside a zone search; e.g. isSearchInZone true with
            // zero results still posts SearchResultLoaded with an empty list and a reports size of
            // 0.
            val shouldExposeEmptyList = !searchQuery.isSearchInZone && searchResult.isEmpty()
            if (shouldExposeEmptyList) {
                _uiState.postValue(UIState.SearchResultViewState.EmptySearchResult)
                return@launch
            }
            // The report count is passed separately because the list mixes both kinds; e.g. 3
            // markers and 2 reports give a 5-item list with size 2.
            _uiState.postValue(
                UIState.SearchResultViewState.SearchResultLoaded(
                    searchResultUiModels = searchResult,
                    searchResultReportsSize = reports.size
                )
            )
        }
    }

    /**
     * Runs synchronously and uses setValue, so it must be called on the main thread; the same from
     * key scopes save and delete.
     */
    fun getRecentSearch(from: String) {
        val recentSearches = getRecentSearches(from)
        if (recentSearches.isEmpty()) {
            _uiState.value = UIState.UIRecentSearches.EmptyRecentSearches
            return
        }
        _uiState.value = UIState.UIRecentSearches.WithRecentSearches(recentSearches)
    }

    /**
     * Neither this nor deleteRecentSearch refreshes uiState; getRecentSearch must be called again
     * to show the change.
     */
    fun saveOrUpdate(searchedText: String, from: String) {
        saveOrUpdateSearch(searchedText, from)
    }

    fun deleteRecentSearch(searchedText: String, from: String) {
        deleteSearch(searchedText, from)
    }

    /**
     * On failure, the query text is recorded and uiState is left as it was.
     */
    fun getSuggestionsFor(searchQuery: SearchQuery) {
        suggestionsJob = viewModelScope.launch {
            when (val result = getSearchSuggestions(query = searchQuery)) {
                is Result.Success -> _uiState.postValue(UIState.UISuggestions.WithSuggestions(result.value))
                is Result.Failure -> CrashReporter.recordWithLogs(result.throwable, searchQuery.toString())
            }
        }
    }

    fun cancelSuggestionsRequest() {
        // Acts only on a job that is still active; a null or finished job is left alone.
        suggestionsJob?.takeIf { it.isActive }?.cancel()
    }

    fun onBusinessMarkerClicked(businessMarker: BusinessMarker, tapSource: SearchTapSource) {
        // A null or empty url reports an IllegalArgumentException and returns before any analytics
        // are tracked.
        val url = businessMarker.url.takeIf { !it.isNullOrEmpty() } ?: run {
            CrashReporter.logException(IllegalArgumentException("Error launching business marker, url is empty"))
            return
        }
        // The tap source is converted to the analytics source through SearchClickSourceMapper.
        businessMarkerAnalytics.trackBusinessMarkerTapped(
            businessMarker,
            with(SearchClickSourceMapper) { tapSource.toBusinessMarkerAnalyticSource() }
        )
        runCatching { browserTabProvider.open(url) }
            .onFailure { e ->
                Timber.e(e)
                CrashReporter.recordWithLogs(e, "Error launching business marker url: {$url}")
            }
    }

    /**
     * The promotion tap is always tracked; a business tap with source SUGGESTED is added only when
     * the content has a business. Exceptions from opening the link are recorded, with the link as
     * the message.
     */
    fun suggestionPromotedOnClick(promotedContent: SearchSuggestion.PromotedContent) {
        searchSuggestionAnalytics.trackPromotedEvent(
            SearchSuggestionAnalytics.PromotedEventName.EVENT_PROMOTION_TAP,
            promotedContent
        )
        promotedContent.business?.let { trackBusinessSuggestionTap(it) }
        try {
            browserTabProvider.open(promotedContent.link)
        } catch (e: Exception) {
            CrashReporter.recordWithLogs(e, promotedContent.link)
        }
    }

    private fun trackBusinessSuggestionTap(business: SearchSuggestion.PromotedContent.Business) {
        businessMarkerAnalytics.trackBusinessTapped(
            business.markerUuid,
            business.uuid,
            business.name,
            AnalyticsWrapper.Source.SUGGESTED
        )
    }

    /**
     * Each call tracks one impression per promoted entry and skips all other suggestion types, so
     * passing the same list again tracks its impressions again.
     */
    fun onSuggestionsPopulated(searchSuggestions: List<SearchSuggestion>) {
        searchSuggestions.forEach { suggestion ->
            if (suggestion is SearchSuggestion.PromotedContent) {
                searchSuggestionAnalytics.trackPromotedEvent(
                    SearchSuggestionAnalytics.PromotedEventName.EVENT_PROMOTION_IMPRESSION,
                    suggestion
                )
            }
        }
    }
}
