/*
 * Drives the SAFE tag list screen by turning a sorted-items flow into ItemsViewState LiveData,
 * which is rebuilt each time a toggle emits. A separate count call records its progress in
 * fetchViewState. When flow results are mapped, fetchViewState decides how an empty or failed list
 * is shown. dispatch is the entry point for screen actions: it sends analytics and posts
 * navigation events on viewEffect. safeTagItems keeps the latest successful list so that detail
 * navigation and analytics can check an ID against it.
 */
package cl.lorviria.brinono.presentation.list

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.crash.CrashReporter
import app.events.Event
import app.safetag.SafeTagItem
import app.severity.LogLevel
import app.ui.extensions.BadgeConstants
import app.ui.util.ToggleLiveData
import browser.BrowserTabConfig
import browser.CustomTabLauncher
import cl.lorviria.navigation.brinono.SafeTagDetailsNavigationArgs
import cl.lorviria.navigation.brinono.SafeTagDetailsNavigationSource
import cl.lorviria.safeui.exceptions.IllegalViewStateException
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.onStart
import result.Result
import safetag.analytics.SafeTagAnalytics
import brinono.ui.SafeTagLinks
import brinono.usecase.GetFetchedSafeTagCount
import brinono.usecase.GetFetchedSafeTagItemsFlow
import timber.log.Timber

class BrinoNoListViewModel(
    private val fetchSafeTagItems: GetFetchedSafeTagCount,
    getSafeTagItemsFlow: GetFetchedSafeTagItemsFlow,
    private val browserProvider: CustomTabLauncher,
    private val crashTracker: CrashReporter,
    private val analytics: SafeTagAnalytics,
    application: Application,
) : AndroidViewModel(application) {

    companion object {
        val defaultBrowserConfig: BrowserTabConfig = BrowserTabConfig(BadgeConstants.UNSELECTED_BUTTON_BACKGROUND_COLOR)
    }

    /**
     * Last successful list from the flow. It is written only by the mapper and read by
     * requestFetchItems, navigateToDetails and trackDetailsEvent. It starts empty, so the first
     * request marks the fetch as Loading.
     */
    private var safeTagItems: List<SafeTagItem> = listOf()

    private val requestItemsViewState: ToggleLiveData = ToggleLiveData()
    /**
     * Each toggle emission makes switchMap drop the previous LiveData and collect a fresh
     * fetchSortedItems() flow. That flow emits Empty before its first result.
     */
    val safeTagItemsState: LiveData<ItemsViewState> = requestItemsViewState.switchMap {
        getSafeTagItemsFlow.fetchSortedItems()
            .map(::mapSafeTagItemsResultToViewState)
            .onStart { emit(ItemsViewState.Empty) }
            .asLiveData()
    }

    /**
     * Read only while a flow result is mapped, so a change here shows up only after the toggle is
     * flipped again.
     */
    private var fetchViewState: FetchViewState = FetchViewState.Idle

    private val _viewEffect = MutableLiveData<Event<ListNavigationEvent>>()
    /**
     * Every navigation is set with postValue, so it can be posted from a coroutine or any thread.
     */
    val viewEffect: LiveData<Event<ListNavigationEvent>>
        get() = _viewEffect

    /**
     * Maps the items result & [fetchViewState] to an [ItemsViewState].
     */
    internal fun mapSafeTagItemsResultToViewState(itemsResult: Result<List<SafeTagItem>>): ItemsViewState = if (itemsResult is Result.Success) {
        // The list is cached before branching, so navigation and analytics see it even when an
        // Error state is returned.
        safeTagItems = itemsResult.value

        when (val viewState = fetchViewState) {
            FetchViewState.Idle -> {
                ItemsViewState.Loaded(safeTagItems)
            }
            FetchViewState.Loading -> {
                // While the count call runs with nothing cached, an empty list stays Empty rather
                // than becoming Loaded(emptyList()).
                if (safeTagItems.isEmpty()) {
                    ItemsViewState.Empty
                } else {
                    ItemsViewState.Loaded(safeTagItems)
                }
            }
            is FetchViewState.Fetched -> {
                ItemsViewState.Loaded(safeTagItems)
            }
            is FetchViewState.Error -> {
                // An error view appears only when the failure level is Normal or above and nothing
                // is cached. For example, a failed count with 3 cached items still yields Loaded
                // with those 3 items.
                if (viewState.exception.isNormalOrAbove() && safeTagItems.isEmpty()) {
                    ItemsViewState.Error(viewState.exception)
                } else {
                    ItemsViewState.Loaded(safeTagItems)
                }
            }
        }
    } else {
        // Flow failures are logged and shown as a Normal-level Error, whatever the fetch state or
        // cache.
        with(itemsResult as Result.Failure) {
            crashTracker.logThrowable(throwable)
            ItemsViewState.Error(
                exception = IllegalViewStateException(
                    cause = throwable,
                    level = LogLevel.Normal,
                ),
            )
        }
    }

    private fun navigateToAboutView() {
        navigateToBrowserView(SafeTagLinks.aboutBrinoNoLink)
    }

    /**
     * Opens the page and then posts Back, so the list is left once the external page is launched.
     * Both the about and store actions use this path.
     */
    private fun navigateToBrowserView(url: String) {
        browserProvider.open(url)
        _viewEffect.postValue(Event(ListNavigationEvent.Back))
    }

    private fun navigateToDetails(safeTagUuid: String) {
        // Only IDs in the cached list are accepted. An unknown ID is recorded with the ID in the
        // logs, and no event is posted.
        if (safeTagItems.any { it.safeTagUuid == safeTagUuid }) {
            trackDetailsEvent(safeTagUuid)
            navigateToDetails(
                args = SafeTagDetailsNavigationArgs.ByUuid(
                    safeTagUuid = safeTagUuid,
                    source = SafeTagDetailsNavigationSource.SAFETAG_LIST,
                ),
            )
        } else {
            crashTracker.recordWithLogs(
                IllegalArgumentException("Cannot navigate to details view with the given ID"),
                "safeTagUuid: $safeTagUuid",
            )
        }
    }

    private fun navigateToDetails(args: SafeTagDetailsNavigationArgs) {
        _viewEffect.postValue(Event(ListNavigationEvent.NavigatedToDetails(args)))
    }

    /**
     * The scan view is reached by posting Close.
     */
    private fun navigateToScanView() {
        _viewEffect.postValue(Event(ListNavigationEvent.Close))
    }

    private fun navigateToStoreView() {
        navigateToBrowserView(SafeTagLinks.safeTagStoreLink)
    }

    fun dispatch(action: ViewAction) {
        when (action) {
            is ViewAction.RequestItems -> {
                requestFetchItems()
            }
            ViewAction.OpenAbout -> {
                analytics.trackAbout()
                navigateToAboutView()
            }
            is ViewAction.LaunchDetailsViewWith -> {
                navigateToDetails(action.safeTagUuid)
            }
            is ViewAction.LaunchScanView -> {
                analytics.trackScan(action.source)
                navigateToScanView()
            }
            is ViewAction.LaunchStoreView -> {
                analytics.trackBuy(action.source)
                navigateToStoreView()
            }
        }
    }

    private fun reloadItemsViewState() {
        requestItemsViewState.toggle()
    }

    private fun requestFetchItems() {
        reloadItemsViewState()

        // Loading is set only when nothing is cached. A refresh with items on screen keeps the
        // earlier fetch state and keeps showing Loaded.
        if (safeTagItems.isEmpty()) {
            fetchViewState = FetchViewState.Loading
        }

        // Runs in viewModelScope, so the count call is cancelled when the view model is cleared.
        viewModelScope.launch {
            val countResult = fetchSafeTagItems.getCount()
            if (countResult is Result.Success) {
                val numberOfFetchedItems = countResult.value
                Timber.d("SAFE Tag items fetched successfully {$numberOfFetchedItems}")
                // Fetched is stored before the possible reload below, so the re-mapped result sees
                // it. With a count of 0 and an empty cache, the screen moves from Empty to
                // Loaded(emptyList()).
                fetchViewState = FetchViewState.Fetched(fetchedCount = numberOfFetchedItems)
                analytics.trackList(numberOfFetchedItems)

                // Refresh the items view state when nothing was fetched
                if (numberOfFetchedItems == 0) {
                    reloadItemsViewState()
                }
            } else if (countResult is Result.Failure) {
                crashTracker.logThrowable(countResult.throwable)
                fetchViewState = FetchViewState.Error(
                    exception = IllegalViewStateException(
                        cause = countResult.throwable,
                        level = LogLevel.Normal,
                    ),
                )

                // A failure always triggers a remap, letting the mapper choose between Error and
                // Loaded from the cache.
                reloadItemsViewState()
                analytics.trackListError()
            }
        }
    }

    private fun trackDetailsEvent(safeTagUuid: String) {
        // Looks the item up again to pass the whole SafeTagItem to analytics. An ID not in the
        // cache is silently skipped.
        safeTagItems.firstOrNull { it.safeTagUuid == safeTagUuid }?.let {
            analytics.trackDetails(it)
        }
    }
}
