/*
 * A shared view model that relays data between the map-section views. Views call dispatch with
 * actions. Each Request* action becomes a one-shot view effect asking another view for data, such
 * as zoom or fetch info. The matching Send* action posts that view's answer into a LiveData field,
 * which the asking side observes. It also holds the currently selected map section item. That item
 * is seeded from the saved-state key "map_section_to_load" when the view is created, and new
 * intents or explicit selections can replace it.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.host

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import app.events.Event

import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeMapSectionAnalytics
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeMapSectionItem
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeMapSectionViewType
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeSectionItem

import kotlinx.coroutines.launch

import timber.log.Timber

internal class HomeMapSectionSharedViewModel(
    application: Application,
    private val savedStateHandle: SavedStateHandle,
    private val analytics: HomeMapSectionAnalytics
) : AndroidViewModel(application) {

    /**
     * Answer holders for the request/response pairs. Each keeps the last posted answer until a
     * later Send* action overwrites it.
     */
    private val _mustFetchReportsRequestInfo = MutableLiveData<MustFetchReportsRequestInfo?>()
    private val _fetchReportsInfo = MutableLiveData<FetchReportsRequestInfo?>()
    private val _requestedMapViewZoom = MutableLiveData<RequestedMapViewZoom?>()
    private val _requestedSearchInfo = MutableLiveData<SearchRequestInfo?>()


    /**
     * One stream carries every command to the views. postValue keeps only the latest pending
     * value, so two effects posted before the main thread runs can collapse into the second.
     */
    private val _viewEffect = MutableLiveData<Event<HomeMapSectionViewEffect>>()

    private val _currentMapSectionItem = MutableLiveData<HomeMapSectionItem?>()


    init {
        Timber.d("savedStateKeys: ${savedStateHandle.keys()}")
    }

    /**
     * Uses setValue, which must run on the main thread. Calls through dispatch meet this because
     * viewModelScope runs on the main dispatcher.
     */
    internal fun onMapSectionItemSelected(mapSectionItem: HomeMapSectionItem) {
        _currentMapSectionItem.value = mapSectionItem
    }

    internal fun onMapSectionViewCreated() {
        // A missing key gives null. runCatching also turns a non-String stored value into null
        // instead of a crash. In both cases the next line falls back to defaultFirstSectionItem.
        val rawFirstMapSectionTag: String? = savedStateHandle.runCatching { get<String>("map_section_to_load") }.getOrNull()
        val firstMapSectionItem = rawFirstMapSectionTag?.let { HomeMapSectionItem.fromTag(it) } ?: HomeMapSectionItem.defaultFirstSectionItem
        Timber.d("rawFirstMapSectionTag {$rawFirstMapSectionTag} | firstMapSectionItem $firstMapSectionItem")
        onMapSectionItemSelected(firstMapSectionItem)
    }

    /**
     * Only forwards to analytics. No view model state changes.
     */
    internal fun onMapSectionViewTypeSelected(viewType: HomeMapSectionViewType, currentSectionItem: HomeMapSectionItem) {
        analytics.trackViewAsEvent(viewType, currentSectionItem)
    }

    internal fun onNewIntent(intentExtras: Bundle?, dataString: String?) {
        // Without extras there is nothing to replay, so the current selection stays as it is.
        if (intentExtras == null) return

        //replay intent extras

        val homeSectionItemTag = intentExtras.getString("section_to_show")
        // takeIf keeps the item only when it is MAP. For example, an intent whose
        // "section_to_show" names another home section yields null here, and the map selection is
        // left untouched.
        val homeSectionItemToSelect: HomeSectionItem? = homeSectionItemTag
            ?.let { tag -> HomeSectionItem.fromTag(tag) }
            .takeIf { it == HomeSectionItem.MAP }

        if (homeSectionItemToSelect != null) {
            val mapSectionToLoadTag = intentExtras.getString("map_section_to_load")
            val mapSectionItemToSelect: HomeMapSectionItem? = mapSectionToLoadTag
                ?.let { tag -> HomeMapSectionItem.fromTag(tag) }

            // An absent map section tag, or one that fromTag cannot resolve, leaves the previous
            // selection in place.
            if (mapSectionItemToSelect != null) {
                Timber.d("dataString: {%s}, homeSectionItemToSelect {%s} | mapSectionItemToSelect {%s}", dataString, homeSectionItemToSelect, mapSectionItemToSelect)
                onMapSectionItemSelected(mapSectionItemToSelect)
            }
        }
    }

    /**
     * Posts a request with visibleRegion left null. The same holder is later overwritten when a
     * SendRequestedInfoToSearch action delivers a full SearchRequestInfo.
     */
    internal fun onSearchViewSelected(currentSectionItem: HomeMapSectionItem) {
        _requestedSearchInfo.postValue(
            SearchRequestInfo(
                currentSection = currentSectionItem,
                visibleRegion = null,
                isRequesting = true
            )
        )
    }


    /**
     * Each Request* branch emits a view effect carrying the request data. The responder answers
     * with the paired Send* action, which lands in the matching answer holder, so requests and
     * answers never share a field.
     */
    fun dispatch(action: HomeMapSectionAction) {
        Timber.d("action dispatched: $action")

        viewModelScope.launch {
            when (action) {
                is HomeMapSectionAction.RequestSubscribeToMapView -> _viewEffect.postValue(Event(HomeMapSectionViewEffect.SubscribeToMapView(action.mapObserver)))
                is HomeMapSectionAction.RequestUnsubscribeFromMapView -> _viewEffect.postValue(Event(HomeMapSectionViewEffect.UnsubscribeFromMapView(action.mapObserver)))
                // Carries no data. It only asks the view to recenter on the user's position.
                HomeMapSectionAction.NotifyReportLocationHasExceededLimit -> _viewEffect.postValue(Event(HomeMapSectionViewEffect.CenterMapViewOnUserPosition))

                //fetch reports actions
                //must fetch
                is HomeMapSectionAction.RequestMustFetchReportsInfo -> _viewEffect.postValue(Event(HomeMapSectionViewEffect.RequestMustFetchReportsInfo(action.requestTag, action.currentCoordinates, action.currentZoom)))
                is HomeMapSectionAction.SendMustFetchReportsRequestedInfo -> _mustFetchReportsRequestInfo.postValue(action.requestedVisibleRadius)

                //fetch reports info
                is HomeMapSectionAction.RequestInfoToFetchReports -> _viewEffect.postValue(Event(HomeMapSectionViewEffect.RequestInfoToFetchReports(action.requestTag)))
                is HomeMapSectionAction.SendRequestedInfoToFetchReports -> _fetchReportsInfo.postValue(action.requestInfo)

                //map view zoom
                is HomeMapSectionAction.RequestMapViewZoom -> _viewEffect.postValue(Event(HomeMapSectionViewEffect.RequestMapViewZoom(action.requestTag)))
                is HomeMapSectionAction.SendRequestedMapViewZoom -> _requestedMapViewZoom.postValue(action.mapViewZoom)

                //lifecycle
                HomeMapSectionAction.NotifyMapSectionViewCreated -> onMapSectionViewCreated()
                is HomeMapSectionAction.NotifyMapSectionSelected -> onMapSectionItemSelected(action.selectedSection)
                is HomeMapSectionAction.NotifyNewIntent -> onNewIntent(action.intentExtras, action.dataString)

                //search actions
                is HomeMapSectionAction.NotifySearchViewSelected -> onSearchViewSelected(action.currentSection)
                is HomeMapSectionAction.SendRequestedInfoToSearch -> _requestedSearchInfo.postValue(action.searchRequestInfo)

                is HomeMapSectionAction.NotifyMapSectionViewTypeSelected -> onMapSectionViewTypeSelected(action.currentSectionViewType, action.currentSection)
            }
        }
    }


    //region exposed

    val currentMapSectionItem: LiveData<HomeMapSectionItem?> get() = _currentMapSectionItem

    /**
     * Read-only views of the private holders, so only this class writes to them.
     */
    val fetchReportsInfo: LiveData<FetchReportsRequestInfo?> get() = _fetchReportsInfo
    val mustFetchReportsRequestInfo: LiveData<MustFetchReportsRequestInfo?> get() = _mustFetchReportsRequestInfo
    val requestedMapViewZoom: LiveData<RequestedMapViewZoom?> get() = _requestedMapViewZoom

    val requestedSearchInfo: LiveData<SearchRequestInfo?> get() = _requestedSearchInfo

    val viewEffect: LiveData<Event<HomeMapSectionViewEffect>> get() = _viewEffect

    //endregion
}
