/*
 * Drives a search screen that starts on recent searches, switches to suggestions while the user
 * types, and shows results as map markers plus a bottom-sheet list. Input arrives through the
 * search bar observer, the recent-search and suggestion list listener, and the map fragment
 * callbacks. Each of these paths builds a SearchQuery from lastSearchedText, the facet set chosen
 * by the launch source and a region, and hands it to SearchViewModel. The view model answers
 * through uiState, which render maps onto which of the empty state, list, no-results alert, map
 * and sheet are visible. The launch source and initial region must be read from the intent before
 * the views are bound and the map fragment is attached, since both depend on them.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.search

import analytics.Analytics
import analytics2.AnalyticsProvider2
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.domain.entities.MapSection
import cl.lorviria.panicbuttonandroid.app.domain.entities.search.RecentSearch
import cl.lorviria.panicbuttonandroid.app.domain.entities.search.SearchQuery
import cl.lorviria.panicbuttonandroid.app.domain.entities.search.SearchSuggestion
import cl.lorviria.panicbuttonandroid.app.models.room.ReportsRepository
import cl.lorviria.panicbuttonandroid.app.models.remote.categories.datasources.ReportCategoryCacheDataSource
import cl.lorviria.panicbuttonandroid.app.models.room.GetReportCallback
import cl.lorviria.panicbuttonandroid.app.modules.home.search.di.SearchViewModelFactoryProvider
import cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.PromotedOptionsSheet
import cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.SearchTapSource
import cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.mappers.SearchResultUiModelMapper
import cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.models.SearchAction
import cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.models.SearchByActionType
import cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.models.SearchResultUiModel
import cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.models.SearchViewEffect
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportDetailActivity
import cl.lorviria.panicbuttonandroid.app.presentation.search.adapter.Listener
import cl.lorviria.panicbuttonandroid.app.presentation.search.adapter.RecentSearchesAndSuggestionsAdapter
import cl.lorviria.panicbuttonandroid.app.presentation.search.adapter.SearchItem
import cl.lorviria.panicbuttonandroid.app.presentation.search.adapter.SearchReportsAdapter
import cl.lorviria.panicbuttonandroid.app.presentation.search.viewmodels.SearchViewModel
import cl.lorviria.panicbuttonandroid.app.presentation.search.viewmodels.UIState
import cl.lorviria.safeui.search.SFSearchBarView
import cl.lorviria.pelralix.domain.entities.CircularRegion
import cl.lorviria.shared.data.database.entities.reports.Report
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.crash.CrashReporter
import app.ui.binding.ImageTextItemBinding
import app.ui.binding.SearchActivityBinding
import app.events.EventObserver
import extensions.hideView
import extensions.showView
import app.ui.view.KeyboardUtils
import app.localdata.UserSettingsPreferences
import app.datastore.clear.CurrentLocation
import business.BusinessMarker
import search.SearchListener
import timber.log.Timber
import platform.util.StringUtils

/**
 * Implements SearchMapListener so the map fragment can report marker taps and camera moves back to
 * this screen.
 */
class SearchActivity : AppCompatActivity(), SearchMapListener {
    companion object {
        /**
         * Intent keys; the source value stored under EXTRA_FROM is compared against
         * EXTRA_FROM_REPORTS and EXTRA_FROM_MARKET to pick facets, empty-state art and the map
         * section.
         */
        private const val EXTRA_FROM = "from"
        private const val EXTRA_REGION = "region"

        const val EXTRA_FROM_REPORTS = "reports"
        const val EXTRA_FROM_MARKET = "market"

        /**
         * Used when the source string maps to no section; the query still runs with this section
         * and the miss is logged to CrashReporter.
         */
        private val fallbackSection = MapSection.CITY

        /**
         * Starts the screen; from should be one of the two public EXTRA_FROM constants, because
         * any other value makes getReportTypesAccordingToFrom throw once a query is built.
         */
        fun launch(
            context: Context,
            from: String,
            region: CircularRegion
        ) {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra(EXTRA_FROM, from)
            intent.putExtra(EXTRA_REGION, region)
            context.startActivity(intent)
        }

        /**
         * Example: "market" gives MARKETPLACE, "reports" gives CITY, and any other string gives
         * null so callers fall back to fallbackSection.
         */
        private fun toMapSection(from: String): MapSection? {
            return when (from) {
                EXTRA_FROM_MARKET -> MapSection.MARKETPLACE
                EXTRA_FROM_REPORTS -> MapSection.CITY
                else -> null
            }
        }
    }

    /**
     * The lateinit views and adapters are set during onCreate by bindViews and
     * attachSearchMapFragment; render and the listeners assume they already exist.
     */
    private lateinit var binding: SearchActivityBinding
    private lateinit var searchReportsAdapter: SearchReportsAdapter
    private lateinit var recentSearchesAndSuggestionsAdapter: RecentSearchesAndSuggestionsAdapter
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>

    private lateinit var searchMapFragment: SearchMapFragment

    /**
     * Set only when the intent carries EXTRA_FROM; bindViews and getRecentSearches read it during
     * onCreate, so a launch without it fails there.
     */
    private lateinit var from: String
    private var initialRegion: CircularRegion? = null
    /**
     * Stays true until the map reports its first camera move; until then queries use initialRegion
     * instead of the fragment's visible region.
     */
    private var mustUseInitialRegion = true

    private val settingsPreferences by lazy { UserSettingsPreferences(this, false) }

    /**
     * The view model is built by the provided factory on first access, which is the
     * getRecentSearches call in onCreate.
     */
    private val viewModel: SearchViewModel by viewModels {
        SearchViewModelFactoryProvider.provide(this)
    }

    // whether the last search came from the keyboard's search action or not
    // if true, suggestions for the typed text are not requested nor shown
    private var searchFromImeOption: Boolean = false

    /**
     * Holds the text last searched or typed; it feeds result queries, the zone button's analytics
     * event and the single fallback suggestion shown when none come back.
     */
    private var lastSearchedText: String = ""

    private val emptyState: ImageTextItemBinding by lazy { binding.emptyState }
    private val searchBar: SFSearchBarView by lazy { binding.searchBar }

    private val promotedOptionsSheet: PromotedOptionsSheet by lazy {
        PromotedOptionsSheet(this)
    }

    /**
     * Handles taps on the recent-searches and suggestions list. Headers do nothing and promoted
     * suggestions go to the view model alone. Recent searches and report suggestions both fall
     * through to a full search, tracked with a different analytics source but queried as
     * SearchByActionType.RECENT.
     */
    private val onClickSearchItemListener = object : Listener {
        override fun onClick(searchItem: SearchItem) {
            hideKeyboard()
            when (searchItem) {
                is SearchItem.RecentSearch -> {
                    trackSearchEvent("Recent", searchItem.text)
                    lastSearchedText = searchItem.text
                }
                is SearchItem.SearchSuggestion -> {
                    when (val suggestion = searchItem.suggestion) {
                        is SearchSuggestion.PromotedContent -> {
                            viewModel.suggestionPromotedOnClick(suggestion)
                            return
                        }
                        is SearchSuggestion.ReportContent -> {
                            trackSearchEvent("Suggest", suggestion.searchTerm)
                            lastSearchedText = suggestion.searchTerm
                        }
                    }
                }
                is SearchItem.Header -> return
            }
            // Shared search path: put the chosen text in the bar, show the spinner, drop focus,
            // reveal the map, store the query in recents and request results.
            searchBar.setText(lastSearchedText)
            searchBar.showLoading()
            searchBar.searchEditText.clearFocus()
            showSearchMapFragment()
            saveOrUpdateSearchedQuery(lastSearchedText)
            getItemUiModelsForLastSearchedText(SearchByActionType.RECENT)
        }

        override fun onDelete(searchItem: SearchItem) {
            deleteRecentSearchFor(searchItem)
        }

        // Called when the list has no items left, for example after deleting the last recent
        // search.
        override fun onAllItemsRemoved() {
            showEmptyState()
        }
    }

    /**
     * Order matters: readExtras sets from and initialRegion, which bindViews and
     * attachSearchMapFragment read. bindViews creates the adapters and bottom sheet behavior that
     * render uses. Observing state last means any emitted state lands on views that already exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        readExtras()
        bindViews()
        attachSearchMapFragment()
        getRecentSearches()
        listenUiStateChanges()
    }

    private fun listenUiStateChanges() {
        // uiState drives persistent screen content, while viewEffect is wrapped in EventObserver
        // for one-off actions such as opening the ads sheet.
        viewModel.uiState.observe(this, ::render)
        viewModel.viewEffect.observe(this, EventObserver(::handleViewEffect))
    }

    /**
     * Only ShowAdsOptionsView is acted on; every other effect is ignored.
     */
    fun handleViewEffect(viewEffect: SearchViewEffect) {
        if (viewEffect == SearchViewEffect.ShowAdsOptionsView) {
            showAdsOptionsSheet()
        }
    }

    /**
     * Each state picks which panels show. Loaded results are counted by searchResultReportsSize
     * for analytics, while an empty result is logged with a count of zero before the no-results
     * alert appears.
     */
    private fun render(uiState: UIState) {
        when (uiState) {
            is UIState.UIRecentSearches.WithRecentSearches -> {
                showRecentSearches(uiState.recentSearches)
            }
            is UIState.UIRecentSearches.EmptyRecentSearches -> {
                showEmptyState()
            }
            is UIState.UISuggestions.WithSuggestions -> {
                showSuggestions(uiState.suggestions)
            }
            is UIState.SearchResultViewState.SearchResultLoaded -> {
                val foundReportsCount = uiState.searchResultReportsSize
                trackFoundReportsCount(foundReportsCount)
                showSearchResultUiModels(uiState.searchResultUiModels)
            }
            is UIState.SearchResultViewState.EmptySearchResult -> {
                val foundReportsCount = 0
                trackFoundReportsCount(foundReportsCount)
                showNoResultsAlert()
            }
        }
    }

    /**
     * Facets for a query. From "reports" they are the user's available report types from settings
     * plus the two fixed codes; from "market" they are only the two fixed codes. If settings
     * return null the result is empty, and any other source throws.
     */
    private fun getReportTypesAccordingToFrom(): Set<String> {
        return when (from) {
            EXTRA_FROM_REPORTS -> settingsPreferences.getAvailableReportTypes()?.plus(arrayOf("72", "70")) ?: emptySet()
            EXTRA_FROM_MARKET -> setOf("72", "70")
            else -> throw Exception("Invalid source")
        }
    }

    private fun getRegionDataFromMap(): CircularRegion? {
        return if (mustUseInitialRegion) {
            initialRegion
        } else {
            searchMapFragment.getVisibleRegion()
        }
    }

    /**
     * Only recent searches can be deleted. The view model removes the stored entry for this source
     * and the adapter drops the row at once; other item types are only logged.
     */
    private fun deleteRecentSearchFor(searchItem: SearchItem) {
        if (searchItem is SearchItem.RecentSearch) {
            viewModel.deleteRecentSearch(searchItem.text, from)
            recentSearchesAndSuggestionsAdapter.delete(searchItem)
        } else {
            Timber.e("searchItem can't be cast to RecentSearch")
        }
    }

    private fun getRecentSearches() {
        viewModel.getRecentSearch(from)
    }

    /**
     * Builds a suggestion query for the typed text. With no region it logs a NullPointerException
     * to CrashReporter and returns without a request. A missing map section is logged but replaced
     * by fallbackSection.
     */
    private fun getSuggestionsFor(forText: String) {
        val facets = getReportTypesAccordingToFrom()
        val region = getRegionDataFromMap()
        if (region == null) {
            CrashReporter.logException(
                NullPointerException("Cannot invoke getSuggestionsFor(), null region")
            )
            return
        }
        val mapSection = toMapSection(from) ?: fallbackSection.also {
            CrashReporter.logException(
                NullPointerException("getSuggestionsFor(), null mapSection")
            )
        }
        val query = SearchQuery(forText, region, facets, mapSection)
        viewModel.getSuggestionsFor(query)
    }

    /**
     * Same steps as getSuggestionsFor, but requests results for lastSearchedText; the action
     * type's isSearchInZone flag is passed into the query so zone searches can differ from keyword
     * or recent ones.
     */
    private fun getItemUiModelsForLastSearchedText(type: SearchByActionType) {
        val facets = getReportTypesAccordingToFrom()
        val region = getRegionDataFromMap()
        if (region == null) {
            CrashReporter.logException(
                NullPointerException("Cannot invoke getReportForLastSearchedText(), null region")
            )
            return
        }
        val mapSection = toMapSection(from) ?: fallbackSection.also {
            CrashReporter.logException(
                NullPointerException("getReportForLastSearchedText(), null mapSection")
            )
        }

        val query = SearchQuery(
            lastSearchedText,
            region,
            facets,
            mapSection,
            type.isSearchInZone
        )

        viewModel.getSearchResultUiModels(query)
    }

    /**
     * Either list may be given. If both were, the suggestions would replace the recent searches,
     * because each helper resets the adapter's items.
     */
    private fun populateAdapterWith(
        withRecentSearches: List<RecentSearch>? = null,
        withSuggestions: List<SearchSuggestion>? = null,
    ) {
        withRecentSearches?.let {
            populateAdapterWithRecentSearches(it)
        }

        withSuggestions?.let {
            populateAdapterWithSuggestions(it)
        }
    }

    /**
     * Produces a header row followed by one row per recent search, so three stored searches give
     * four items.
     */
    private fun populateAdapterWithRecentSearches(withRecentSearches: List<RecentSearch>) {
        val items = ArrayList<SearchItem>()
        val headerTitle = getString(R.string.recent_searches)
        items.add(SearchItem.Header(headerTitle))
        val recentSearches = withRecentSearches.map { SearchItem.RecentSearch(it.text) }
        items.addAll(recentSearches)
        recentSearchesAndSuggestionsAdapter.setItems(items)
    }

    private fun populateAdapterWithSuggestions(withSuggestions: List<SearchSuggestion>) {
        val items = ArrayList<SearchItem>()
        val headerTitle = getString(R.string.search_suggested_results_title)
        items.add(SearchItem.Header(headerTitle))
        val suggestions = withSuggestions.map { SearchItem.SearchSuggestion(it) }
        items.addAll(suggestions)
        recentSearchesAndSuggestionsAdapter.setItems(items)
    }

    /**
     * The map view may still be null if the fragment transaction has not run yet, hence the safe
     * call.
     */
    private fun hideMapAndBottomSheet() {
        hideView(binding.searchInZoneButton)
        searchMapFragment.view?.let { hideView(it) }
        hideReportsBottomSheet()
    }

    private fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(this, searchBar)
    }

    /**
     * getString with a default yields an empty string if the key maps to null. A present but null
     * region extra throws IllegalArgumentException. A missing region leaves initialRegion null, so
     * queries stop at the null-region check until the map camera moves.
     */
    private fun readExtras() {
        intent.extras?.apply {
            if (containsKey(EXTRA_FROM)) {
                from = getString(EXTRA_FROM, "")
                // The screen view is tracked only when a source is present.
                trackViewedSearchScreen()
            }
            if (containsKey(EXTRA_REGION)) {
                initialRegion = getParcelable<CircularRegion>(EXTRA_REGION)
                    ?: throw IllegalArgumentException("Required value was null.")
            }
        }
    }

    private fun trackViewedSearchScreen() {
        val eventMap = mapOf("Source" to StringUtils.normalize(from))
        Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Viewed Search", eventMap)
    }

    /**
     * Sets up static views and listeners. The empty-state copy and image depend on from, and an
     * unknown source keeps the layout defaults.
     */
    private fun bindViews() {
        searchBar.searchEditText.requestFocus()

        when (from) {
            EXTRA_FROM_REPORTS -> {
                emptyState.textView.text = getString(R.string.main_map_search_empty_state)
                emptyState.image.setImageResource(R.drawable.empty_recent_searches_image)
            }
            EXTRA_FROM_MARKET -> {
                emptyState.textView.text = getString(R.string.market_search_empty_state)
                emptyState.image.setImageResource(R.drawable.empty_recent_search_market_image)
            }
        }

        binding.noResultsAlert.apply {
            title = getString(R.string.alertController_no_result_title)
            description = getString(R.string.alertController_no_result_body)
            // Dismissing the no-results alert closes the whole screen.
            setOnClickButton { finish() }
        }

        binding.backIcon.setOnClickListener {
            finish()
        }

        // Re-runs the last search as a zone search. The button is shown only after the camera has
        // moved, so by then the query uses the visible map region.
        binding.searchInZoneButton.setOnClickListener {
            trackSearchEvent("Zone", lastSearchedText)
            hideView(it)
            searchBar.showLoading()
            hideReportsBottomSheet()
            getItemUiModelsForLastSearchedText(SearchByActionType.ZONE)
        }

        recentSearchesAndSuggestionsAdapter =
            RecentSearchesAndSuggestionsAdapter(onClickSearchItemListener)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@SearchActivity)
            setHasFixedSize(true)
            adapter = recentSearchesAndSuggestionsAdapter
        }

        observeSearchBar()

        // Must run before any results arrive, because render uses bottomSheetBehavior and
        // searchReportsAdapter.
        configBottomSheet()

        binding.viewListButton.setOnClickListener { expandReportsBottomSheet() }
    }

    private fun trackSearchEvent(source: String, keyword: String) {
        val eventMap = mapOf("Source" to StringUtils.normalize(source), "Keyword" to keyword)
        Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Search", eventMap)
    }

    /**
     * Centers the map on the initial region, or on CurrentLocation.DEFAULT when none was passed.
     * commit schedules the transaction, so the fragment's view is not available right away.
     */
    private fun attachSearchMapFragment() {
        val position = initialRegion?.center ?: CurrentLocation.DEFAULT
        searchMapFragment = SearchMapFragment.newInstance(position, this)

        supportFragmentManager.beginTransaction()
            .replace(R.id.searchMapFragmentContainer, searchMapFragment, "search_map")
            .commit()
    }

    /**
     * The sheet starts hidden and is opened only when results exist or the list button is tapped.
     */
    private fun configBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(binding.reportsBottomSheet)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        bottomSheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            // When the sheet is hidden or collapsed, the list button is shown only while the map
            // fragment is visible and is removed otherwise.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN ||
                    bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED
                ) {
                    binding.viewListButton.visibility =
                        if (searchMapFragment.isVisible) View.VISIBLE else View.GONE
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // no-op
            }
        })

        // Sheet rows route to the same handling as map taps. Report rows open the detail through
        // onReportMarkerClicked, and business rows are mapped back to a BusinessMarker for the
        // view model.
        searchReportsAdapter = SearchReportsAdapter(object : SearchReportsAdapter.Listener {
            override fun onSearchReportClicked(searchReport: SearchResultUiModel.ReportSearchResult) {
                onReportMarkerClicked(searchReport.id, searchReport.type)
            }

            override fun onBusinessMarkerClicked(
                searchBusinessMarker: SearchResultUiModel.BusinessMarkerSearchResult,
                tapSource: SearchTapSource,
            ) {
                viewModel.onBusinessMarkerClicked(
                    with(SearchResultUiModelMapper) { searchBusinessMarker.toBusinessMarker() },
                    tapSource
                )
            }

            override fun onPromotedOptionsViewClicked() {
                viewModel.dispatch(SearchAction.PromotedOptionsViewSelected)
            }
        })

        binding.reportsSheetRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@SearchActivity)
            adapter = searchReportsAdapter
        }
    }

    /**
     * Clearing or focusing the bar returns to recent searches and hides the map, the keyboard
     * action runs a full search, and typing requests suggestions.
     */
    private fun observeSearchBar() {
        searchBar.addObserver(object : SearchListener {
            override fun onClearText() {
                searchFromImeOption = false
                viewModel.cancelSuggestionsRequest()
                getRecentSearches()
                hideMapAndBottomSheet()
            }

            // Focus also clears the markers, so a new search starts from an empty map.
            override fun onFocus() {
                searchFromImeOption = false
                searchMapFragment.clearMap()
                getRecentSearches()
                hideMapAndBottomSheet()
            }

            // Setting searchFromImeOption and cancelling the pending suggestion request keep later
            // text events and late suggestion responses from replacing the results view.
            override fun onKeyboardSearchButtonPressed(query: String) {
                trackSearchEvent("Keyword", query)
                searchFromImeOption = true
                viewModel.cancelSuggestionsRequest()
                lastSearchedText = query

                hideKeyboard()
                searchBar.showLoading()
                searchBar.searchEditText.clearFocus()
                showSearchMapFragment()
                saveOrUpdateSearchedQuery(lastSearchedText)
                getItemUiModelsForLastSearchedText(SearchByActionType.KEYWORD)
            }

            // Empty text never asks for suggestions, and nothing is requested while the last
            // search came from the keyboard action.
            override fun onSearch(query: String) {
                if (query.isNotEmpty() && !searchFromImeOption) {
                    hideView(emptyState.root)
                    lastSearchedText = query
                    getSuggestionsFor(query)
                }
            }
        })
    }

    private fun showSearchMapFragment() {
        hideView(emptyState.root)
        hideView(binding.noResultsAlert)
        hideView(binding.recyclerView)
        showView(binding.searchMapFragmentContainer)
        searchMapFragment.view?.let { showView(it) }
    }

    private fun showAdsOptionsSheet() {
        promotedOptionsSheet.show { option ->
            viewModel.dispatch(SearchAction.PromotedOptionSelected(option))
        }
    }

    private fun expandReportsBottomSheet() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun hideReportsBottomSheet() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Marks the report as seen, then loads it through a callback; if the repository returns null,
     * nothing opens. Otherwise the report's type is replaced by the cached category for the
     * numeric type before tracking and launching the detail screen.
     */
    override fun onReportMarkerClicked(reportId: Int, reportType: Int) {
        ReportsRepository.markAsSeen(reportId.toLong())
        ReportsRepository.get(
            reportId.toLong(),
            object : GetReportCallback {
                override fun reportQueried(report: Report?) {
                    report?.let {
                        it.reportType = ReportCategoryCacheDataSource.getReportTypeSync(reportType)
                        trackOpenReport()
                        openReportDetail(it)
                    }
                }

                private fun trackOpenReport() {
                    // Analytics failures are swallowed, so they cannot stop the detail screen from
                    // opening.
                    runCatching {
                        val eventMap = mapOf("Report Type" to reportType)
                        Analytics.trackEventWithMap(
                            AnalyticsProvider2.AMPLITUDE,
                            "Main Map - Open Report",
                            eventMap
                        )
                    }
                }

                private fun openReportDetail(report: Report) {
                    ReportDetailActivity.launch(this@SearchActivity, report.id, report, "Search")
                }
            }
        )
    }

    override fun onBusinessMarkerClicked(businessMarker: BusinessMarker, searchTapSource: SearchTapSource) {
        viewModel.onBusinessMarkerClicked(businessMarker, searchTapSource)
    }

    /**
     * The first camera move switches queries to the visible region for the rest of the screen's
     * life; nothing sets mustUseInitialRegion back to true.
     */
    override fun onCameraMoveStarted() {
        mustUseInitialRegion = false
        showView(binding.searchInZoneButton)
    }

    private fun showRecentSearches(recentSearches: List<RecentSearch>) {
        hideView(emptyState.root)
        hideView(binding.noResultsAlert)
        showView(binding.recyclerView)
        hideView(binding.searchInZoneButton)
        hideView(binding.searchMapFragmentContainer)

        populateAdapterWith(withRecentSearches = recentSearches)
    }

    /**
     * Ignored after a keyboard search, so a late suggestion response does not cover the results.
     * With no suggestions, a single row for the typed text is shown so it can still be searched by
     * tapping. Only real suggestions are reported to the view model.
     */
    private fun showSuggestions(suggestions: List<SearchSuggestion>) {
        if (searchFromImeOption) {
            return
        }

        hideView(emptyState.root)
        showView(binding.recyclerView)
        hideView(binding.searchInZoneButton)
        hideView(binding.searchMapFragmentContainer)

        if (suggestions.isNotEmpty()) {
            populateAdapterWith(
                withSuggestions = suggestions
            )
            viewModel.onSuggestionsPopulated(suggestions)
        } else {
            populateAdapterWith(
                withSuggestions = listOf(SearchSuggestion.ReportContent(lastSearchedText))
            )
        }
    }

    private fun showEmptyState() {
        showView(emptyState.root)
        hideView(binding.recyclerView)
        hideView(binding.noResultsAlert)
        hideView(binding.searchInZoneButton)
        hideView(binding.searchMapFragmentContainer)
    }

    /**
     * Non-empty results fill the sheet, open it half way and place markers. Empty ones only show a
     * snackbar over the already cleared map.
     */
    private fun showSearchResultUiModels(uiModels: List<SearchResultUiModel>) {
        searchMapFragment.clearMap()
        searchBar.hideLoading()
        searchBar.showClearIcon()

        if (uiModels.isNotEmpty()) {
            Timber.e("SearchActivity items result: $uiModels")
            searchReportsAdapter.submitList(uiModels)

            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            searchMapFragment.addMarkersFor(uiModels)
        } else {
            showEmptyReportsSnackbar()
        }
    }

    /**
     * Also clears the search bar text while showing the alert.
     */
    private fun showNoResultsAlert() {
        searchBar.clearText()
        hideView(emptyState.root)
        hideView(binding.recyclerView)
        showView(binding.noResultsAlert)
        hideView(binding.searchInZoneButton)
    }

    /**
     * The list button is hidden because there is nothing to list.
     */
    private fun showEmptyReportsSnackbar() {
        hideView(binding.viewListButton)

        binding.snackbar.apply {
            setMessage(getString(R.string.snackbar_search_title))
            duration = 3
        }.show()
    }

    /**
     * Records the query together with the current source. Both list taps and keyboard searches
     * call this before requesting results.
     */
    private fun saveOrUpdateSearchedQuery(query: String) {
        viewModel.saveOrUpdate(query, from)
    }

    private fun trackFoundReportsCount(count: Int) {
        val eventMap = mapOf("Count" to count)
        Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Search Response", eventMap)
    }
}
