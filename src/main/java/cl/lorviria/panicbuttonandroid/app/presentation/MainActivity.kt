/*
 * The home screen hosts a bottom navigation bar whose map, feed, groups, notifications and menu
 * sections are fragments kept in the fragment manager by tag and shown or hidden rather than
 * replaced. Map camera events come in through the MapObserver callbacks and go out as tagged
 * requests to the shared map-section view model. The observed tagged replies decide when
 * HomeViewModel is asked to fetch reports. setup runs once from onCreate, while onResume registers
 * the location receiver and map subscription that onPause removes again. Session renewal finishes
 * asynchronously, and only its callback loads the feed, adds the newsfeed badge and starts the
 * unread-message counters.
 */
package cl.lorviria.panicbuttonandroid.app.presentation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cl.lorviria.messages.data.datasources.sharedprefs.MessagesPreferencesImpl
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication
import cl.lorviria.panicbuttonandroid.app.data.preferences.ABPreferences
import cl.lorviria.panicbuttonandroid.app.data.preferences.TrackingPreferences
import cl.lorviria.panicbuttonandroid.app.domain.services.LocationService
import cl.lorviria.panicbuttonandroid.app.infrastructure.location.LocationServiceProvider
import cl.lorviria.panicbuttonandroid.app.models.room.ReportsRepository
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.list.GroupsFragment
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.list.GroupsNavigationHost
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeMapSectionItem
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeSectionItem
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeSectionItemState
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeSectionListener
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.RateOnStoreDialog
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.ViewExtensions
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.host.FetchReportsRequestInfo
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.host.HomeMapSectionAction
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.host.HomeMapSectionFragment
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.host.HomeMapSectionSharedViewModel
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.host.HomeMapSectionSharedViewModelFactoryProvider
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.host.MustFetchReportsRequestInfo
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.host.RequestedMapViewZoom
import cl.lorviria.panicbuttonandroid.app.presentation.main.ConnectionAlertViewState
import cl.lorviria.panicbuttonandroid.app.presentation.main.HomeConnectionViewState
import cl.lorviria.panicbuttonandroid.app.presentation.main.HomeConnectionViewStateExtensions
import cl.lorviria.panicbuttonandroid.app.presentation.main.HomeViewModel
import cl.lorviria.panicbuttonandroid.app.presentation.main.HomeViewModelAction
import cl.lorviria.panicbuttonandroid.app.presentation.main.HomeViewModelFactoryProvider
import cl.lorviria.panicbuttonandroid.app.presentation.main.UnreadMessagesTotalViewState
import cl.lorviria.panicbuttonandroid.app.presentation.mainmenu.MainMenuFragment
import cl.lorviria.panicbuttonandroid.app.presentation.map.MapObserver
import cl.lorviria.panicbuttonandroid.app.presentation.notifications.NotificationsFragment
import cl.lorviria.panicbuttonandroid.app.ui.BaseActivity
import cl.lorviria.panicbuttonandroid.app.ui.dialogs.NoLocationServicesDialog
import cl.lorviria.panicbuttonandroid.app.ui.feed.FeedFragment
import cl.lorviria.shared.data.database.entities.reports.Report
import cl.lorviria.shared.infrastructure.providers.notifications.actions.RequestNotificationPermission
import result.Result as ResultOf
import com.google.android.libraries.places.api.Places
import map.model.GeoPoint
import geoconversion.empty
import map.converters.toLatLng
import map.converters.toLocation
import bundle.toStringMap
import app.datastore.clear.CurrentLocation
import app.core.DeviceUtils
import app.pusher.SessionManager
import app.pusher2.ReportSubscriptionBase
import app.remoteconfig.RemoteConfigHelper
import utils.StartupTasks
import app.util.FragmentUtils
import session.LoginUserSession
import analytics2.PermissionStatus
import analytics2.toLowerCaseName
import app.prefs.store.SessionPreferences
import app.ui.binding.MainActivityBinding
import ads.google.initialize
import ads.AdManager
import ui.connectivity.BannerBuilder
import ui.connectivity.bannerFor
import pub.devrel.easypermissions.EasyPermissions
import timber.log.Timber
import kotlinx.coroutines.launch

/**
 * Acts as its own MapObserver: it subscribes itself to the map section in onResume and
 * unsubscribes in onPause, so camera callbacks reach it only between those two calls.
 */
class MainActivity : BaseActivity(),
        MapObserver {

    companion object {
        /**
         * Request codes matched in onActivityResult; the first launches NoLocationServicesDialog
         * from handleLocationPermissionStateOnResumed.
         */
        const val REQUEST_ENABLE_LOCATION_SERVICES = 100
        const val REQUEST_REPORT_LOCATION_HAS_EXCEEDED_THE_LIMIT = 300
        const val IS_SOFT_KEY = "is_soft"
        const val SOURCE_EXTRAS_KEY = "source_extras"

        /**
         * Lives in the companion, so it is shared by every instance for the life of the process;
         * once set to false the no-location dialog is not launched again on later resumes.
         */
        var useLocationServices = true
        /**
         * Only a grant carrying this code starts location updates, while a denial is recorded
         * whatever its code.
         */
        private const val RC_LOCATION = 2
        /**
         * The shared view model echoes these tags back in its replies, and each handler drops
         * replies whose tag differs, so only answers to this activity's own requests are acted on.
         */
        private const val REQUEST_TAG_FETCH_REPORTS = "home_host_component.request_fetch_reports"
        private const val REQUEST_TAG_MUST_FETCH_REPORTS =
            "home_host_component.request_must_fetch_reports"
        private const val REQUEST_TAG_MAPVIEW_ZOOM =
            "home_host_component.request_mapview_zoom"
    }

    /**
     * rawValue is forwarded to HomeViewModel, to every HomeSectionListener fragment and to a newly
     * created FeedFragment to tell how a section was reached; Custom carries the intent's "source"
     * extra unchanged.
     */
    private interface NavigationSource {
        data class Custom(override val rawValue: String) : NavigationSource
        data class Default(override val rawValue: String = "default") : NavigationSource
        data class NavigateBack(override val rawValue: String = "nav_back") : NavigationSource
        data class UserTap(override val rawValue: String = "home_user_tap") : NavigationSource

        val rawValue: String
    }

    private val trackingPreferences by lazy {
        TrackingPreferences(context = this)
    }

    /**
     * Supplies the last known location for report fetches and starts location updates after the
     * location permission is granted.
     */
    private val locationService: LocationService by lazy {
        LocationServiceProvider.provide(this)
    }

    /**
     * The factory reads the extras of the intent current at first access, which happens in setup,
     * so extras from intents delivered later through onNewIntent never reach it.
     */
    private val viewModel: HomeViewModel by viewModels {
        HomeViewModelFactoryProvider.provide(
            this,
            owner = this,
            intent?.extras
        )
    }

    private val mapSectionViewModel: HomeMapSectionSharedViewModel by viewModels {
        HomeMapSectionSharedViewModelFactoryProvider.provide(
            this,
            viewOwner = this,
            intent?.extras
        )
    }

    private val abPreferences by lazy {
        ABPreferences(this)
    }


    private val requestNotificationPermission by lazy {
        RequestNotificationPermission()
    }

    /**
     * Assigned in onCreate before setup runs; any access before that throws.
     */
    private lateinit var binding: MainActivityBinding

    private var newsfeedBadge: View? = null
    private var notificationBadge: View? = null
    private var selectedSectionItem: HomeSectionItem? = null
    /**
     * Centre of the camera position that last triggered a fetch; until the first fetch the
     * distance in handleMustFetchReportsRequestInfo is measured from GeoPoint.empty().
     */
    private var lastRequestedCoordinates: GeoPoint? = null
    /**
     * Zoom of the last fetch; starting at 24 lets the first zoom-out to 12 or below pass the check
     * in onZoomChange.
     */
    private var lastRequestedZoomLevel = 24

    /**
     * Limits report category syncing to the first location broadcast received by this instance.
     */
    private var firstLocationWasReceived = false

    /**
     * The flag is set even when the broadcast carries no location; syncReportCategories then does
     * nothing and later broadcasts never trigger a sync.
     */
    private val locationChangedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val location = intent.getParcelableExtra<Location>("extra_location")
            if (!firstLocationWasReceived) {
                syncReportCategories(location)
                firstLocationWasReceived = true
            }
        }
    }

    /* Life cycle */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must follow setContentView because setup reads binding while building the navigation and
        // badges.
        setup()
    }

    override fun onResume() {
        super.onResume()

        // Registers the location receiver on every resume; onPause unregisters it, so broadcasts
        // are handled only while in the foreground.
        handleLocationPermissionStateOnResumed()

        // When the map is on screen, reports are refreshed and the current zoom is requested; the
        // zoom answer arrives later through handleRequestedCurrentZoom.
        getMapSectionFragment()?.let {
            if (it.isVisible) {
                requestFetchReports()
                updateLastRequestQueriedZoomLevel()
            }
        }
        mapSectionViewModel.dispatch(
            HomeMapSectionAction.RequestSubscribeToMapView(mapObserver = this)
        )
        viewModel.dispatch(HomeViewModelAction.NotifyViewGoesToForeground)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent is not called, so later reads of intent, such as in loadInitialFragment, still
        // see the launching intent.
        intent?.let { handleNewIntent(it) }
    }

    override fun onPause() {
        super.onPause()
        // Undoes the registration made in handleLocationPermissionStateOnResumed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(locationChangedReceiver)
        mapSectionViewModel.dispatch(
            HomeMapSectionAction.RequestUnsubscribeFromMapView(mapObserver = this)
        )
        viewModel.dispatch(HomeViewModelAction.NotifyViewGoesToBackground)
    }

    override fun onStop() {
        super.onStop()
        (application as MainApplication).firestoreListenerService.remove()
    }

    override fun onDestroy() {
        // Runs before super.onDestroy on every destruction of the activity.
        SessionPreferences(this).clear()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions then calls back onPermissionsGranted or onPermissionsDenied on this
        // activity.
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_ENABLE_LOCATION_SERVICES) {
            // Only the not-enabled result clears the flag; any other result keeps it true, so the
            // dialog is launched again on the next resume if location is still off.
            if (resultCode == NoLocationServicesDialog.LOCATION_SERVICES_NOT_ENABLED) {
                useLocationServices = false
            }
        } else if (requestCode == REQUEST_REPORT_LOCATION_HAS_EXCEEDED_THE_LIMIT) {
            // Sent whatever the result code is.
            mapSectionViewModel.dispatch(
                HomeMapSectionAction.NotifyReportLocationHasExceededLimit
            )
        }
    }

    override fun onBackPressed() {
        // From any section other than the map, back returns to the map; only on the map does back
        // fall through to the default handling.
        val selectedItemId = binding.bottomNavBar.selectedItemId
        val mapMenuViewResId = with(ViewExtensions) { HomeSectionItem.MAP.menuViewResId }
        if (selectedItemId != mapMenuViewResId) {
            selectBottomNavigationItem(
                HomeSectionItem.MAP,
                NavigationSource.NavigateBack()
            )
        } else {
            super.onBackPressed()
        }
    }

    private fun getNavigationSource(intent: Intent?): NavigationSource? {
        // A "source" extra that is present but not a string yields null, and callers then use
        // NavigationSource.Default.
        if (intent == null || !intent.hasExtra("source")) return null
        return intent.getStringExtra("source")?.let {
            NavigationSource.Custom(it)
        }
    }

    private fun getHomeSectionItem(intent: Intent?): HomeSectionItem? {
        if (intent == null || !intent.hasExtra("section_to_show")) return null
        return intent.getStringExtra("section_to_show")?.let { HomeSectionItem.fromTag(it) }
    }

    private fun handleNewIntent(intent: Intent) {
        // A section switch happens only when "section_to_show" is present, but the map view model
        // is told about every new intent's extras and data string.
        val destinationSection = getHomeSectionItem(intent)
        if (destinationSection != null) {
            selectBottomNavigationItem(
                destinationSection,
                getNavigationSource(intent = intent) ?: NavigationSource.Default()
            )
        }
        mapSectionViewModel.dispatch(
            HomeMapSectionAction.NotifyNewIntent(
                intentExtras = intent.extras,
                dataString = intent.dataString
            )
        )
    }

    /* Setup */

    private fun setup() {
        // Dispatched before anything else in setup, while OnViewsBound is dispatched only after
        // the observers below are registered.
        viewModel.dispatch(HomeViewModelAction.OnViewCreated)
        Timber.d("Home extras {" + intent.extras?.toStringMap() + "}")
        markNotificationAsSeenIfRequired()

        // Loads the initial section before the location permission is requested.
        setupNavigation()

        if (!hasLocationPermissions()) {
            requestLocationPermissions()
        }

        Places.initialize(this.applicationContext, "YOUR_PLACES_API_KEY")

        AdManager.Config.initialize(this)

        setupPusherChannels()

        // Completes asynchronously; onRenewUserSessionCompleted then loads the feed, the newsfeed
        // badge and the message counters.
        requestRenewUserSession()

        StartupTasks.execute()

        clearMessagesConnections()

        observeInternetConnectionState()
        observeToShowQaToolReportsOffline()
        // Registers the observers for the tagged replies that requestFetchReports, onCameraIdle
        // and updateLastRequestQueriedZoomLevel ask for.
        observeMapSectionStates()

        viewModel.dispatch(HomeViewModelAction.OnViewsBound)

        requestNotificationPermission()


        // Launched in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            RateOnStoreDialog.navigateToRateAppScreenIfRequired(this@MainActivity)
        }
    }

    private fun setupNavigation() {
        val navigationSource = getNavigationSource(intent = intent)
        loadInitialFragment(navigationSource ?: NavigationSource.Default())
        setupBottomNavigationView()
        // The notifications badge is added during setup, while the newsfeed badge waits for
        // session renewal.
        addNotificationsBadgeView()
    }

    private fun setupBottomNavigationView() {
        // Returning false for a menu id with no matching section rejects the selection, so the bar
        // keeps its current checked item.
        binding.bottomNavBar.setOnItemSelectedListener { menuItem: MenuItem ->
            with(ViewExtensions) { HomeSectionItem.fromMenuViewResId(menuItem.itemId) }?.let {
                selectBottomNavigationItem(it, NavigationSource.UserTap())
                true
            } ?: false
        }
    }

    private fun setupPusherChannels() {
        // Subscribes to the session channels and stores each updated report pushed through them in
        // ReportsRepository.
        SessionManager.instance().subscribe()
        SessionManager.instance().bind(object : ReportSubscriptionBase() {
            override fun reportUpdated(report: Report) {
                ReportsRepository.save(report)
            }
        })
    }

    /**
     * The result is only logged, so the follow-up steps run after both successful and failed
     * renewals.
     */
    private fun onRenewUserSessionCompleted(result: ResultOf<LoginUserSession>) {
        Timber.d("onRenewUserSessionCompleted invoked {$result}")
        fetchReportsFeed()
        addNewsfeedBadgeView()
        setupRoomMessages()
    }

    private fun setupRoomMessages() {
        // Counter states are rendered into the notifications badge by renderUnreadMessagesTotal.
        observeRoomMessagesCounters()
        viewModel.onMessageCountersRequested()
    }

    private fun requestFetchReports() {
        // The answer arrives through fetchReportsInfo and is handled by handleFetchReportsInfo.
        mapSectionViewModel.dispatch(
            action = HomeMapSectionAction.RequestInfoToFetchReports(
                requestTag = REQUEST_TAG_FETCH_REPORTS
            )
        )
    }

    private fun requestNotificationPermission() {
        requestNotificationPermission.invokeIfSupported(this) { state ->
            Timber.tag("Permissions")
                .d("Notification permission state: $state")
        }
    }

    /**
     * With a value, the level is stored at once; without one, the map view model is asked for the
     * current zoom, which handleRequestedCurrentZoom stores when the reply comes in.
     */
    private fun updateLastRequestQueriedZoomLevel(integer: Int? = null) {
        Timber.d("updateLastRequestQueriedZoomLevel triggered | zoom: {$integer}")
        if (integer != null) {
            lastRequestedZoomLevel = integer
        } else {
            mapSectionViewModel.dispatch(
                action = HomeMapSectionAction.RequestMapViewZoom(
                    requestTag = REQUEST_TAG_MAPVIEW_ZOOM
                )
            )
        }
    }

    private fun handleLocationPermissionStateOnResumed() {
        LocalBroadcastManager.getInstance(this).registerReceiver(
            locationChangedReceiver,
            IntentFilter(CurrentLocation.BROADCAST_ACTION)
        )

        // The dialog is started only while the shared flag still allows it and device location is
        // off.
        if (useLocationServices && !DeviceUtils.isLocationEnabled(this)) {
            startActivityForResult(
                Intent(this, NoLocationServicesDialog::class.java),
                REQUEST_ENABLE_LOCATION_SERVICES
            )
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        if (requestCode == RC_LOCATION) {
            // Updates start only after the grant, then the status is recorded under
            // "permission_gps" and the view model is notified.
            locationService.requestLocationUpdates()
            trackingPreferences.save("permission_gps", PermissionStatus.AUTHORIZED.toLowerCaseName())
            onPermissionStatusChanged()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Recorded for any request code, unlike grants, which are filtered by RC_LOCATION.
        trackingPreferences.save("permission_gps", PermissionStatus.DENIED.toLowerCaseName())
        onPermissionStatusChanged()
    }

    private fun onPermissionStatusChanged() {
        viewModel.dispatch(HomeViewModelAction.NotifyPermissionStatusChanged)
    }

    /* Utils */

    private fun clearMessagesConnections() {
        val preferences = MessagesPreferencesImpl(this)
        Timber.i("Removing all messages connections...")
        preferences.clearConnections()
    }

    private fun requestRenewUserSession() {
        val isSoft = intent.getBooleanExtra(IS_SOFT_KEY, false)
        viewModel.dispatch(
            HomeViewModelAction.RequestRenewUserSession(
                isSoft = isSoft,
                onRenewUserSessionCompleted = ::onRenewUserSessionCompleted
            )
        )
    }

    /**
     * Read from remote config on each call; handleMustFetchReportsRequestInfo treats -99 as no
     * limit.
     */
    private fun getZoomLevelNeededToRequestReports(): Int {
        return RemoteConfigHelper.getInt("zoom_level_needed_to_request_reports")
    }

    /* Map Section View Model */

    private fun observeMapSectionStates() {
        // Null values are skipped, except for the zoom, whose handler checks for null itself.
        mapSectionViewModel.mustFetchReportsRequestInfo.observe(
            this,
            { it?.let(::handleMustFetchReportsRequestInfo) }
        )
        mapSectionViewModel.fetchReportsInfo.observe(this) { it?.let(::handleFetchReportsInfo) }
        mapSectionViewModel.requestedMapViewZoom.observe(this, ::handleRequestedCurrentZoom)
        mapSectionViewModel.currentMapSectionItem.observe(this) { mapSectionItem ->
            mapSectionItem?.let { handleMapSectionItemChanged(it) }
        }
    }

    private fun handleMapSectionItemChanged(mapSectionItem: HomeMapSectionItem) {
        viewModel.dispatch(
            HomeViewModelAction.NotifyMapSectionChanged(mapSectionItem)
        )
    }

    private fun handleFetchReportsInfo(requestInfo: FetchReportsRequestInfo) {
        Timber.d("fetchReports triggered | $requestInfo")
        // The request is silently dropped, with no retry, when the tag differs, when there is no
        // last known location, or when the radius or the south-west limit is missing.
        if (requestInfo.requestTag != REQUEST_TAG_FETCH_REPORTS) return
        val userLocation = locationService.getLastKnownLocation()?.toLatLng() ?: return
        val visibleRadius = requestInfo.visibleRadius ?: return
        val southWestRegionLimit = requestInfo.southWestRegionLimitPosition ?: return
        viewModel.onFetchReportsRequested(
            requestInfo.currentMapPosition,
            userLocation,
            southWestRegionLimit,
            visibleRadius
        )
    }

    private fun handleMustFetchReportsRequestInfo(requestInfo: MustFetchReportsRequestInfo) {
        Timber.d("handleMustFetchReportsRequestInfo triggered {$requestInfo}")
        if (requestInfo.requestTag != REQUEST_TAG_MUST_FETCH_REPORTS) return

        // Replies are ignored while the map fragment is missing or not attached.
        getMapSectionFragment().takeIf { FragmentUtils.isFragmentAttached(it) } ?: kotlin.run {
            Timber.w("Fragment must not have an invalid state because is bound through a ViewModel")
            return
        }

        val previousLocation =
            lastRequestedCoordinates?.toLocation(providerName = "previous")
                ?: GeoPoint.empty().toLocation(
                    providerName = "previous",
                )
        // A missing coordinate, zoom or radius ends the handling without fetching.
        val currentCoordinates = requestInfo.currentCoordinates ?: return
        val currentMapCoordinates = currentCoordinates.toLocation(providerName = "current")
        val currentZoom = requestInfo.currentZoom ?: return
        // distanceTo measures in metres; for example, with a visible radius of 1500, a camera
        // centre 1200 away from the last fetch does not refetch, while one 1800 away does.
        val hasConsiderableMapCameraMovement =
            previousLocation.distanceTo(currentMapCoordinates) >
                    (requestInfo.requestedVisibleRadius ?: return)
        // -99 means no minimum zoom level is configured
        val hasRequiredZoomLevelToBeProcessed =
            getZoomLevelNeededToRequestReports() == -99 ||
                    currentZoom >= getZoomLevelNeededToRequestReports()
        if (hasConsiderableMapCameraMovement && hasRequiredZoomLevelToBeProcessed) {
            // Stored only when a fetch happens, so several small pans add up against the last
            // fetch centre until one exceeds the radius.
            lastRequestedCoordinates = currentCoordinates
            requestFetchReports()
            // toInt truncates, so a zoom of 15.7 is stored as 15.
            updateLastRequestQueriedZoomLevel(currentZoom.toInt())
        }
    }

    private fun getMapSectionFragment(): HomeMapSectionFragment? {
        val findFragmentByTag =
            supportFragmentManager.findFragmentByTag(HomeSectionItem.MAP.tag)
        // Returns null when no fragment has the map tag or when the tagged fragment is another
        // type.
        return if (findFragmentByTag is HomeMapSectionFragment) findFragmentByTag else null
    }

    private fun handleRequestedCurrentZoom(requestedCurrentZoom: RequestedMapViewZoom?) {
        if (requestedCurrentZoom == null) return
        if (requestedCurrentZoom.requestTag != REQUEST_TAG_MAPVIEW_ZOOM) return
        lastRequestedZoomLevel = requestedCurrentZoom.level
    }

    /* Menu */

    private fun selectBottomNavigationItem(
        sectionItem: HomeSectionItem,
        navigationSource: NavigationSource
    ) {
        // Reselecting the current section does nothing; selectedSectionItem changes only at the
        // end of notifyHomeSectionChanged.
        if (sectionItem == selectedSectionItem) {
            Timber.d("No need to update navigationItem")
            return
        }
        setSectionItemIconAsSelected(sectionItem = sectionItem)
        with(ViewExtensions) {
            binding.bottomNavBar.setMenuItemChecked(sectionItem, checked = true)
        }
        when (sectionItem) {
            HomeSectionItem.MAP -> loadFragment(sectionItem) {
                HomeMapSectionFragment.newInstance()
            }
            HomeSectionItem.FEED -> {
                // Opening the feed hides the newsfeed badge and records the view in abPreferences,
                // which mustShowNewsfeedBadge consults.
                newsfeedBadge?.setIsVisibleIfChanged(false)
                abPreferences.updateLastDaySawNewsfeedBadge()
                loadFragment(sectionItem) {
                    // The factory runs only when no fragment with the feed tag exists yet, so the
                    // source reaches the feed fragment only when it is first created.
                    FeedFragment.newInstance(
                        source = navigationSource.rawValue
                    )
                }
            }
            HomeSectionItem.GROUPS -> loadFragment(sectionItem) {
                GroupsFragment.newInstance(GroupsNavigationHost.HOME)
            }
            HomeSectionItem.NOTIFICATIONS -> loadFragment(sectionItem) {
                NotificationsFragment.newInstance()
            }
            HomeSectionItem.MENU -> loadFragment(sectionItem) { MainMenuFragment.newInstance() }

            else -> Unit
        }
        // Runs for every section that passes the early return, including ones with no matching
        // branch.
        notifyHomeSectionChanged(sectionItem, navigationSource)
    }

    private fun notifyHomeSectionChanged(
        sectionItem: HomeSectionItem,
        navigationSource: NavigationSource
    ) {
        viewModel.dispatch(
            HomeViewModelAction.NotifyHomeSectionChanged(
                sectionItem,
                navigationSource.rawValue
            )
        )
        // Every fragment in the manager that implements HomeSectionListener is told, including
        // hidden ones.
        supportFragmentManager
            .fragments
            .filterIsInstance<HomeSectionListener>()
            .forEach { it.onHomeSectionChanged(sectionItem, navigationSource.rawValue) }
        selectedSectionItem = sectionItem
    }

    private fun setSectionItemIconAsSelected(sectionItem: HomeSectionItem) {
        with(ViewExtensions) {
            binding.bottomNavBar.setMenuItemIcon(sectionItem, HomeSectionItemState.SELECTED, this@MainActivity)
            sectionItem.otherValues.forEach {
                binding.bottomNavBar.setMenuItemIcon(it, HomeSectionItemState.UNSELECTED, this@MainActivity)
            }
        }
    }

    private fun loadInitialFragment(
        navigationSource: NavigationSource
    ) {
        // A "section_to_show" extra on the launching intent overrides the default section.
        val initialItem = getHomeSectionItem(intent) ?: HomeSectionItem.defaultSectionItem
        selectBottomNavigationItem(sectionItem = initialItem, navigationSource = navigationSource)
    }

    private fun addNewsfeedBadgeView() {
        // Both lookups go through the map item's view and then the feed item's view; if either
        // returns null, newsfeedBadge stays null and later visibility calls on it do nothing.
        val menuItemIconContainer =
            with(ViewExtensions) { binding.bottomNavBar.getChildAt(HomeSectionItem.MAP) } ?: return
        val icon: ViewGroup =
            with(ViewExtensions) { menuItemIconContainer.getChildAt(HomeSectionItem.FEED) } ?: return

        // The container supplies the layout params but attachToRoot is false; the badge is then
        // attached to the item icon instead.
        newsfeedBadge =
            LayoutInflater
                .from(this)
                .inflate(
                    R.layout.view_notification_badge,
                    menuItemIconContainer,
                    false
                ).also {
                    icon.addView(it)
                }

        // The badge starts hidden and is shown only when mustShowNewsfeedBadge allows it.
        newsfeedBadge?.setIsVisibleIfChanged(false)

        if (mustShowNewsfeedBadge())
            newsfeedBadge?.setIsVisibleIfChanged(true)
    }

    private fun addNotificationsBadgeView() {
        // The same lookup as for the newsfeed badge; this badge is later toggled by the
        // unread-message state.
        val menuItemIconContainer =
            with(ViewExtensions) { binding.bottomNavBar.getChildAt(HomeSectionItem.MAP) } ?: return
        val icon: ViewGroup =
            with(ViewExtensions) { menuItemIconContainer.getChildAt(HomeSectionItem.NOTIFICATIONS) } ?: return

        notificationBadge =
            LayoutInflater
                .from(this)
                .inflate(
                    R.layout.view_notification_badge,
                    menuItemIconContainer,
                    false
                ).also {
                    icon.addView(it)
                }

        notificationBadge?.setIsVisibleIfChanged(false)
    }

    private fun View.setIsVisibleIfChanged(isVisible: Boolean) {
        // Compares whether the view is VISIBLE with the request; for example, an INVISIBLE view
        // asked to hide returns early and stays INVISIBLE rather than becoming GONE.
        if (visibility == View.VISIBLE == isVisible) return
        visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun mustShowNewsfeedBadge(): Boolean {
        return abPreferences.aDayPassedSinceBeSawNewsfeedBadge()
    }

    private fun hideAllExcept(
        transaction: FragmentTransaction,
        tag: String,
        manager: FragmentManager
    ) {
        // Hides every fragment whose tag differs, including any fragment not added through
        // loadFragment.
        manager.fragments
            .filter { it.tag != tag }
            .forEach { transaction.hide(it) }
    }

    private fun loadFragment(
        homeSectionItem: HomeSectionItem,
        factory: () -> Fragment
    ): Fragment =
        loadFragment(homeSectionItem.tag, factory)

    private fun loadFragment(
        tag: String,
        factory: () -> Fragment
    ): Fragment {
        // An existing fragment with the tag is reused and shown, keeping its state; otherwise the
        // factory builds one, which is added to homeFragmentContainer; in both cases all the
        // others are hidden in the same transaction.
        return supportFragmentManager.beginTransaction().let {
            val fragment = supportFragmentManager.findFragmentByTag(tag)?.apply {
                it.show(this)
                hideAllExcept(transaction = it, tag = tag, manager = supportFragmentManager)
            } ?: factory().also { fragment ->
                hideAllExcept(transaction = it, tag = tag, manager = supportFragmentManager)
                it.add(R.id.homeFragmentContainer, fragment, tag)
            }
            // commit is asynchronous, so a lookup by tag right after this call may not yet find a
            // newly added fragment.
            it.commit()
            fragment
        }
    }

    private fun syncReportCategories(location: Location?) {
        // A null location skips the sync.
        location?.let {
            viewModel.onSyncReportCategoriesRequested(it.toLatLng())
        }
    }

    private fun fetchReportsFeed() {
        // May be null; it is passed on to the view model as it is.
        val userLocation = locationService.getLastKnownLocation()
        viewModel.onFetchReportsFeedRequested(location = userLocation)
    }

    private fun observeRoomMessagesCounters() {
        viewModel.unreadMessagesTotalViewState.observe(this) {
            renderUnreadMessagesTotal(it)
        }
    }

    private fun renderUnreadMessagesTotal(state: UnreadMessagesTotalViewState) {
        when (state) {
            is UnreadMessagesTotalViewState.TotalLoaded -> {
                // The notifications badge shows exactly when there are unread messages, and the
                // other states only log.
                notificationBadge?.setIsVisibleIfChanged(state.hasUnreadMessages)
            }

            is UnreadMessagesTotalViewState.InternalError -> {
                Timber.e(state.toString())
            }

            UnreadMessagesTotalViewState.LoadingTotal -> {
                Timber.d("LoadingTotal")
            }
        }
    }

    private fun observeInternetConnectionState() {
        val observer: (HomeConnectionViewState) -> Unit = { currentConnectionState ->
            with(HomeConnectionViewStateExtensions) {
                // A null alert state is ignored; Presented shows a banner and reports the alert
                // type, while Hidden only sets whether banners can be dismissed, based on whether
                // the map section is current.
                currentConnectionState.asAlertViewState()?.let { alertViewState ->
                    when (alertViewState) {
                        is ConnectionAlertViewState.Presented -> {
                            BannerBuilder.bannerFor(
                                this@MainActivity,
                                alertViewState.type.asInternetViewState()
                            ).show()
                            viewModel.dispatch(
                                HomeViewModelAction.NotifyConnectionAlertPresented(
                                    alertType = alertViewState.type
                                )
                            )
                        }

                        ConnectionAlertViewState.Hidden -> {
                            BannerBuilder.setAllowDismiss(currentConnectionState.isMapSection)
                        }
                    }
                }
            }
        }
        viewModel.connectionViewState.observe(this, observer)
    }

    override fun onCameraMoved() {
        super.onCameraMoved()
    }

    override fun onCameraIdle(currentCoordinates: GeoPoint, zoomLevel: Float) {
        // The answer arrives through mustFetchReportsRequestInfo and is handled by
        // handleMustFetchReportsRequestInfo.
        mapSectionViewModel.dispatch(
            action = HomeMapSectionAction.RequestMustFetchReportsInfo(
                requestTag = REQUEST_TAG_MUST_FETCH_REPORTS,
                currentCoordinates = currentCoordinates,
                currentZoom = zoomLevel
            )
        )
    }

    override fun onZoomChange(zoomLevel: Float) {
        // Refetches on zoom-out only while the map is visible; for example, after a fetch at zoom
        // 14, a zoom of 11.5 fetches and stores 11, and then 11.2 does not fetch, and a zoom above
        // 12 never qualifies.
        getMapSectionFragment()?.let {
            if (it.isVisible) {
                if (
                    zoomLevel < lastRequestedZoomLevel
                    && zoomLevel <= 12f
                ) {
                    requestFetchReports()
                    updateLastRequestQueriedZoomLevel(zoomLevel.toInt())
                }
            }
        }
    }

    private fun markNotificationAsSeenIfRequired() {
        // Dispatches only when the "fromNotification" key is present and "notification_uuid" is
        // not blank.
        intent.extras?.let { extras ->
            val notificationKey = "fromNotification"
            if (extras.containsKey(notificationKey)) {
                val notificationId = extras.getString("notification_uuid", "")
                notificationId.takeIf { it.isNotBlank() }?.let { id ->
                    viewModel.dispatch(HomeViewModelAction.RequestMarkNotificationAsSeen(id))
                }
            }
        }
    }

    private fun observeToShowQaToolReportsOffline() {
    }
}
