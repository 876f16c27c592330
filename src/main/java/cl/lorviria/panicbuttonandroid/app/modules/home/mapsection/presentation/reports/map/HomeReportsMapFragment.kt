/*
 * Base fragment for the home reports map. It connects an abstract map implementation to the shared
 * host view model, to local broadcasts, to location services and to the Room reports DAO.
 * Lifecycle callbacks build dependencies in onCreate and start location updates or ask for
 * permission in onAttach. They register the report-created and location-changed receivers around
 * resume and pause. Camera events reported by the subclass fan out to registered MapObserver
 * instances and to local broadcasts. View effects from the shared view model are answered by
 * dispatching actions that carry the current radius, zoom and position. Three flags,
 * isManuallyCalled, hasLocationChanged and shouldTrackGPS, decide whether the camera keeps
 * following GPS fixes.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.map

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import analytics.Analytics
import analytics2.AnalyticsProvider2 as AnalyticsProvider
import analytics2.PermissionStatus
import app.crash.CrashReporter
import app.datastore.clear.CurrentLocation
import app.events.EventObserver
import app.util.DeviceInfo
import app.util.FragmentUtils
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.data.preferences.TrackingPreferences
import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.panicbuttonandroid.app.domain.entities.StaticMarkerActionType
import cl.lorviria.panicbuttonandroid.app.domain.entities.StaticMarkerModel
import cl.lorviria.panicbuttonandroid.app.domain.repositories.AddressRepository
import cl.lorviria.panicbuttonandroid.app.domain.services.LocationService
import cl.lorviria.panicbuttonandroid.app.infrastructure.RemoteReportsConfigProvider
import cl.lorviria.panicbuttonandroid.app.infrastructure.location.LocationServiceProvider
import cl.lorviria.panicbuttonandroid.app.models.room.ReportsRepository
import cl.lorviria.panicbuttonandroid.app.models.room.ReportsRepositoryListener
import cl.lorviria.panicbuttonandroid.app.modules.home.common.utils.LocationUtils
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.host.FetchReportsRequestInfo
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.host.HomeMapSectionAction
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.host.HomeMapSectionSharedViewModel
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.host.HomeMapSectionSharedViewModelFactoryProvider
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.host.HomeMapSectionViewEffect
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.host.MustFetchReportsRequestInfo
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.host.RequestedMapViewZoom
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportDetailActivity
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.actions.GetReportPins
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.errortracker.ErrorTrackerReportExtensions
import cl.lorviria.panicbuttonandroid.app.presentation.map.MapObserver
import cl.lorviria.panicbuttonandroid.app.presentation.map.SSMapCameraListener
import cl.lorviria.panicbuttonandroid.app.ui.WebViewActivity
import cl.lorviria.pelralix.domain.entities.CircularRegion
import cl.lorviria.pelralix.domain.entities.RectangularRegion
import cl.lorviria.shared.data.database.entities.reports.Report
import cl.lorviria.shared.data.database.entities.reports.ReportMarkerData
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import app.ui.view.getActivityExtras
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import map.converters.toLatLng
import map.converters.toLocation
import map.model.GeoPoint
import map.model.RenderMode
import util2.intValue
import result.Result
import timber.log.Timber
import kotlinx.coroutines.launch

import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.Locale

/**
 * Implements the EasyPermissions callbacks for the location request, and ReportsRepositoryListener
 * so that deletions in the repository reach removeReports. Subclasses supply all drawing through
 * the abstract members at the end.
 */
abstract class HomeReportsMapFragment(
    createViewModelFactory: (() -> ViewModelProvider.Factory)? = null,
) : Fragment(), EasyPermissions.PermissionCallbacks, ReportsRepositoryListener {
    /**
     * The view model is scoped to the activity, so sibling fragments share it. The factory lambda
     * runs lazily on first access, so requireContext is only reached once the fragment is
     * attached. An injected factory takes precedence over the provider.
     */
    private val parentViewModel: HomeMapSectionSharedViewModel by activityViewModels {
        createViewModelFactory?.invoke()
            ?: HomeMapSectionSharedViewModelFactoryProvider.provide(
                requireContext(),
                this,
                getActivityExtras(),
            )
    }
    /**
     * Observers are notified in insertion order, and registerObserver keeps out duplicates.
     */
    private val observers = ArrayList<MapObserver>()
    /**
     * This class only checks and cancels this task, in cancelLoadPinsTask. It stays null unless
     * something else assigns it.
     */
    protected var getReportPins: GetReportPins? = null
    private var trackingPreferences: TrackingPreferences? = null
    private var addressRepository: AddressRepository? = null
    /**
     * Receiver references are kept so they can be unregistered later. Null means not currently
     * registered, and onResume relies on that for the report-created receiver.
     */
    private var locationChangedBroadcastReceiver: BroadcastReceiver? = null
    private var reportCreatedBroadcastReceiver: BroadcastReceiver? = null

    /**
     * True from onCameraMoveStarted until onCameraIdle. Outside code can read it but cannot set
     * it.
     */
    var isCameraMoving = false
        private set
    /**
     * Starts true, so the first onCameraMoved is swallowed instead of reaching observers.
     * centerMapOnMyPosition sets it again to hide the move it causes.
     */
    private var isManuallyCalled = true
    /**
     * While true, every location broadcast recenters the camera. A camera move not caused by a
     * location change turns it off, and so does setMapInteraction.
     */
    private var shouldTrackGPS = false
    /**
     * A one-shot marker set by a location broadcast or by centering. The next onCameraMoved
     * consumes it and returns before clearing shouldTrackGPS, so a GPS-driven move does not stop
     * tracking.
     */
    private var hasLocationChanged = true
    /**
     * The first location broadcast always moves the camera, whether or not tracking is on.
     */
    private var isFirstTime = true
    /**
     * Cache filled lazily by getLocationService.
     */
    private var _currentLocationService: LocationService? = null

    //region Report Map
    protected var addedReportIds: MutableSet<Int> = HashSet()
    /**
     * Overridden by the ARG_MAP_TYPE argument in readArguments and by updateMapType.
     */
    protected var currentMapType = RenderMode.DEFAULT

    //endregion



    //region Fragment lifecycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(getLayout(), container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Arguments are read before initMap so the map starts with the requested render mode.
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        initMap()
        // Must run after the view exists, because it observes with viewLifecycleOwner.
        observeSharedState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onAttach runs before this, so a context is normally present here.
        setupDependencies()
    }

    override fun onStop() {
        super.onStop()
        // Stops any pin-loading task once the fragment is no longer visible.
        cancelLoadPinsTask()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs on attach, so the permission prompt or location updates start before any view
        // exists.
        setupLocationFlow()
        // Registered here and unregistered in onPause, which is why onResume re-registers it only
        // when the reference is null.
        registerReportCreatedBroadcastReceiver(context)
    }

    override fun onResume() {
        super.onResume()
        // The location receiver lives only between resume and pause, so fixes that arrive in the
        // background never move the camera.
        registerLocationChangedBroadcastReceiver(context)
        if (reportCreatedBroadcastReceiver == null) registerReportCreatedBroadcastReceiver(context)
    }

    override fun onPause() {
        // Both receivers are removed here and their references are nulled.
        unregisterReportCreatedBroadcastReceiver(context)
        unregisterLocationChangedBroadcastReceiver(context)
        super.onPause()
    }
    //endregion

    /**
     * Create initial dependencies.
     */
    private fun setupDependencies() {
        // The repository supplies the saved address that onMapReady uses for the home marker.
        addressRepository = RepositoryProvider.provideAddressRepository()
        // Without a context no preferences object is created, and every later save through ?. is
        // skipped.
        context?.also { trackingPreferences = TrackingPreferences(it) }
    }

    private fun setupLocationFlow() {
        // With permission, location updates start at once. Otherwise the system request is shown,
        // and a grant later reaches setMapInteraction.
        if (hasLocationPermissions()) {
            subscribeToLocationUpdates()
        } else {
            requestLocationPermissions()
        }
    }

    //region Helpers
    private fun isValidFragmentState(): Boolean {
        return FragmentUtils.isFragmentAttached(this)
    }

    private fun hasLocationPermissions(): Boolean {
        // With no context, permission is reported as granted, so callers go on rather than
        // prompting.
        if (context == null) return true
        // Passes only when both fine and coarse location are held.
        return EasyPermissions.hasPermissions(requireContext(), *permissions)
    }

    private fun requestLocationPermissions() {
        val rationale = getString(R.string.rationale_location)
        // REQUEST_CODE_LOCATION ties the result to the @AfterPermissionGranted method
        // setMapInteraction.
        EasyPermissions.requestPermissions(this, rationale, REQUEST_CODE_LOCATION, *permissions)
    }

    /**
     * Yields null when no location service could be built.
     */
    private fun subscribeToLocationUpdates() = getLocationService()?.requestLocationUpdates()

    private fun readArguments() {
        // Without arguments the default render mode is kept.
        val args = arguments ?: return

        if (args.containsKey(ARG_MAP_TYPE)) {
            // The safe cast ignores a value of the wrong type instead of throwing.
            val mapType = args.getSerializable(ARG_MAP_TYPE) as? RenderMode
            mapType?.let { currentMapType = it }
        }
    }

    private fun listenReportsUpdates() {
        // A detached fragment is reported to the crash reporter as a synthetic
        // NullPointerException, and the method returns rather than throwing.
        if (!isValidFragmentState()) {
            CrashReporter.logException(NullPointerException("Cannot invoke listenReportsUpdates(). Fragment state is invalid"))
            return
        }

        try {
            // A limit from remote configuration caps how many distinct reports the DAO returns.
            val reportsLimit = RemoteReportsConfigProvider.getQueryLimitForReports(requireContext())
            // The LiveData is observed with the fragment as owner, so updates follow the
            // fragment's lifecycle rather than the view's.
            ReportsRepository.reportsDao.getDistinct(reportsLimit).observe(this) { reportsMarkerData: List<ReportMarkerData>? ->
                parentFragment?.takeIf { it.isVisible }?.let {
                    Timber.tag(LOG_TAG).i("Reports fetching ends at {${Date()}}")
                    // A null list keeps the previously cached marker data, but the map is still
                    // refreshed.
                    if (reportsMarkerData != null) {
                        ReportsRepository.reportsMarkerData = reportsMarkerData
                    }
                    refreshMap()
                }
            }
        } catch (error: Throwable) {
            // Only failures while setting up the query are caught here. They are logged with the
            // user, location and device details.
            logReportDataError(error)
        }
    }

    protected fun moveCameraOnMapReady() {
        // Without a context no location service can be built, so the move is skipped.
        if (context == null) return

        // Falls back to CurrentLocation.DEFAULT_POSITION when there is no service or no last known
        // fix.
        val cameraPosition = getLocationService()?.getLastKnownLocation()
            ?.toLatLng() ?: CurrentLocation.DEFAULT_POSITION

        // The first placement jumps without animation.
        moveCameraTo(cameraPosition, getDefaultZoom(), animate = false)
    }

    protected fun fetchReportsFromDb() {
        // Registers this fragment as the delete listener before observing, so deletions reach
        // removeReports.
        ReportsRepository.onRemoveReportsListener = this
        Timber.tag(LOG_TAG).d("Reports fetching starts at {${Date()}}")
        listenReportsUpdates()
    }

    private fun logReportDataError(error: Throwable) {
        context?.also { context ->
            var location = getLocationService()?.getLastKnownLocation()
            // If the service has no cached fix, a GPS lookup is tried as a fallback. Either value
            // may still be null.
            if (location == null) {
                location = getLocationService()?.getLastKnownLocationFromGps(context)
            }

            ErrorTrackerReportExtensions.logReportDaoError(
                "HomeReportsMapFragment",
                error,
                AuthenticationStore.getUserId(),
                location,
                DeviceInfo.isHuaweiDevice(),
                DeviceInfo.isGooglePlayServicesAvailable(context),
            )
        }
    }

    private fun notifyObserversCameraMoved() {
        observers.forEach { it.onCameraMoved() }
    }

    protected fun onCameraMoveStarted() {
        // Only this flag changes here. Observers hear about moves through onCameraMoved and
        // onCameraIdle.
        isCameraMoving = true
    }

    protected fun onCameraIdle(
        coordinates: GeoPoint,
        zoom: Float,
    ) {
        if (!isValidFragmentState()) {
            CrashReporter.logException(NullPointerException("Cannot invoke onCameraIdle(). Fragment state is invalid"))
            return
        }

        // The flag is cleared before observers run, so they see the camera as idle.
        isCameraMoving = false
        notifyObserversCameraIdle(coordinates, zoom)
    }

    protected fun onCameraMoved(
        zoomLevel: Float,
    ) {
        if (!isValidFragmentState()) {
            CrashReporter.logException(NullPointerException("Cannot invoke onCameraMoved(). Fragment state is invalid"))
            return
        }

        // Example: after centerMapOnMyPosition, the first move only resets isManuallyCalled and
        // consumes hasLocationChanged, so tracking stays on. A later user drag finds both flags
        // false, notifies observers and clears shouldTrackGPS.
        if (!isManuallyCalled) notifyObserversCameraMoved() else {
            isManuallyCalled = false
        }

        // Zoom changes are published only once a location service exists, which needs a context.
        if (getLocationService() != null) {
            notifyObserversZoomChanged(zoomLevel)
        }

        if (hasLocationChanged) {
            hasLocationChanged = false
            return
        }

        shouldTrackGPS = false
    }

    private fun notifyObserversZoomChanged(zoom: Float) {
        observers.forEach { it.onZoomChange(zoom) }

        val context = context ?: return
        // Local broadcast with action "ZOOM" and a float extra named "zoom".
        LocalBroadcastManager.getInstance(context).sendBroadcast(
            Intent("ZOOM").putExtra("zoom", zoom),
        )
    }

    private fun notifyObserversCameraIdle(
        geoPoint: GeoPoint,
        zoom: Float,
    ) {
        observers.forEach { it.onCameraIdle(geoPoint, zoom) }

        val context = context ?: return
        // The camera center is sent as a Location under ARG_MAP_CAMERA_LOCATION, so receivers get
        // the same parcelable type as GPS fixes.
        val cameraLocation = geoPoint.toLocation("camera-location")
        val intent = Intent("cl.lorviria.panicbuttonandroid.app.MAP_CAMERA_MOVED")
        intent.putExtra(ARG_MAP_CAMERA_LOCATION, cameraLocation)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    private fun observeSharedState() {
        // Observation is bound to the view lifecycle, so effects stop being handled once the view
        // is destroyed.
        parentViewModel.viewEffect.observe(viewLifecycleOwner, EventObserver(::handleSharedViewEffect))
    }

    private fun handleSharedViewEffect(viewEffect: HomeMapSectionViewEffect) {
        Timber.d("viewEffect to handle: $viewEffect")

        when (viewEffect) {
            is HomeMapSectionViewEffect.SubscribeToMapView -> registerObserver(viewEffect.mapObserver)
            is HomeMapSectionViewEffect.UnsubscribeFromMapView -> unregisterObserver(viewEffect.mapObserver)
            HomeMapSectionViewEffect.CenterMapViewOnUserPosition -> centerMapOnMyPosition()
            is HomeMapSectionViewEffect.RequestMustFetchReportsInfo -> sendRequestedMustFetchReportsInfo(viewEffect)
            is HomeMapSectionViewEffect.RequestInfoToFetchReports -> sendRequestedInfoToFetchReports(viewEffect)
            is HomeMapSectionViewEffect.RequestMapViewZoom -> sendRequestedMapViewZoom(viewEffect)
        }
    }

    /**
     * Replies with the visible radius, the south-west corner (null before the map is initialized)
     * and the center. The request tag is echoed back in the reply.
     */
    private fun sendRequestedInfoToFetchReports(request: HomeMapSectionViewEffect.RequestInfoToFetchReports) {
        parentViewModel.dispatch(
            HomeMapSectionAction.SendRequestedInfoToFetchReports(
                FetchReportsRequestInfo(
                    getVisibleRadius(),
                    southWestRegionLimit,
                    getCurrentMapPosition(),
                    request.requestTag,
                ),
            ),
        )
    }

    /**
     * Echoes the coordinates and zoom from the request, and adds the visible radius converted with
     * intValue. The radius is null when the subclass cannot tell it.
     */
    private fun sendRequestedMustFetchReportsInfo(request: HomeMapSectionViewEffect.RequestMustFetchReportsInfo) {
        parentViewModel.dispatch(
            HomeMapSectionAction.SendMustFetchReportsRequestedInfo(
                MustFetchReportsRequestInfo(
                    request.currentCoordinates,
                    request.currentZoom,
                    getVisibleRadius()?.intValue(),
                    request.requestTag,
                ),
            ),
        )
    }

    /**
     * The zoom comes from the subclass as an Int and is echoed with the request tag.
     */
    private fun sendRequestedMapViewZoom(request: HomeMapSectionViewEffect.RequestMapViewZoom) {
        parentViewModel.dispatch(
            HomeMapSectionAction.SendRequestedMapViewZoom(
                RequestedMapViewZoom(
                    getCurrentZoom(),
                    request.requestTag,
                ),
            ),
        )
    }

    /**
     * Circular region currently visible on the map, or null when the visible radius is unknown.
     */
    val visibleCircularRegion: CircularRegion?
        get() {
            val currentMapPosition = getCurrentMapPosition()
            // An unknown radius gives a null region. Otherwise the region is centered on the
            // current map position.
            return getVisibleRadius()?.intValue()?.let { CircularRegion(it, currentMapPosition) }
        }

    protected fun onMapReady() {
        // A home marker is drawn only when an address is stored. The map type is applied
        // afterwards in every case.
        addressRepository?.get()?.let { address ->
            addHomeMarker(LocationUtils.toSSLatLng(address))
        }
        notifyMapTypeHasUpdated()
    }

    internal fun onReportMarkerClicked(report: Report?) {
        // A null report or a detached fragment is ignored silently, without a crash report.
        if (report == null || !isValidFragmentState()) {
            return
        }

        context?.also { context ->
            val eventProperties = HashMap<String, String>()
            eventProperties["Report Type"] = report.type.toString()
            // The report type is tracked under "Report Type" before the detail screen opens with
            // the source label "Reports".
            Analytics.trackEventWithMap(AnalyticsProvider.AMPLITUDE, "Main Map - Open Report", eventProperties)
            ReportDetailActivity.launch(context, report.id, report, "Reports")
        }
    }

    protected fun triggerStaticMarkerAction(staticMarkerModel: StaticMarkerModel) {
        val context = context ?: return
        if (staticMarkerModel.callToAction != StaticMarkerActionType.WEB_VIEW) return
        if (!staticMarkerModel.contentUrl.startsWith("https")) return

        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("url", staticMarkerModel.contentUrl)
        intent.putExtra("title", "")
        startActivity(intent)
    }

    fun cancelLoadPinsTask() {
        // Cancels only a task that exists and has not already been cancelled.
        if (getReportPins != null && !getReportPins!!.isCancelled()) {
            getReportPins!!.cancel()
        }
    }

    private fun buildLocationChangedBroadcastReceiver() = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Set before moving, so the onCameraMoved that follows returns early and leaves
            // tracking on.
            hasLocationChanged = true
            val location = intent.getParcelableExtra<Location>("extra_location")
            // isFirstTime is cleared even when the broadcast carried no location, so first-time
            // centering is not retried.
            if (isFirstTime) {
                moveCameraToCurrentLocation(location)
                isFirstTime = false
            } else if (shouldTrackGPS) {
                moveCameraToCurrentLocation(location)
            }
        }
    }

    private fun buildReportCreatedBroadcastReceiver() = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val latitude = intent.getDoubleExtra("latitude", 0.0)
            val longitude = intent.getDoubleExtra("longitude", 0.0)
            // A zero coordinate means the broadcast carried no position
            if (latitude != 0.0 && longitude != 0.0) {
                // The camera animates to the new report at the default zoom.
                moveCameraTo(GeoPoint(latitude, longitude), getDefaultZoom(), true)
            }
        }
    }

    private fun registerLocationChangedBroadcastReceiver(context: Context?) = context?.let {
        // Each resume builds a fresh receiver. Its reference is kept so onPause can unregister
        // exactly that instance.
        val receiver = buildLocationChangedBroadcastReceiver()
        LocalBroadcastManager.getInstance(it).registerReceiver(
            receiver,
            IntentFilter(CurrentLocation.ACTION_LOCATION_UPDATED),
        )
        locationChangedBroadcastReceiver = receiver
    }

    private fun unregisterLocationChangedBroadcastReceiver(context: Context?) = context?.let {
        // Unregisters only when a receiver is stored, then clears the reference in either case.
        locationChangedBroadcastReceiver?.apply {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(this)
        }
        locationChangedBroadcastReceiver = null
    }

    private fun registerReportCreatedBroadcastReceiver(context: Context?) = context?.let {
        // The reference is stored so onResume can tell whether this receiver is already
        // registered.
        val receiver = buildReportCreatedBroadcastReceiver()
        LocalBroadcastManager.getInstance(it).registerReceiver(
            receiver,
            IntentFilter(BROADCAST_KEY_REPORT_CREATED),
        )
        reportCreatedBroadcastReceiver = receiver
    }

    private fun unregisterReportCreatedBroadcastReceiver(context: Context?) = context?.let {
        reportCreatedBroadcastReceiver?.apply {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(this)
        }
        reportCreatedBroadcastReceiver = null
    }

    private suspend fun getLastKnownLocation(): Result<Location> {
        // A missing service and a null async result both become a Failure with the same message.
        val locationService = getLocationService() ?: return Result.Failure(Exception("location service is null"))

        return locationService.getLastKnownLocationAsync()
            ?: Result.Failure(Exception("location service is null"))
    }

    private fun getLocationService(): LocationService? {
        // With no context the cache stays empty, so later calls try again.
        if (_currentLocationService != null) return _currentLocationService

        context?.let {
            _currentLocationService = LocationServiceProvider.provide(it)
        }

        return _currentLocationService
    }

    private fun handleLastKnownLocationError(error: Throwable) {
        // The error is logged, sent to crash reporting and shown to the user as a short toast.
        Timber.e(error)
        CrashReporter.logThrowable(error)
        Toast.makeText(
            context,
            getString(R.string.location_error_getting_current_location_title),
            Toast.LENGTH_SHORT,
        ).show()
    }

    private fun showLocationPermissionsDeniedDialog() {
        val context = context ?: return
        // The package name is captured before the dialog is built, for the settings URI.
        val packageName = context.packageName
        AlertDialog.Builder(context)
            .setTitle(R.string.rationale_location)
            .setMessage(R.string.dialog_location_denied_forever_message)
            .setPositiveButton(R.string.dialog_location_denied_forever_button) { _, _ ->
                // Open the app's system settings so the user can grant the permission manually
                runCatching {
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", packageName, null),
                    )
                    // NEW_TASK lets the system settings screen open as its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
            .show()
    }

    /**
     * Will move the camera to the location given
     * @param location location to focus, nullable but skips move if it is null
     */
    fun moveCameraToCurrentLocation(location: Location?) {
        // A null location is only logged, and no crash report is made.
        if (location == null) {
            Timber.e("Current camera location is null")
            return
        }

        if (!isValidFragmentState()) {
            CrashReporter.logException(NullPointerException("Cannot invoke moveCameraToCurrentLocation(). Fragment state is invalid"))
            return
        }

        // Moves without animation, at the default zoom.
        moveCameraTo(location.toLatLng(), getDefaultZoom(), false)
    }

    fun centerMapOnMyPosition() {
        if (!isValidFragmentState()) {
            CrashReporter.logException(NullPointerException("Cannot invoke centerMapOnMyPosition(). Fragment state is invalid"))
            return
        }

        if (!hasLocationPermissions()) {
            // After a permanent denial the system prompt no longer appears, so a dialog points to
            // app settings instead. Either way the tap is not replayed after a grant.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, listOf(*permissions))) {
                showLocationPermissionsDeniedDialog()
            } else {
                requestLocationPermissions()
            }
            return
        }

        // Records the permission as authorized each time centering is attempted with permission
        // held.
        trackingPreferences?.save("permission_gps", PermissionStatus.AUTHORIZED.name.lowercase(Locale.ROOT))

        // Runs in lifecycleScope, so the lookup is cancelled when the fragment is destroyed.
        lifecycleScope.launch {
            val location: Location? = when (val currentLocationResult = getLastKnownLocation()) {
                is Result.Failure -> {
                    handleLastKnownLocationError(currentLocationResult.throwable)
                    null
                }

                is Result.Success -> {
                    currentLocationResult.value
                }
            }

            location?.also {
                // Hides the resulting camera move from observers.
                isManuallyCalled = true
                // Marked like a location broadcast so the resulting move keeps tracking on.
                hasLocationChanged = true
                moveCameraTo(it.toLatLng(), getDefaultZoom(), true)
                // Tracking is turned on after the move is requested.
                shouldTrackGPS = true
            }
        }
    }

    /**
     * Unlike the other overload, this one saves no preference and passes a possibly null position
     * to moveCameraTo. Tracking starts only in onFinish, so a cancelled move leaves shouldTrackGPS
     * unchanged.
     */
    fun centerMapOnMyPosition(callback: SSMapCameraListener) {
        if (!isValidFragmentState()) {
            CrashReporter.logException(NullPointerException("Cannot invoke centerMapOnMyPosition(). Fragment state is invalid"))
            return
        }

        if (!hasLocationPermissions()) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, listOf(*permissions))) {
                showLocationPermissionsDeniedDialog()
            } else {
                requestLocationPermissions()
            }
            return
        }

        lifecycleScope.launch {
            val location: Location? = when (val currentLocationResult = getLastKnownLocation()) {
                is Result.Failure -> {
                    handleLastKnownLocationError(currentLocationResult.throwable)
                    null
                }

                is Result.Success -> {
                    currentLocationResult.value
                }
            }

            moveCameraTo(location?.toLatLng(), object : SSMapCameraListener {
                override fun onCancel() {
                    callback.onCancel()
                }

                override fun onFinish() {
                    shouldTrackGPS = true
                    callback.onFinish()
                }
            })
        }
    }

    /**
     * South-west corner of the visible region, or null while the map is not initialized.
     */
    private val southWestRegionLimit: GeoPoint?
        get() = if (isMapInitialized()) getSouthWestRegion() else null

    //region Observers
    fun registerObserver(mapObserver: MapObserver) {
        // A listener registered twice is kept only once.
        if (!observers.contains(mapObserver)) {
            observers.add(mapObserver)
        }
    }

    fun unregisterObserver(mapObserver: MapObserver) {
        // Removing a listener that is not registered has no effect.
        observers.remove(mapObserver)
    }
    //endregion

    //region Permissions
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Lets EasyPermissions route the result to onPermissionsGranted or onPermissionsDenied and
        // to the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Left empty. The work for a grant happens in setMapInteraction.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Records the denial in tracking preferences.
        trackingPreferences?.save("permission_gps", PermissionStatus.DENIED.name.lowercase(Locale.ROOT))
    }

    /**
     * EasyPermissions calls this once every permission for REQUEST_CODE_LOCATION is granted. It
     * can also be called directly.
     */
    @AfterPermissionGranted(REQUEST_CODE_LOCATION)
    fun setMapInteraction() {
        if (!isValidFragmentState()) {
            CrashReporter.logException(NullPointerException("Cannot invoke setMapInteraction(). Fragment state is invalid"))
            return
        }

        // Requests the permissions again and returns when they are still missing.
        if (!hasLocationPermissions()) {
            requestLocationPermissions()
            return
        }

        trackingPreferences?.save("permission_gps", PermissionStatus.AUTHORIZED.name.lowercase(Locale.ROOT))
        subscribeToLocationUpdates()
        updateMapInteractionOnPermissionsGranted()
        // Tracking stays off after a grant until the user centers the map.
        shouldTrackGPS = false
    }
    //endregion

    override fun removeReports(reportsToDelete: List<Report>) {
        for (report in reportsToDelete) {
            // Ids are dropped before the subclass removes the markers.
            addedReportIds.remove(report.id)
        }
        onDeleteReportsRequested(reportsToDelete)
    }

    //region HomeMapSectionViewModel Update

    fun updateMapType(newMapType: RenderMode) {
        // An unchanged mode does not trigger a redraw.
        if (newMapType == currentMapType) return

        currentMapType = newMapType
        notifyMapTypeHasUpdated()
    }

    //endregion

    //region Map implementation
    abstract fun addHomeMarker(position: GeoPoint?)

    /**
     * The members below are supplied by the concrete map implementation.
     */
    abstract fun getBottomLeftLocation(): Location?

    abstract fun getCenterLocation(): Location?

    abstract fun getCurrentMapPosition(): GeoPoint

    /**
     * Read by sendRequestedMapViewZoom.
     */
    abstract fun getCurrentZoom(): Int

    abstract fun getDefaultZoom(): Float

    /**
     * Layout resource inflated by the map implementation.
     */
    abstract fun getLayout(): Int

    /**
     * Called only while isMapInitialized is true, through southWestRegionLimit.
     */
    abstract fun getSouthWestRegion(): GeoPoint?

    abstract fun getVisibleRadius(): Float?

    abstract fun getVisibleRectangularRegion(): RectangularRegion?

    abstract fun initMap()

    abstract fun isMapInitialized(): Boolean

    /**
     * Used for immediate and animated moves at a given zoom.
     */
    abstract fun moveCameraTo(position: GeoPoint, zoom: Float, animate: Boolean)

    /**
     * Used by the callback overload of centerMapOnMyPosition. The listener's onFinish turns on GPS
     * tracking.
     */
    abstract fun moveCameraTo(position: GeoPoint?, listener: SSMapCameraListener?)

    abstract fun notifyMapTypeHasUpdated()

    /**
     * Called from removeReports after the ids are dropped.
     */
    abstract fun onDeleteReportsRequested(reports: List<Report>)

    /**
     * Called after each reports emission that arrives while the parent fragment is visible.
     */
    abstract fun refreshMap()

    abstract fun removeHomeMarker()

    abstract fun setUpMapListeners()

    abstract fun showStaticMarkers(staticMarkers: List<StaticMarkerModel>)

    abstract fun updateMapInteractionOnPermissionsGranted()
    //endregion

    companion object {
        //region Report
        private const val REQUEST_CODE_LOCATION = 1
        // Local broadcast action. Its intent carries "latitude" and "longitude" double extras.
        private const val BROADCAST_KEY_REPORT_CREATED = "new-report-created"
        //endregion

        //region Map
        const val ARG_MAP_TYPE = "args.map_type"
        // Extra key for the camera Location in the MAP_CAMERA_MOVED broadcast.
        private const val ARG_MAP_CAMERA_LOCATION = "CAMERA_LOCATION"
        private val LOG_TAG = HomeReportsMapFragment::class.java.simpleName
        // Both permissions are checked together, and hasPermissions passes only when both are
        // granted.
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        //endregion
    }
}
