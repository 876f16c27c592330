/*
 * Shows report pins and static markers on a Google map inside a home screen fragment. Once the
 * child SupportMapFragment delivers the map, onMapReady configures it, builds the marker and
 * cluster managers, fetches reports and installs camera listeners that forward movement to the
 * base class and recluster when the camera stops. Report pins arrive through suspend callbacks
 * that switch to the main thread to add cluster items and record their ids in addedReportIds.
 * Static markers live in a separate, non-clustered marker collection and are tracked by tag in
 * currentStaticMarkerModels. Most map-dependent methods return null or do nothing until googleMap
 * is set, and clusterManager must not be touched before setUpClusterManager has run.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.map

import android.location.Location
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.map.marker.MarkerOptionsMapper
import app.maps.convert.fromGoogleLatLng
import app.maps.convert.toGoogleLatLng
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.domain.entities.StaticMarkerModel
import cl.lorviria.panicbuttonandroid.app.models.ReportWithPinDescriptor
import cl.lorviria.panicbuttonandroid.app.models.remote.assets.AssetRepository
import cl.lorviria.panicbuttonandroid.app.models.remote.assets.PinDescriptorInfo
import cl.lorviria.panicbuttonandroid.app.models.room.GetReportCallback
import cl.lorviria.panicbuttonandroid.app.models.room.ReportsRepository
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.actions.GetReportPins
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.actions.GetReportPinsFactory
import cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.extensions.ReportWithPinDescriptorExtensions
import cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.maps.GetReportPinsDelegate
import cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.maps.GetReportPinsListener
import cl.lorviria.panicbuttonandroid.app.presentation.map.SSMapCameraListener
import cl.lorviria.panicbuttonandroid.app.presentation.map.google.ReportClusterRenderer
import cl.lorviria.pelralix.domain.entities.RectangularRegion
import cl.lorviria.shared.data.database.entities.reports.Report
import cl.lorviria.shared.data.database.entities.reports.ReportMarkerData
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.collections.MarkerManager
import app.datastore.clear.CurrentLocation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import map.model.GeoPoint
import map.model.RenderMode
import timber.log.Timber

/**
 * The fragment is its own pin delegate and pin listener, passed as both to
 * GetReportPinsFactory.create and invoke in refreshMap, and its own click listener for
 * ReportClusterRenderer.
 */
class GoogleHomeReportsMapFragment :
    HomeReportsMapFragment(),
    OnMapReadyCallback,
    ReportClusterRenderer.CustomOnClusterItemClickListener,
    GetReportPinsDelegate,
    GetReportPinsListener {


    /**
     * Kept so that onPause can unregister the renderer's receiver.
     */
    private var clusterRenderer: ReportClusterRenderer? = null
    private var mapFragment: SupportMapFragment? = null
    private var googleMap: GoogleMap? = null
    /**
     * Assigned only in setUpClusterManager, called from onMapReady. The idle listener, the pin
     * callbacks and onDeleteReportsRequested use it without checking, so reaching them earlier
     * throws UninitializedPropertyAccessException; refreshMap checks isInitialized first.
     */
    private lateinit var clusterManager: ClusterManager<HomeMapClusterItemModel>

    /**
     * The ClusterManager and the non-clustered collection share this manager, so a marker click
     * goes to the listener of the collection that owns the marker.
     */
    private var markerManager: MarkerManager? = null
    private var nonClusterableMarkers: MarkerManager.Collection? = null
    private var homeMarker: Marker? = null
    /**
     * Keyed by markerTag(). The same string is written to marker.tag, which lets a clicked marker
     * be mapped back to its model.
     */
    private val currentStaticMarkerModels = mutableMapOf<String, StaticMarkerModel>()

    /**
     * Lazy, so every collection gets one shared instance. The listener returns true, which
     * consumes the click and suppresses the map's default info window and camera move.
     */
    private val nonClusterableMarkerClickListener by lazy {
        GoogleMap.OnMarkerClickListener { marker ->
            onNonClusterableMarkerClicked(marker)
        }
    }

    override fun initMap() {
        // If the layout has no SupportMapFragment under R.id.map, this is null, getMapAsync never
        // runs and the map state is never initialized.
        mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment?.getMapAsync(this)
    }

    override fun getCurrentMapPosition(): GeoPoint {
        // Falls back to a fixed default point until the map is ready.
        return googleMap?.cameraPosition?.target?.fromGoogleLatLng() ?: CurrentLocation.DEFAULT_LORVIRIA_LAT_LONG
    }

    /**
     * Order matters: setUpClusterManager must run before setUpMapListeners, because the idle
     * listener dereferences clusterManager.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        googleMap.uiSettings.setMapToolbarEnabled(false)
        googleMap.uiSettings.setCompassEnabled(false)
        onMapReady()
        setMapInteraction()
        moveCameraOnMapReady()
        setUpClusterManager()
        fetchReportsFromDb()
        setUpMapListeners()
    }

    override fun setUpMapListeners() {

        // Does nothing if the map is not ready yet.
        val googleMap = this.googleMap ?: return

        googleMap.setOnCameraMoveStartedListener {
            onCameraMoveStarted()
        }

        // will be called when the camera moves.
        googleMap.setOnCameraMoveListener {
            onCameraMoved(getCameraZoomOrDefault(googleMap))
        }

        googleMap.setOnCameraIdleListener {

            // The cluster manager gets the idle event first so it can react to the new zoom. The
            // base class is told next, and then cluster() forces a recluster with the current
            // items.
            clusterManager.onCameraIdle()

            // will be called when the camera stops moving.
            val cameraPositionLatLng = googleMap.cameraPosition.target.fromGoogleLatLng()
            onCameraIdle(cameraPositionLatLng, getCameraZoomOrDefault(googleMap))

            clusterManager.cluster()
        }
    }

    private fun setUpClusterManager() {

        // The MarkerManager is built on googleMap and handed to ClusterManager, so clustered and
        // non-clustered markers share one click dispatcher.
        markerManager = MarkerManager(googleMap).also { markerManager ->

            nonClusterableMarkers = markerManager.newCollection().also { nonClusterableCollection ->
                nonClusterableCollection.setOnMarkerClickListener(nonClusterableMarkerClickListener)
            }
        }

        clusterManager = ClusterManager<HomeMapClusterItemModel>(
            context,
            googleMap,
            markerManager
        )

        // Passing this routes cluster and item taps back to onClusterClicked and
        // onClusterItemClicked.
        clusterRenderer = ReportClusterRenderer(context, googleMap, clusterManager, this)
        clusterManager.setRenderer(clusterRenderer)
    }

    override fun addHomeMarker(point: GeoPoint?) {

        // A null point leaves any existing home marker where it is.
        if (point == null) {
            return
        }

        // The first call creates the marker and later calls only move it. If creation throws or
        // the map is null, homeMarker stays null and the next call tries again.
        if (homeMarker == null) {
            try {
                val icon =
                    BitmapDescriptorFactory.fromResource(R.drawable.ic_my_home_24dp)
                homeMarker =
                    googleMap?.addMarker(
                        MarkerOptions()
                            .position(point.toGoogleLatLng())
                            .icon(icon)
                    )
            } catch (e: Exception) {

            }
        } else {
            homeMarker?.position = point.toGoogleLatLng()
        }
    }

    override fun removeHomeMarker() {
        homeMarker?.remove()
        // Cleared so that the next addHomeMarker creates a fresh marker.
        homeMarker = null
    }

    override fun getCurrentZoom(): Int {
        // The zoom is truncated, so 14.7 becomes 14. The result is 12 when there is no map.
        return googleMap?.cameraPosition?.zoom?.toInt() ?: 12
    }

    /**
     * Distance in meters from the center to the southwest corner, which is half the diagonal of
     * the visible bounds. A circle with this radius therefore covers the whole visible rectangle.
     */
    override fun getVisibleRadius(): Float? {

        val bottomLeft = getBottomLeftLocation() ?: return null
        val center = getCenterLocation()

        return center?.distanceTo(bottomLeft)
    }

    override fun getCenterLocation(): Location? {

        // The center of latLngBounds is used. The "center" string is only the provider label of
        // the Location.
        val visibleRegion = googleMap?.projection?.visibleRegion ?: return null
        val bounds = visibleRegion.latLngBounds
        val centerLatLng = bounds.center

        val location = Location("center")
        location.latitude = centerLatLng.latitude
        location.longitude = centerLatLng.longitude

        return location
    }

    override fun getBottomLeftLocation(): Location? {
        val visibleRegion = googleMap?.projection?.visibleRegion ?: return null
        val bounds = visibleRegion.latLngBounds
        val bottomLeft = bounds.southwest
        val location = Location("bottomLeft")
        location.latitude = bottomLeft.latitude
        location.longitude = bottomLeft.longitude
        return location
    }

    override fun moveCameraTo(point: GeoPoint?, listener: SSMapCameraListener?) {
        // Both arguments are required. Without a listener the camera does not move at all.
        point ?: return

        listener ?: return

        try {

            // Always zooms to DEFAULT_ZOOM (15), whatever the current zoom is.
            val cameraPosition = CameraPosition.builder()
                .target(point.toGoogleLatLng())
                .zoom(GoogleHomeReportsMapFragment.DEFAULT_ZOOM)
                .build()

            // Relays finish or cancel to the caller. GoogleMap cancels the animation when another
            // camera move interrupts it.
            googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), object :
                GoogleMap.CancelableCallback {
                override fun onFinish() {
                    listener.onFinish()
                }

                override fun onCancel() {
                    listener.onCancel()
                }
            })
        } catch (error: Throwable) {

            // Errors are logged and not rethrown, so the listener then gets neither callback.
            Timber.e("Error moving camera | $error")
        }
    }

    /**
     * Moves instantly or animates depending on the flag. Errors are only logged.
     */
    override fun moveCameraTo(latLng: GeoPoint, zoom: Float, animate: Boolean) {

        try {
            val cameraPosition = CameraPosition.builder()
                .target(latLng.toGoogleLatLng())
                .zoom(zoom)
                .build()

            if (animate) {
                googleMap?.animateCamera(
                    CameraUpdateFactory.newCameraPosition(
                        cameraPosition
                    )
                )
            } else {
                googleMap?.moveCamera(
                    CameraUpdateFactory.newCameraPosition(
                        cameraPosition
                    )
                )
            }
        } catch (error: Throwable) {

            Timber.e("Error moving camera | $error")
        }
    }

    override fun getSouthWestRegion(): GeoPoint? {

        val visibleRegion = googleMap?.projection?.visibleRegion ?: return null
        val bounds = visibleRegion.latLngBounds
        val southWest = bounds.southwest
        return southWest.fromGoogleLatLng()
    }

    /**
     * Returns the live set, so changes the caller makes affect the fragment's own tracking.
     */
    override fun getAddedReportIdSet(): MutableSet<Int> {
        return addedReportIds
    }

    override fun notifyMapTypeHasUpdated() {
        // The when must stay exhaustive, so a new RenderMode value needs a matching map type here.
        googleMap?.mapType =
            when (currentMapType) {
                RenderMode.DEFAULT -> GoogleMap.MAP_TYPE_NORMAL
                RenderMode.HYBRID -> GoogleMap.MAP_TYPE_HYBRID
            }
    }

    override fun isMapInitialized(): Boolean {
        return googleMap != null
    }

    override fun onClusterClicked(clusterPosition: LatLng) {

        Timber.tag("MapClick").d("onClusterClicked {$clusterPosition}")

        // Ignored without a map. Otherwise zooms in one level on the cluster: at zoom 13.2 the
        // camera animates to 14.2 centered on the cluster position.
        val cameraPositionZoom = googleMap?.cameraPosition?.zoom ?: return
        moveCameraTo(
            clusterPosition.fromGoogleLatLng(),
            cameraPositionZoom + 1f,
            true
        )
    }

    override fun onClusterItemClicked(clusterItemModel: HomeMapClusterItemModel) {

        Timber.tag("MapClick").d("onClusterItemClicked {${clusterItemModel.identifier}}")

        // Taps are ignored while the fragment is detached or hidden.
        if (!isAdded || !isVisible) {
            return
        }

        when (clusterItemModel) {

            is HomeMapClusterItemModel.StaticMarker -> {
                triggerStaticMarkerAction(clusterItemModel.staticMarkerModel)
            }
            is HomeMapClusterItemModel.Report -> {
                // The report is marked seen before it is loaded. The loaded report's reportType is
                // overwritten with the cluster item's type before being passed on, and a null
                // result is dropped.
                ReportsRepository.markAsSeen(clusterItemModel.reportId.toLong())
                ReportsRepository.get(
                    clusterItemModel.reportId.toLong(),
                    object : GetReportCallback {
                        override fun reportQueried(report: Report?) {
                            report ?: return
                            report.reportType = clusterItemModel.reportType
                            onReportMarkerClicked(report)
                        }
                    })
            }
        }
    }

    override suspend fun getPinDescriptor(pinType: String, reportTypeName: String): PinDescriptorInfo? {

        // Returns null when not added, not visible or without an activity, so requireActivity
        // cannot throw.
        if (!this.isAdded || !this.isVisible || activity == null) {
            return null
        }

        return AssetRepository.getPinDescriptorAsync(
            pinType,
            requireActivity(),
            reportTypeName
        )
    }

    override suspend fun onReportCanBeAddedToCluster(
        descriptor: ReportWithPinDescriptor
    ) {

        // Pins that arrive while the fragment is hidden are dropped. ClusterManager is only
        // touched on the main thread.
        if (!this.isAdded || !this.isVisible) {
            return
        }

        withContext(Dispatchers.Main) {
            clusterManager.addItem(with(ReportWithPinDescriptorExtensions) { descriptor.toHomeMapClusterItemModel() })
        }
    }

    override suspend fun onReportIdIsReadyToBeAdded(reportId: Int) {
        // Mutating the set on the main thread serializes it with main-thread readers such as
        // refreshMap.
        withContext(Dispatchers.Main) { addedReportIds.add(reportId) }
    }

    override suspend fun onReportPinsReady() {

        if (!this.isAdded || !this.isVisible) {
            return
        }

        withContext(Dispatchers.Main) {
            // Called once all pins are delivered, so the map is reclustered once instead of once
            // per item.
            clusterManager.cluster()
        }
    }

    override fun updateMapInteractionOnPermissionsGranted() {
        // Enabling the my-location layer without location permission throws SecurityException, so
        // this must only follow a grant.
        googleMap?.isMyLocationEnabled = true
        googleMap?.uiSettings?.isMyLocationButtonEnabled = true
    }

    override fun getDefaultZoom(): Float {
        return DEFAULT_ZOOM
    }

    override fun getLayout(): Int {
        return R.layout.fragment_google_home_reports_map
    }

    override fun refreshMap() {

        // Needs both the map and the cluster manager, because both are used below.
        if (!isMapInitialized() || !::clusterManager.isInitialized) {
            return
        }

        // Clears clustered and non-clustered markers, restores the static ones, resets the id set,
        // cancels the previous pins task and starts a new SECURITY fetch on lifecycleScope, which
        // ties it to the fragment's lifecycle.
        clusterManager.clearItems()
        nonClusterableMarkers?.clear()
        // The static markers share that collection and come again only after a camera move: put them back.
        currentStaticMarkerModels.values.toList().also { currentStaticMarkerModels.clear() }.forEach { addStaticMarker(it) }
        addedReportIds.clear()
        cancelLoadPinsTask()
        getReportPins = GetReportPinsFactory.create(this, GetReportPins.Source.SECURITY)
        getReportPins?.invoke(this, lifecycleScope)

    }

    override fun getVisibleRectangularRegion(): RectangularRegion? {
        val googleMap = this.googleMap ?: return null
        val visibleRegion = googleMap.projection.visibleRegion

        // Far points are the top of the screen and near points the bottom. With tilt the visible
        // area is a trapezoid, so all four corners are passed instead of the bounds.
        return RectangularRegion(
            visibleRegion.farLeft.fromGoogleLatLng(),
            visibleRegion.farRight.fromGoogleLatLng(),
            visibleRegion.nearLeft.fromGoogleLatLng(),
            visibleRegion.nearRight.fromGoogleLatLng()
        )
    }

    private fun getCameraZoomOrDefault(googleMap: GoogleMap): Float {
        // Uses DEFAULT_ZOOM if the camera position yields no zoom.
        return googleMap.cameraPosition?.zoom ?: DEFAULT_ZOOM
    }

    override fun showStaticMarkers(newStaticMarkerModels: List<StaticMarkerModel>) {
        // A null context means the fragment is detached, so nothing is drawn.
        if (context == null) {
            return
        }

        // Models are only added or replaced. Markers missing from the new list stay on the map,
        // and an unchanged model is skipped.
        for (newStaticMarkerModel in newStaticMarkerModels) {
            with(StaticMarkerExtensions) {

                val existingStaticMarkerModel = currentStaticMarkerModels[newStaticMarkerModel.markerTag()]

                when {
                    existingStaticMarkerModel == null -> {
                        Timber.tag("StaticMarkers").d("Adding staticMarker ${newStaticMarkerModel.markerTag()}")
                        addStaticMarker(newStaticMarkerModel)
                    }
                    mustUpdateMarkerFor(existingStaticMarkerModel, newStaticMarkerModel) -> {
                        Timber.tag("StaticMarkers").d("Updating staticMarker ${newStaticMarkerModel.markerTag()}")
                        removeStaticMarker(existingStaticMarkerModel)
                        addStaticMarker(newStaticMarkerModel)
                    }
                }
            }
        }
    }

    private fun addStaticMarker(staticMarkerModel: StaticMarkerModel): Boolean {

        // Returns false without recording the model if the collection does not exist yet, that is,
        // before setUpClusterManager.
        val marker = nonClusterableMarkers?.addMarker(
            MarkerOptionsMapper
                .toMarkerOptions(HomeMapClusterItemModel.StaticMarker(staticMarkerModel).toSSMarker())
        ) ?: return false

        val tag = with(StaticMarkerExtensions) { staticMarkerModel.markerTag() }
        // The tag links the map marker to its model for click lookup and removal.
        marker.tag = tag
        currentStaticMarkerModels[tag] = staticMarkerModel

        return true
    }

    private fun removeStaticMarker(staticMarkerModel: StaticMarkerModel): Boolean {

        with(StaticMarkerExtensions) {
            // Forgets the model, then removes the marker with the same tag. The result reports
            // whether that marker was found.
            currentStaticMarkerModels.remove(staticMarkerModel.markerTag())
            return removeNonClusterableMarker(staticMarkerModel.markerTag())
        }
    }

    private fun removeNonClusterableMarker(tag: Any?): Boolean {

        // A linear scan of the collection for the first marker whose tag equals the given one.
        val marker = nonClusterableMarkers?.markers?.firstOrNull { it.tag == tag }
            ?: return false

        return nonClusterableMarkers?.remove(marker) ?: return false
    }

    private fun mustUpdateMarkerFor(existingStaticMarkerModel: StaticMarkerModel, newStaticMarkerModel: StaticMarkerModel): Boolean {
        // Only position and contentUrl are compared, so a change to any other field keeps the old
        // marker.
        return existingStaticMarkerModel.latitude != newStaticMarkerModel.latitude ||
                existingStaticMarkerModel.longitude != newStaticMarkerModel.longitude ||
                existingStaticMarkerModel.contentUrl != newStaticMarkerModel.contentUrl
    }

    private fun onNonClusterableMarkerClicked(marker: Marker): Boolean {
        Timber.d("non-clusterable marker clicked {${marker.tag}}")

        // Only static-marker tags trigger an action. The click is consumed either way.
        if (with(StaticMarkerExtensions) { marker.isStaticMarkerTag() }) {
            currentStaticMarkerModels[marker.tag]?.let { triggerStaticMarkerAction(it) }
        }
        return true
    }

    override fun onPause() {
        super.onPause()

        // The renderer's receiver is unregistered on each pause.
        clusterRenderer?.unregisterReceiver(context)

        mapFragment?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapFragment?.onResume()
    }

    override fun onStop() {
        super.onStop()
        mapFragment?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapFragment?.onDestroy()
    }

    override fun onDeleteReportsRequested(reportsToDelete: List<Report>) {

        for (report in reportsToDelete) {
            // A marker entry is rebuilt from the report's id, type, position and seen flag.
            // ClusterManager.removeItem matches by equality, so it must compare equal to the item
            // that was added.
            val reportMarkerData = ReportMarkerData()
            reportMarkerData.id = report.id
            reportMarkerData.type = report.type
            reportMarkerData.latitude = report.latitude
            reportMarkerData.longitude = report.longitude
            reportMarkerData.seen = report.seen
            clusterManager.removeItem(HomeMapClusterItemModel.Report(reportMarkerData, null))
        }
        // Deletes arrive on the fetch's IO thread; the map is only redrawn on the main thread.
        activity?.runOnUiThread { clusterManager.cluster() }
    }

    companion object {

        /**
         * Used by the listener-based moveCameraTo, by getDefaultZoom and as the fallback zoom.
         */
        private const val DEFAULT_ZOOM = 15f

        fun newInstance(
            mapType: RenderMode
        ): GoogleHomeReportsMapFragment {

            return GoogleHomeReportsMapFragment().apply {
                // The render mode is stored under the "args.map_type" key of the arguments bundle.
                arguments = bundleOf(
                    "args.map_type" to mapType
                )
            }
        }
    }
}
