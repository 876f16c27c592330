/*
 * Hosts a two-page pager, map and list, that only showPage moves, and reports each page choice to
 * the activity-scoped section view model. Once the map page calls onMapReady, a GetReportPins task
 * loads pins through the pins listener, which records finished reports in reportItems and their
 * ids in addedReportIds, then builds markers off the main thread and draws them on it. Each camera
 * idle asks MarketViewModel for markers and reports around the camera, and its markers state is
 * drawn by the markers handler. onDestroyView cancels the task and clears the ids and map, so a
 * rebuilt view loads every pin again.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.maps2.BaseMapFragment
import app.ui.binding.MarketFragmentBinding
import app.ui.view.getActivityExtras
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.infrastructure.RemoteReportsConfigProvider
import cl.lorviria.panicbuttonandroid.app.infrastructure.location.LocationServiceProvider
import cl.lorviria.panicbuttonandroid.app.models.remote.categories.datasources.ReportCategoryCacheDataSource
import cl.lorviria.panicbuttonandroid.app.models.ReportWithPinDescriptor
import cl.lorviria.panicbuttonandroid.app.models.room.ReportsRepository
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeMapSectionItem
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeMapSectionViewType
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.host.HomeMapSectionAction
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.host.HomeMapSectionSharedViewModel
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.host.HomeMapSectionSharedViewModelFactoryProvider
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.host.SearchRequestInfo
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.list.ReportsListListener
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.list.ReportsLoadingMode
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.actions.GetReportPins
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.actions.GetReportPinsFactory
import cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.ReportsNavigation
import cl.lorviria.panicbuttonandroid.app.ui.profile.ProfileActivity
import cl.lorviria.pelralix.domain.entities.RectangularRegion
import cl.lorviria.shared.data.database.entities.reports.ReportMarkerData
import cl.lorviria.shared.data.models.reports.ReportTypes
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import map.converters.toLatLng
import map.converters.toLocation
import map.model.GeoPoint
import map.model.MapMarker
import map.model.ReportMapItemData
import map2.MapEventListener
import settings.map.MapSettings
import timber.log.Timber

/**
 * The Market page of the home map section: business and static markers plus the market (buy and
 * sell) reports, on a map page or a list page, with buttons to publish a buy or sell report.
 */
class MarketFragment : Fragment(), MapEventListener, ReportsListListener {

    /**
     * The shared view model is scoped to the activity, so every fragment of that activity asking
     * for it gets the same instance; its factory gets the activity extras as default arguments.
     */
    private val viewModel by viewModels<MarketViewModel> { MarketViewModelFactoryProvider.provide(requireContext()) }
    private val parentViewModel by activityViewModels<HomeMapSectionSharedViewModel> {
        HomeMapSectionSharedViewModelFactoryProvider.provide(
            context = requireContext(),
            viewOwner = this,
            defaultArgs = getActivityExtras()
        )
    }

    /**
     * These are lazy because requireContext throws before the fragment is attached, so the first
     * access must come after onAttach.
     */
    private val locationService by lazy { LocationServiceProvider.provide(requireContext()) }
    private val mapsPreferences by lazy { MapSettings(requireContext()) }
    private val marketMarkersMapHandler by lazy { MarketMarkersMapHandlerFactory.create(requireContext()) }
    /**
     * One listener instance is reused by every GetReportPins task this fragment starts.
     */
    private val loadPinsListener by lazy { HuaweiMapLoadPinsTaskListener(this) }

    /**
     * Non-null only between onCreateView and onDestroyView; callbacks that can run outside that
     * window read it as nullable and return.
     */
    private var _binding: MarketFragmentBinding? = null
    /**
     * The previous task is cancelled before a new one replaces it, and again in onDestroyView.
     */
    private var getReportPins: GetReportPins? = null

    /**
     * The map page of the pager, set once its view exists; null while the list page has not built
     * it yet or after it was destroyed.
     */
    internal var mapFragment: BaseMapFragment? = null

    /** Reports whose pin is resolved, drawn on the next onReportPinsReady. */
    internal val reportItems: MutableSet<ReportWithPinDescriptor> = mutableSetOf()

    /** Ids of the reports already handed to the map, so GetReportPins skips them. */
    internal val addedReportIds: MutableSet<Int> = mutableSetOf()

    /**
     * Guards reportItems inside accessSafelyToReportItems and modifyReportItemsList; kotlinx Mutex
     * is not reentrant, so a block passed to one of them must not call the other.
     */
    private val reportItemsMutex = Mutex()

    override val reportsLoadingMode: ReportsLoadingMode = ReportsLoadingMode.ON_DEMAND

    companion object {
        /**
         * Passed to openCreateBaseReport as the source of reports created from this page.
         */
        private const val REPORT_SOURCE = "Market"

        fun newInstance() = MarketFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = MarketFragmentBinding.inflate(inflater, container, false)
        // requireNotNull only asserts the binding set on the previous line.
        return requireNotNull(_binding).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = _binding ?: return
        binding.userPin.pinAvatar.setImageResource(R.drawable.profile_photo_placeholder)
        // Swiping is turned off, so the page changes only through showPage.
        binding.marketFragmentsContainer.isUserInputEnabled = false
        // This fragment is given as map observer and list listener, so onMapReady, onCameraIdle
        // and the list callbacks below arrive here.
        binding.marketFragmentsContainer.adapter = MarketPagerAdapter(
            fragment = this,
            reportMapObserver = this,
            reportsListListener = this,
            mapsPreferences = mapsPreferences,
            isDebug = false
        )
        // bindViews ends with showPage(MAP), which needs the binding set above; the observers use
        // viewLifecycleOwner, so they stop at onDestroyView.
        bindViews(binding)
        observeViewState()
        listenReportsUpdates()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The running pins task is cancelled and the added ids cleared, so a rebuilt view does not
        // skip reports that it has never drawn; reportItems is kept.
        getReportPins?.cancel()
        addedReportIds.clear()
        mapFragment = null
        _binding = null
    }

    private fun bindViews(binding: MarketFragmentBinding) {
        binding.userPin.pinAvatar.setOnClickListener {
            startActivity(Intent(activity, ProfileActivity::class.java))
        }
        binding.listViewButton.setOnClickListener { showPage(MarketViewType.LIST) }
        binding.mapViewButton.setOnClickListener { showPage(MarketViewType.MAP) }
        // Does nothing without a last known location; the camera move is skipped while there is no
        // map page.
        binding.locationButton.setOnClickListener { view ->
            val location = locationService.getLastKnownLocation() ?: return@setOnClickListener
            mapFragment?.moveCameraTo(location.toLatLng(), animate = true)
            MarketCameraListener(view).onFinish()
        }
        binding.buyButton.setOnClickListener { openCreateMarketReport(ReportTypes.BUY) }
        binding.sellButton.setOnClickListener { openCreateMarketReport(ReportTypes.SELL) }
        // The map page is the first page shown.
        showPage(MarketViewType.MAP)
    }

    private fun showPage(type: MarketViewType) {
        val binding = _binding ?: return
        // Example: LIST dispatches HomeMapSectionViewType.LIST, hides the list button, location
        // button and user pin, and shows the map button.
        parentViewModel.dispatch(
            HomeMapSectionAction.NotifyMapSectionViewTypeSelected(
                currentSection = HomeMapSectionItem.MARKET,
                currentSectionViewType = if (type == MarketViewType.MAP) HomeMapSectionViewType.MAP else HomeMapSectionViewType.LIST
            )
        )
        // type.index picks the pager page, and smoothScroll false jumps to it without animation.
        binding.marketFragmentsContainer.setCurrentItem(type.index, false)
        val isMap = type == MarketViewType.MAP
        binding.listViewButton.visibility = if (isMap) View.VISIBLE else View.GONE
        binding.mapViewButton.visibility = if (isMap) View.GONE else View.VISIBLE
        binding.locationButton.visibility = if (isMap) View.VISIBLE else View.GONE
        binding.userPin.root.visibility = if (isMap) View.VISIBLE else View.GONE
    }

    private fun observeViewState() {
        viewModel.marketMarkersState.observe(viewLifecycleOwner) { result ->
            val map = mapFragment ?: return@observe
            // Launched in the view's lifecycle scope, so a render still running is cancelled when
            // the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch { marketMarkersMapHandler.render(result, map) }
        }
        parentViewModel.requestedSearchInfo.observe(viewLifecycleOwner) { info -> handleSearchInfo(info) }
    }

    private fun handleSearchInfo(info: SearchRequestInfo?) {
        // Only requests for the MARKET section that still wait for an answer are answered.
        if (info == null || info.currentSection != HomeMapSectionItem.MARKET || !info.isRequesting) return
        // The answer copies the request with the visible circle (null without a map) and
        // isRequesting false, so if this copy comes back through requestedSearchInfo the check
        // above ignores it.
        parentViewModel.dispatch(
            HomeMapSectionAction.SendRequestedInfoToSearch(
                info.copy(visibleRegion = mapFragment?.getVisibleCircularRegion(), isRequesting = false)
            )
        )
    }

    /**
     * The market reports come from the same local store as the reports map; each change reloads
     * the pins of the reports not yet on the map.
     */
    private fun listenReportsUpdates() {
        // The query limit comes from RemoteReportsConfigProvider; a null list keeps the previous
        // reportsMarkerData but still reloads pins.
        ReportsRepository.reportsDao.getDistinct(RemoteReportsConfigProvider.getQueryLimitForReports(requireContext()))
            .observe(viewLifecycleOwner) { reportsMarkerData: List<ReportMarkerData>? ->
                if (reportsMarkerData != null) ReportsRepository.reportsMarkerData = reportsMarkerData
                loadReportPins()
            }
    }

    private fun loadReportPins() {
        // Nothing loads before the map exists; onMapReady calls this again, so updates that
        // arrived earlier are still loaded then.
        if (!isAdded || mapFragment == null) return
        getReportPins?.cancel()
        // The task runs in the view's lifecycle scope, so it is also cancelled when the view is
        // destroyed.
        getReportPins = GetReportPinsFactory.create(loadPinsListener, GetReportPins.Source.MARKET).also {
            it.invoke(loadPinsListener, viewLifecycleOwner.lifecycleScope)
        }
    }

    private fun openCreateMarketReport(reportType: Int) {
        // A report type missing from the category cache gives an empty name; the camera target is
        // null without a map.
        val reportName = ReportCategoryCacheDataSource.getReportTypeSync(reportType)?.name.orEmpty()
        ReportsNavigation.openCreateBaseReport(
            requireContext(),
            reportName,
            reportType,
            mapFragment?.getCameraTarget(),
            REPORT_SOURCE
        )
    }

    // region report items, used by the pins listener and the market helpers

    internal suspend fun <T> accessSafelyToReportItems(block: Set<ReportWithPinDescriptor>.() -> T): T =
        reportItemsMutex.withLock { reportItems.block() }

    /**
     * The lock is held for the whole block, so readers through accessSafelyToReportItems see
     * either the set before or after the change.
     */
    internal suspend fun modifyReportItemsList(block: MutableSet<ReportWithPinDescriptor>.() -> Unit) {
        reportItemsMutex.withLock { reportItems.block() }
    }

    /**
     * Called by the pins listener on the main thread; as a set, adding an equal report again
     * leaves it unchanged.
     */
    internal fun addReportToCluster(report: ReportWithPinDescriptor) {
        reportItems.add(report)
    }

    /**
     * Called by the pins listener on the main thread; a repeated id is stored once.
     */
    internal fun addReportIdToCluster(reportId: Int) {
        addedReportIds += reportId
    }

    // endregion

    // region MapEventListener

    override fun onMapReady() {
        // The map page is looked up among this fragment's child fragments; null when none of them
        // is a BaseMapFragment.
        mapFragment = childFragmentManager.fragments.filterIsInstance<BaseMapFragment>().firstOrNull()
        // The market opens where the user stands, as the reports map does; the camera's idle then
        // fetches the markers around.
        locationService.getLastKnownLocation()?.let { mapFragment?.moveCameraTo(it.toLatLng()) }
        // Must run after mapFragment is set, because loadReportPins returns while it is null.
        loadReportPins()
    }

    override fun onCameraIdle(coordinates: GeoPoint, zoom: Float) {
        val map = mapFragment ?: return
        // Without a last known location the camera coordinates stand for the device, so both
        // points in the fetches below are the same.
        val deviceLocation = locationService.getLastKnownLocation() ?: coordinates.toLocation()
        // Null while the map cannot give its visible region; the same radius goes to both fetches.
        val radius = map.getVisibleCircularRegion()?.radius
        viewModel.dispatch(
            MarketViewAction.FetchMarketMarkers(
                mapCameraCoords = coordinates.toLocation(),
                userCoords = deviceLocation,
                radius = radius
            )
        )
        viewModel.dispatch(
            MarketViewAction.FetchReports(
                mapCameraCoordinates = coordinates,
                deviceCoordinates = deviceLocation.toLatLng(),
                radius = radius,
                regionLimit = map.getSouthWestRegionLimit()
            )
        )
    }

    override fun onMarkerClicked(marker: MapMarker) {
        // Only report pins carry ReportMapItemData; any other marker is handled by the markers
        // handler.
        val reportData = marker.mapItemData as? ReportMapItemData
        if (reportData == null) {
            marketMarkersMapHandler.onClicked(marker)
            return
        }
        // The report is marked as seen before it is fetched; the callback gets the pin data, its
        // type and this fragment.
        ReportsRepository.markAsSeen(reportData.reportId.toLong())
        ReportsRepository.get(
            reportData.reportId.toLong(),
            ReportMarkerClickedCallback(reportData, reportData.reportType, this)
        )
    }

    override fun onMapRefreshed() {
        Timber.d("Market map refreshed")
    }

    // endregion

    // region ReportsListListener

    override fun requestRegionSupplier(): (() -> RectangularRegion?) = { mapFragment?.getVisibleRectangularRegion() }

    /**
     * Both suppliers read mapFragment when called, not when requested, so they give the current
     * region or camera, or null without a map.
     */
    override fun requestMapCameraSupplier(): (() -> GeoPoint?) = { mapFragment?.getCameraTarget() }

    /**
     * Hides the map shadow when the list page shows its empty state.
     */
    override fun onEmptyStateShown() {
        _binding?.mapShadow?.visibility = View.GONE
    }

    override fun onBackToMapPressed() {
        showPage(MarketViewType.MAP)
    }

    // endregion
}

/**
 * Adds the market report pins to the map of [fragment]; does nothing while it has no map.
 */
internal fun List<MapMarker>.addReportPinsToMap(fragment: MarketFragment) {
    // Markers are dropped when the map page is gone; otherwise they are added one by one in list
    // order.
    val map = fragment.mapFragment ?: return
    forEach { marker -> map.addMarker(marker) }
}
