/*
 * Hosts the reports area of the home map section, holding a map child fragment and a list child
 * fragment in one layout and switching which one is visible. Clicks, toggles and permission
 * results become actions dispatched to a fragment-scoped view model and to an activity-scoped
 * shared view model, and the fragment reacts to the LiveData and effects those view models
 * publish. While the fragment is resumed, a local broadcast carrying the map camera location
 * drives requests for static markers, throttled by a displacement check against the last requested
 * location. The report button requires location permission and a camera position within the
 * location service's limit, recentering the map on the user first when it is outside. The view
 * binding exists only between onCreateView and onDestroyView, so most view access goes through a
 * nullable getter.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.squareup.picasso.Picasso
import timber.log.Timber
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication
import cl.lorviria.panicbuttonandroid.app.data.preferences.TrackingPreferences
import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.panicbuttonandroid.app.domain.repositories.AddressRepository
import cl.lorviria.panicbuttonandroid.app.infrastructure.location.LocationServiceProvider
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeMapSectionItem
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeMapSectionViewType
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.host.HomeMapSectionAction
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.host.HomeMapSectionSharedViewModel
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.host.HomeMapSectionSharedViewModelFactoryProvider
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.host.SearchRequestInfo
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.list.ReportsListFragment
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.list.ReportsListListener
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.list.ReportsLoadingMode
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.map.GoogleHomeReportsMapFragment
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.map.HomeReportsMapFragment
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.map.HomeReportsMapFragmentProvider
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.map.HuaweiHomeReportsMapFragment
import cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.ReportsNavigation
import cl.lorviria.panicbuttonandroid.app.presentation.map.MapObserver
import cl.lorviria.panicbuttonandroid.app.presentation.map.SSMapCameraListener
import cl.lorviria.panicbuttonandroid.app.ui.plates.PatentsActivity
import cl.lorviria.panicbuttonandroid.app.ui.profile.ProfileActivity
import cl.lorviria.pelralix.domain.entities.RectangularRegion
import app.location.PermissionChecker
import app.location.PermissionRequester as RequiredPermissionsRequester
import permissions.PermissionRequester
import app.ui.binding.FragmentHomeReportsBinding
import app.ui.extensions.UserCheckListeners
import app.ui.extensions.UserCheckListeners.setOnUserCheckedChangeCompound
import app.ui.extensions.setGone
import app.ui.extensions.setInvisible
import app.ui.extensions.setVisible
import app.ui.view.getActivityExtras
import app.util.isFragmentReady
import app.remoteconfig.RemoteConfigHelper
import app.events.EventObserver
import analytics.Analytics
import analytics2.AnalyticsProvider2 as AnalyticsProvider
import analytics2.PermissionStatus
import analytics2.toLowerCaseName
import map.converters.toLatLng
import map.model.GeoPoint
import settings.map.MapSettings
import navigation.EntryPoints
import bradetra.BradeTraNavigation

internal class HomeReportsFragment : Fragment(), MapObserver, ReportsListListener, PermissionRequester.Callback {

    /**
     * The factory needs a context, so the view model is created on first access, which must happen
     * after the fragment is attached.
     */
    private val viewModel by viewModels<HomeReportsViewModel> { HomeReportsViewModelFactoryProvider.provide(requireContext()) }
    /**
     * Scoped to the activity, so every fragment of the map section shares this instance; the
     * activity's intent extras are passed as default arguments, so first access also needs an
     * attached activity.
     */
    private val parentViewModel by activityViewModels<HomeMapSectionSharedViewModel> {
        HomeMapSectionSharedViewModelFactoryProvider.provide(
            context = requireContext(),
            viewOwner = this,
            defaultArgs = getActivityExtras()
        )
    }

    /**
     * These delegates defer construction until first use because requireContext throws before the
     * fragment is attached.
     */
    private val locationService by lazy {
        LocationServiceProvider.provide(requireContext())
    }
    private val trackingPreferences by lazy {
        TrackingPreferences(requireContext())
    }
    private val mapsPreferences by lazy {
        MapSettings(requireContext())
    }

    /**
     * Order matters: fine location is passed as perms[0] and coarse as perms[1] wherever
     * permissions are requested.
     */
    private val perms = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    /**
     * Exposed to the list fragment through ReportsListListener; showList calls fetchReports
     * explicitly each time the list is shown.
     */
    override val reportsLoadingMode: ReportsLoadingMode = ReportsLoadingMode.ON_DEMAND

    /**
     * Backing field for the view binding; set in onCreateView and cleared in onDestroyView, so it
     * is null whenever no view exists.
     */
    private var _binding: FragmentHomeReportsBinding? = null
    /**
     * Callers use safe calls on this getter, so observers and callbacks that run without a view do
     * nothing instead of crashing.
     */
    private val binding get() = _binding

    /**
     * A new receiver is built in each onResume and unregistered in onPause, so one is registered
     * only while the fragment is resumed.
     */
    private var mapCameraMovedReceiver: BroadcastReceiver? = null
    /**
     * Both child fragments are assigned in onViewCreated; any access before that throws, which is
     * why updateMapTypeIfNeeded checks isInitialized.
     */
    private lateinit var listFragment: ReportsListFragment
    private lateinit var mapFragment: HomeReportsMapFragment
    /**
     * Last camera location for which static markers were requested; null until the first request,
     * and used as the reference for the displacement check in the camera broadcast receiver.
     */
    private var lastStaticMarkersRequestLocation: Location? = null

    // region Services
    private val addressRepository: AddressRepository by lazy { RepositoryProvider.provideAddressRepository() }
    /**
     * shouldShowRequestBradeTraPermissionsRationale is whatever shouldShowRationale returns right after the
     * permission result.
     */
    private val bradeTraPermissionsRequest = RequiredPermissionsRequester.registerPermissionLauncher(this) { result ->
        val areAllPermissionsGranted = result.areAllPermissionsGranted()
        // Read after the result arrives, so it reflects what the system reports right now; both
        // values go to the view model in a single action.
        val isUserDisablingPermissions = RequiredPermissionsRequester.shouldShowRationale(this)
        viewModel.dispatch(
            BradeTraAction.BradeTraPermissionsResponseChanged(
                areAllPermissionsGranted = areAllPermissionsGranted,
                shouldShowRequestBradeTraPermissionsRationale = isUserDisablingPermissions
            )
        )
    }
    // endregion

    private val mustRequestStaticMarkersByDisplacement: MustRequestStaticMarkersByDisplacement by lazy {
        // Invoked as a function with the new camera location and the last requested one; a true
        // result triggers a new static markers request.
        MustRequestStaticMarkersByDisplacement()
    }

    /**
     * The Handler uses the looper of the thread that constructs the fragment, and the activity
     * check skips the work once the fragment is no longer attached.
     */
    private val alertContentObserver = object : ContentObserver(Handler()) {
        override fun onChange(selfChange: Boolean) {
            if (activity != null) refreshMapStatusNormal()
        }
    }

    /**
     * On change, clears the alert progress views, resets the host's buttons and marks the panic as
     * no longer in progress.
     */
    private val closeProgressBarObserver = object : ContentObserver(Handler()) {
        override fun onChange(selfChange: Boolean) {
            if (activity != null) closeProgressEOS()
        }
    }

    companion object {
        fun newInstance() = HomeReportsFragment()

        /**
         * Request code sent with location permission requests; onPermissionsGranted acts only on
         * this code.
         */
        private const val RC_LOCATION = 1

        const val ALERT_TYPE_SECURITY = 1
        const val ALERT_TYPE_AMBULANCE = 2
        const val ALERT_TYPE_FIRE = 3
        const val ALERT_TYPE_CONTACTS = 5

        /**
         * Extra key under which the camera-moved broadcast carries a Location.
         */
        private const val EXTRA_MAP_CAMERA_LOCATION = "CAMERA_LOCATION"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Asked in onCreate, before any view exists; the outcome arrives through the
        // PermissionRequester.Callback methods below.
        requestPermissionsIfRequired()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentHomeReportsBinding.inflate(inflater, container, false)
        return requireNotNull(_binding).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the placeholder first so the pin has an image before refreshUserPhotoInPin loads
        // the cover in onResume.
        binding?.userPin?.pinAvatar?.setImageResource(R.drawable.profile_photo_placeholder)
        // Child fragments are added before bindViews and the observers, which look the map
        // fragment up; NotifyViewCreated is dispatched last, once every observer is attached.
        initMapFragment()
        initListFragment()
        bindViews()
        observeViewState()
        observeSharedState()
        viewModel.dispatch(HomeReportsAction.NotifyViewCreated)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dispatched before the binding is cleared so the view model learns the view is gone.
        viewModel.dispatch(HomeReportsAction.NotifyViewDestroyed)
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // The receiver and the preference both need a context, so both are skipped when the
        // fragment is detached.
        context?.let {
            registerMapCameraMovedBroadcast(it)
            updateFirstRunPreference(it)
        }
        updateMapTypeIfNeeded()
        // These refreshes run on every resume so panic state, home address and profile photo
        // changed on other screens show up here.
        refreshMapStatusNormal()
        refreshHomeMarker()
        refreshUserPhotoInPin()
        viewModel.dispatch(HomeReportsAction.NotifyViewResumed)
    }

    override fun onPause() {
        // Unregistered before super.onPause, so no camera broadcast is handled once the fragment
        // leaves the resumed state.
        unregisterMapCameraMovedBroadcast(requireContext())
        super.onPause()
    }

    override fun onDetach() {
        super.onDetach()

        context?.contentResolver?.unregisterContentObserver(alertContentObserver)
        context?.contentResolver?.unregisterContentObserver(closeProgressBarObserver)
    }

    override fun onStop() {
        super.onStop()
        // Each onStop disconnects the session held by the application's session manager.
        MainApplication.instance.sessionManager.disconnect()
    }

    /**
     * Called by the list child when it shows its empty state; hides the map controls and shadow.
     */
    override fun onEmptyStateShown() {
        Timber.tag("MainFragment").d("onEmptyStateShown()")
        binding?.reportButton?.setGone()
        binding?.myLocationButton?.hide()
        binding?.reportsSettingsButton?.hide()
        binding?.carPlateMapButton?.hide()
        binding?.mapShadow?.setGone()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 300 recenters the map; every other result just
        // goes to super.
        if (resultCode == Activity.RESULT_OK && requestCode == 300) {
            getMapFragment()?.centerMapOnMyPosition()
        }
    }

    override fun onBackToMapPressed() {
        // A null binding yields false, so nothing happens when there is no view.
        val isMapHidden = binding?.fragmentMap?.isVisible?.not() ?: false
        if (isMapHidden) {
            showMap()
        }
    }

    override fun onCameraIdle(position: GeoPoint, zoom: Float) {
        super.onCameraIdle(position, zoom)
    }

    override fun onCameraMoved() {
        // Camera moves are ignored once the fragment is not ready; after a pan the my-location
        // button reappears so the user can recenter.
        if (!isFragmentReady()) return
        binding?.myLocationButton?.show()
    }

    override fun onZoomChange(zoom: Float) {
        super.onZoomChange(zoom)
    }

    /**
     * Returns a supplier rather than a value so the caller reads the camera position at call time;
     * mapFragment must be initialized when it is invoked.
     */
    override fun requestMapCameraSupplier(): (() -> GeoPoint) = {
        mapFragment.getCurrentMapPosition()
    }

    /**
     * Same deferral for the visible region, which may be null.
     */
    override fun requestRegionSupplier(): (() -> RectangularRegion?) = {
        mapFragment.getVisibleRectangularRegion()
    }

    private fun bindViews() {
        // Returns early when no view exists; the lambdas below capture this non-null binding.
        val binding = _binding ?: return
        binding.userPin.pinAvatar.setOnClickListener {
            openProfile()
        }
        binding.reportsSettingsButton.setOnClickListener {
            EntryPoints.navigateTo(requireActivity(), EntryPoints.Destination.HOME_MAP)
        }
        binding.myLocationButton.setOnClickListener { view ->
            getMapFragment()?.centerMapOnMyPosition(object : SSMapCameraListener {
                override fun onCancel() {
                    view.setVisible()
                }

                override fun onFinish() {
                    view.setInvisible()
                }
            })
        }
        // Visibility follows the remote config flag when the views are bound; showMap checks the
        // flag again.
        binding.carPlateMapButton.isVisible = isPlateSearchEnabled()
        binding.carPlateMapButton.setOnClickListener {
            navigateToCarPlateActivity()
        }
        // The label lets the early returns below exit only this click handler.
        binding.reportButton.onClick = setOnClick@{
            if (hasLocationPermissions()) {
                // The permission status is recorded on every tap, authorized here and denied in
                // the else branch.
                trackingPreferences.save(
                    "permission_gps",
                    PermissionStatus.AUTHORIZED.toLowerCaseName()
                )

                val mapFragment = getMapFragment() ?: return@setOnClick
                // Taps while the camera is moving are ignored, so the position read below is a
                // settled one.
                if (mapFragment.isCameraMoving) return@setOnClick

                val currentMapPosition = mapFragment.getCurrentMapPosition()
                // The provider string is only a label; if the map position is null, latitude and
                // longitude stay at the Location defaults of 0.0.
                val cameraLocation = Location("currentMapLocation")
                if (currentMapPosition != null) {
                    cameraLocation.latitude = currentMapPosition.latitude
                    cameraLocation.longitude = currentMapPosition.longitude
                }

                // Inside the limit the report screen opens at once; outside it the map first
                // recenters on the user and the screen opens only when that finishes, while a
                // cancelled move opens nothing.
                if (locationService.isWithinTheLimit(requireActivity(), cameraLocation)) {
                    displayCreateReportScreen()
                    if (!binding.fragmentMap.isVisible) {
                        // Switch back to the map if the list is showing
                        showMap()
                    }
                } else {
                    mapFragment.centerMapOnMyPosition(object : SSMapCameraListener {
                        override fun onFinish() {
                            displayCreateReportScreen()
                            if (!binding.fragmentMap.isVisible) {
                                // Switch back to the map if the list is showing
                                showMap()
                            }
                            // The camera now rests on the user, so the recenter button is hidden.
                            binding.myLocationButton.setInvisible()
                        }

                        override fun onCancel() {
                        }
                    })
                }
            } else {
                trackingPreferences.save(
                    "permission_gps",
                    PermissionStatus.DENIED.toLowerCaseName()
                )

                // If the requester says a rationale should be shown, a dialog offers to open this
                // app's details page in system settings; otherwise both location permissions are
                // requested again with RC_LOCATION.
                if (PermissionRequester.shouldShowRationale(this, perms.toList())) {
                    AlertDialog.Builder(requireActivity())
                        .setTitle(R.string.rationale_location)
                        .setMessage(R.string.dialog_location_denied_forever_message)
                        .setPositiveButton(R.string.dialog_location_denied_forever_button) { _, _ ->
                            val intent = Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", requireContext().packageName, null)
                            ).apply {
                                // NEW_TASK starts the settings screen in its own task.
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            startActivity(intent)
                        }
                        .setNegativeButton(R.string.cancel, null)
                        .show()
                } else {
                    PermissionRequester.requestPermissions(
                        this,
                        getString(R.string.rationale_location),
                        RC_LOCATION,
                        perms[0],
                        perms[1]
                    )
                }
            }
        }
        // Each view-type button first tells the shared view model which view the reports section
        // now uses, then switches the local layout.
        binding.listViewButton.setOnClickListener {
            parentViewModel.dispatch(
                action = HomeMapSectionAction.NotifyMapSectionViewTypeSelected(
                    currentSection = HomeMapSectionItem.REPORTS,
                    currentSectionViewType = HomeMapSectionViewType.LIST
                )
            )
            showList()
        }
        binding.mapViewButton.setOnClickListener {
            parentViewModel.dispatch(
                action = HomeMapSectionAction.NotifyMapSectionViewTypeSelected(
                    currentSection = HomeMapSectionItem.REPORTS,
                    currentSectionViewType = HomeMapSectionViewType.MAP
                )
            )
            showMap()
        }
        // The switch listener is installed last, after the other bindings.
        setupBradeTraSwitch(binding)
    }

    private fun observeViewState() {
        // Empty lists are only logged, so markers already on the map are left in place.
        viewModel.staticMarkersState.observe(viewLifecycleOwner) { staticMarkers ->
            Timber.tag("StaticMarkers").d("${staticMarkers.size} static markers received")
            if (staticMarkers.isNotEmpty()) {
                getMapFragment()?.showStaticMarkers(staticMarkers)
            }
        }
        viewModel.shouldDisplayBradeTraState.observe(viewLifecycleOwner) { isVisible ->
            handleDisplayBradeTraState(isVisible)
        }
        // Each effect is delivered through EventObserver and mapped to a navigation call or a
        // permission request in handleViewEffect.
        viewModel.viewEffect.observe(viewLifecycleOwner, EventObserver { viewEffect ->
            handleViewEffect(viewEffect)
        })
        // The switch mirrors the tracking state from the view model; user toggles are reported
        // separately in setupBradeTraSwitch.
        viewModel.isBradeTraTrackingState.observe(viewLifecycleOwner) { isTracking ->
            binding?.bradeTraSwitch?.isChecked = isTracking
        }
    }

    private fun observeSharedState() {
        // A null info value is ignored.
        parentViewModel.requestedSearchInfo.observe(viewLifecycleOwner) { info ->
            info?.let { handleSearchInfo(it) }
        }
    }

    private fun handleSearchInfo(info: SearchRequestInfo) {
        // Only answers requests for the REPORTS section that are still marked as requesting; the
        // reply carries the visible circular region with isRequesting set to false, so if it
        // reaches this observer again it is ignored.
        val isInfoForCurrentSection = info.currentSection == HomeMapSectionItem.REPORTS
        if (!isInfoForCurrentSection || !info.isRequesting) return
        val region = getMapFragment()?.visibleCircularRegion
        parentViewModel.dispatch(
            action = HomeMapSectionAction.SendRequestedInfoToSearch(
                searchRequestInfo = info.copy(
                    visibleRegion = region,
                    isRequesting = false
                )
            )
        )
    }

    private fun setupBradeTraSwitch(binding: FragmentHomeReportsBinding) {
        // Each toggle sends the new checked state along with a fresh check of all permissions, and
        // the view model decides what follows.
        binding.bradeTraSwitch.setOnUserCheckedChangeCompound { _, isChecked ->
            val allPermissionsGranted = PermissionChecker.hasAllPermissions(requireContext())
            viewModel.dispatch(BradeTraAction.BradeTraViewToggled(isChecked, allPermissionsGranted))
        }
    }

    private fun handleDisplayBradeTraState(isVisible: Boolean) {
        binding?.bradeTraSwitch?.isVisible = isVisible
    }

    private fun handleViewEffect(viewEffect: BradeTraViewEffect) {
        when (viewEffect) {
            // Every effect maps to one navigation call, except RequestPermissions, which launches
            // the launcher whose result handler is bradeTraPermissionsRequest.
            BradeTraViewEffect.LaunchActivatePermissionsView -> {
                BradeTraNavigation.launchActivatePermissionsView(requireContext())
            }

            BradeTraViewEffect.LaunchAllSetView -> {
                BradeTraNavigation.launchAllSetView(requireContext())
            }

            BradeTraViewEffect.LaunchPermissionsDeniedView -> {
                BradeTraNavigation.launchPermissionsDeniedView(requireContext())
            }

            BradeTraViewEffect.RequestPermissions -> {
                bradeTraPermissionsRequest.launch()
            }

            BradeTraViewEffect.LaunchUnlockWithPremiumView -> {
                BradeTraNavigation.launchUnlockWithPremiumView(requireContext())
            }
        }
    }

    private fun initMapFragment() {
        // The provider chooses the implementation using the map settings; only the Google and
        // Huawei variants are added to the fragment_map container, while the observer is
        // registered in every case.
        mapFragment = HomeReportsMapFragmentProvider.provide(requireContext(), mapsPreferences)
        if (mapFragment is GoogleHomeReportsMapFragment || mapFragment is HuaweiHomeReportsMapFragment) {
            childFragmentManager.beginTransaction().add(R.id.fragment_map, mapFragment).commit()
        }
        mapFragment.registerObserver(this)
    }

    private fun initListFragment() {
        listFragment = ReportsListFragment.newInstance(HomeMapSectionItem.REPORTS)
        listFragment.setListener(this)
        // The list is added to its own container alongside the map, and showMap and showList
        // toggle which container is visible.
        childFragmentManager.beginTransaction().add(R.id.listContainer, listFragment).commit()
    }

    internal fun showMap() {
        // The list state is reset before the map controls are shown; the plate button appears only
        // while the flag is on, and the map-view button is hidden because the map is now showing.
        listFragment.resetState()
        binding?.userPin?.root?.setVisible()
        binding?.mapShadow?.setVisible()
        binding?.reportButton?.setVisible()
        binding?.myLocationButton?.show()
        binding?.reportsSettingsButton?.show()
        binding?.listViewButton?.show()
        if (isPlateSearchEnabled()) {
            binding?.carPlateMapButton?.show()
        }
        binding?.mapViewButton?.hide()
        binding?.listContainer?.setGone()
        binding?.fragmentMap?.setVisible()
    }

    private fun showList() {
        // Without a view nothing changes; otherwise the map controls are hidden and fetchReports
        // runs on every switch to the list.
        if (binding == null) return
        binding?.userPin?.root?.setGone()
        binding?.myLocationButton?.hide()
        binding?.reportsSettingsButton?.hide()
        binding?.carPlateMapButton?.hide()
        binding?.listViewButton?.hide()
        binding?.fragmentMap?.setGone()
        binding?.listContainer?.setVisible()
        binding?.mapViewButton?.show()
        listFragment.fetchReports()
    }

    private fun refreshUserPhotoInPin() {
        // The cover image is loaded with the placeholder used both while loading and on error; a
        // null or empty cover leaves the current image unchanged.
        val pinAvatar = binding?.userPin?.pinAvatar ?: return
        AuthenticationStore.getCover()?.let {
            if (it.isNotEmpty()) {
                Picasso.get()
                    .load(it)
                    .placeholder(R.drawable.profile_photo_placeholder)
                    .error(R.drawable.profile_photo_placeholder)
                    .into(pinAvatar)
            }
        }
    }

    private fun refreshHomeMarker() {
        // A stored address places the home marker and no address removes it, so a cleared address
        // drops the marker on the next resume.
        addressRepository.get()?.let { address ->
            mapFragment.addHomeMarker(GeoPoint(address.latitude, address.longitude))
        } ?: run {
            mapFragment.removeHomeMarker()
        }
    }

    private fun registerMapCameraMovedBroadcast(context: Context) {
        // A new receiver is built on each call; the field keeps only the latest one, which onPause
        // unregisters.
        mapCameraMovedReceiver = buildMapCameraMovedReceiver()
        LocalBroadcastManager.getInstance(context).registerReceiver(
            mapCameraMovedReceiver!!,
            IntentFilter("cl.lorviria.panicbuttonandroid.app.MAP_CAMERA_MOVED")
        )
    }

    private fun unregisterMapCameraMovedBroadcast(context: Context) {
        mapCameraMovedReceiver?.let {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(it)
        }
    }

    private fun buildMapCameraMovedReceiver(): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Android 13 and later use the typed getter, older versions a safe cast; a missing
                // extra, a wrong type or any exception ends handling.
                val location = runCatching {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableExtra(EXTRA_MAP_CAMERA_LOCATION, Location::class.java)
                    } else {
                        intent.getParcelableExtra<Parcelable>(EXTRA_MAP_CAMERA_LOCATION) as? Location
                    }
                }.getOrNull() ?: return
                // The reference is updated only when the check passes, so small moves keep being
                // compared against the same reference until one passes; the first broadcast
                // compares against null.
                if (mustRequestStaticMarkersByDisplacement(location, lastStaticMarkersRequestLocation)) {
                    lastStaticMarkersRequestLocation = location
                    requestStaticMarkers(location)
                }
            }
        }
    }

    private fun updateFirstRunPreference(context: Context) {
        // Clears a stored firstrun flag: true becomes false, while a missing key reads as false
        // and nothing is written.
        val sharedPref = context.getSharedPreferences("PB", Context.MODE_PRIVATE)
        if (sharedPref != null) {
            val isFirstRun = sharedPref.getBoolean("firstrun", false)
            if (isFirstRun) sharedPref.edit().putBoolean("firstrun", false).apply()
        }
    }

    private fun requestStaticMarkers(location: Location) {
        // The request needs both camera and user coordinates, so without a last known user
        // location it returns without dispatching.
        val currentLocation = locationService.getLastKnownLocation() ?: return
        Timber.tag("StaticMarkers").d("Requesting static markers...")
        viewModel.dispatch(
            HomeReportsAction.RequestStaticMarkers(
                mapCameraCoordinates = location.toLatLng(),
                userCoordinates = currentLocation.toLatLng()
            )
        )
    }

    private fun refreshMapStatusNormal() {
        if (!isPanicInProgress()) {
            refreshMapStatusNormalNotInPanic()
        }
    }

    private fun refreshMapStatusNormalNotInPanic() {
        binding?.imOkButton?.setGone()
    }

    private fun closeProgressEOS() {
        if (activity == null) return
        // Any exception from these steps is logged; because the flag is cleared last, a failure
        // earlier leaves inProgress unchanged.
        try {
            binding?.imOkButton?.setGone()
            clearAlertProgress()
            resetFAB()
            MainApplication.panicStatus.inProgress = false
        } catch (e: Exception) {
            Timber.e(e)
            e.printStackTrace()
        }
    }

    private fun openProfile() {
        val intent = Intent(activity, ProfileActivity::class.java)
        startActivity(intent)
    }

    private fun clearAlertProgress() {
        binding?.linearLayoutAlertProgressContainer?.removeAllViews()
    }

    private fun isPanicInProgress(): Boolean {
        return MainApplication.panicStatus.inProgress
    }

    private fun updateMapTypeIfNeeded() {
        // Runs from onResume and guards the lateinit field.
        if (::mapFragment.isInitialized) {
            mapFragment.updateMapType(mapsPreferences.mapType)
        }
    }

    private fun resetFAB() {
        // These views belong to the host activity's layout, not to this fragment's binding.
        requireActivity().findViewById<View>(R.id.fab_patents).translationY = 0F
        requireActivity().findViewById<FloatingActionButton>(R.id.fab_drawer).apply {
            translationY = 0f
            isEnabled = true
        }
    }

    private fun getMapFragment(): HomeReportsMapFragment? {
        // Returns the map child only when it is added, cast to the Huawei or Google type; an
        // IllegalStateException from the fragment manager yields null.
        return try {
            childFragmentManager.findFragmentById(R.id.fragment_map)
                ?.takeIf { it.isAdded }
                ?.let { fragment ->
                    if (fragment !is HuaweiHomeReportsMapFragment) fragment as GoogleHomeReportsMapFragment
                    else fragment
                }
        } catch (ex: IllegalStateException) {
            null
        }
    }

    private fun hasLocationPermissions(): Boolean {
        // Checks both fine and coarse location through the permission requester.
        return PermissionRequester.hasPermissions(requireContext(), *perms)
    }

    private fun requestPermissionsIfRequired() {
        if (!hasLocationPermissions()) {
            requestLocationPermissions()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Records the denied status for any request code.
        trackingPreferences.save(
            "permission_gps",
            PermissionStatus.DENIED.toLowerCaseName()
        )
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Only RC_LOCATION is handled: location updates start and the authorized status is
        // recorded.
        when (requestCode) {
            // Permission Granted
            RC_LOCATION -> {
                locationService.requestLocationUpdates()
                trackingPreferences.save(
                    "permission_gps",
                    PermissionStatus.AUTHORIZED.toLowerCaseName()
                )
            }
        }
    }

    private fun requestLocationPermissions() {
        PermissionRequester.requestPermissions(
            this,
            getString(R.string.rationale_location),
            RC_LOCATION,
            perms[0],
            perms[1]
        )
    }

    /**
     * Read on each call, so bindViews and showMap see the current flag value.
     */
    private fun isPlateSearchEnabled() =
        RemoteConfigHelper.getBoolean("is_plate_search_enabled")

    private fun displayCreateReportScreen() {
        Analytics.trackEventWithMap(
            AnalyticsProvider.AMPLITUDE,
            "Main Map - Report"
        )
        // The analytics event is sent first; pin loading is cancelled before the report type
        // chooser opens with the current camera position, which may be null.
        val mapFragment = getMapFragment()
        getMapFragment()?.cancelLoadPinsTask()
        ReportsNavigation.openChooseReportType(
            context = requireActivity(),
            cameraPosition = mapFragment?.getCurrentMapPosition()
        )
    }

    private fun navigateToCarPlateActivity() {
        val intent = Intent(requireContext(), PatentsActivity::class.java)
        // Tags the plate screen with the source it was opened from.
        intent.putExtra("extra_source", "reports")
        startActivity(intent)
    }
}
