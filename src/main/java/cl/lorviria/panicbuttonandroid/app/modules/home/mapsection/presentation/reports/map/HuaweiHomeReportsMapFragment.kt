/*
 * Shows report pins and static markers on a Huawei map inside the home screen, as the Huawei side
 * of HomeReportsMapFragment. initMap asks the child SupportMapFragment for the map, and onMapReady
 * configures it, runs the base setup and fetches reports. A GetReportPins task calls back into
 * this class: it queues items in reportItems, records ids in addedReportIds, and then triggers
 * onReportPinsReady, which turns queued items that have no marker yet into markers. Two mutexes
 * guard the markers and reportItems collections across coroutines. Static markers live separately
 * in staticMarkersByModel, are matched by uuid on refresh and are looked up by marker identity on
 * click.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.map

import android.location.Location
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.domain.entities.StaticMarkerModel
import cl.lorviria.panicbuttonandroid.app.models.ReportWithPinDescriptor
import cl.lorviria.panicbuttonandroid.app.models.remote.assets.AssetRepository
import cl.lorviria.panicbuttonandroid.app.models.remote.assets.PinDescriptorInfo
import cl.lorviria.panicbuttonandroid.app.models.room.ReportsRepository
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.actions.GetReportPins
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.actions.GetReportPinsFactory
import cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.maps.GetReportPinsDelegate
import cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.maps.GetReportPinsListener
import cl.lorviria.panicbuttonandroid.app.presentation.map.SSMapCameraListener
import cl.lorviria.panicbuttonandroid.app.presentation.map.huawei.MarkerFactory
import cl.lorviria.pelralix.domain.entities.RectangularRegion
import cl.lorviria.shared.data.database.entities.reports.Report
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.OnMapReadyCallback
import com.huawei.hms.maps.SupportMapFragment
import com.huawei.hms.maps.model.BitmapDescriptor
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.CameraPosition
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.Marker
import com.huawei.hms.maps.model.MarkerOptions
import app.crash.CrashReporter
import app.util.isFragmentReady
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.datastore.clear.CurrentLocation
import app.maps.convert.fromHuaweiLatLng
import app.maps.convert.toHuaweiLatLng
import map.model.GeoPoint
import map.model.RenderMode
import map.converters.MarkerIconMapper
import timber.log.Timber

class HuaweiHomeReportsMapFragment : HomeReportsMapFragment(), OnMapReadyCallback, GetReportPinsDelegate, GetReportPinsListener {

    /**
     * Found in initMap; the lifecycle overrides below forward to it after calling super.
     */
    private var mapFragment: SupportMapFragment? = null
    /**
     * Report markers only, each tagged with its report id; onReportPinsReady and
     * onDeleteReportsRequested match reports against these tags.
     */
    internal var markers: MutableList<Marker> = mutableListOf()
    /**
     * Keyed by model; showStaticMarkers finds entries by uuid, and clicks find them by the marker
     * value.
     */
    private val staticMarkersByModel: MutableMap<StaticMarkerModel, Marker> = mutableMapOf()
    private var huaweiMap: HuaweiMap? = null
    private var homeMarker: Marker? = null
    /**
     * Decoded only the first time a static marker arrives without a pinImageModel.
     */
    private val fallbackPinBitmapDescriptor: BitmapDescriptor by lazy {
        BitmapDescriptorFactory.fromResource(R.drawable.pin_default)
    }

    private val markersMutex = Mutex() // Ensures only one coroutine can modify 'markers'
    /**
     * The block runs while the lock is held, so a caller that needs to iterate later should return
     * a copy such as toSet() instead of the live list.
     */
    private suspend fun accessSafelyToMarkersList(block: List<Marker>.() -> Set<Marker>): Set<Marker> {
        return markersMutex.withLock {
            markers.block()
        }
    }

    /**
     * kotlinx Mutex is not reentrant, so the block must not call accessSafelyToMarkersList or this
     * method again, or it suspends forever.
     */
    internal suspend fun modifyMarkersList(block: MutableList<Marker>.() -> Unit) {
        markersMutex.withLock {
            markers.block()
        }
    }

    internal val reportItems: MutableSet<ReportWithPinDescriptor> = mutableSetOf()
    private val reportItemsMutex = Mutex() // Ensures only one coroutine can modify 'reportItems'
    /**
     * Same locking contract as the markers helpers, applied to reportItems with its own mutex.
     */
    private suspend fun accessSafelyToReportItems(block: Set<ReportWithPinDescriptor>.() -> Set<ReportWithPinDescriptor>): Set<ReportWithPinDescriptor> {
        return reportItemsMutex.withLock {
            reportItems.block()
        }
    }

    internal suspend fun modifyReportItemsList(block: MutableSet<ReportWithPinDescriptor>.() -> Unit) {
        reportItemsMutex.withLock {
            reportItems.block()
        }
    }

    /**
     * Each of these callbacks forwards the host lifecycle to the child map fragment; they do
     * nothing when initMap found no fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapFragment?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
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

    /**
     * Does nothing when the fragment is not ready or the map is still null; any failure is only
     * logged.
     */
    override fun notifyMapTypeHasUpdated() {
        if (!isFragmentReady()) return

        try {
            huaweiMap?.mapType = when (currentMapType) {
                RenderMode.DEFAULT -> HuaweiMap.MAP_TYPE_NORMAL
                RenderMode.HYBRID -> HuaweiMap.MAP_TYPE_HYBRID
            }
        } catch (e: Throwable) {
            CrashReporter.logThrowable(e)
        }
    }

    override fun getLayout(): Int = R.layout.fragment_huawei_home_reports_map

    /**
     * If no SupportMapFragment exists under R.id.map, getMapAsync is never called and huaweiMap
     * stays null, so every map method here becomes a no-op.
     */
    override fun initMap() {
        mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment?.getMapAsync(this)
    }

    /**
     * Keeps the map first, so the base onMapReady and the steps after it already see
     * isMapInitialized() as true.
     */
    override fun onMapReady(readyMap: HuaweiMap) {
        huaweiMap = readyMap

        readyMap?.let { map ->
            map.uiSettings.isMapToolbarEnabled = false
            map.uiSettings.isMyLocationButtonEnabled = false
            map.uiSettings.isZoomControlsEnabled = false
            map.uiSettings.isCompassEnabled = false

            // Needed so markers built with clusterable = true in createMarkerOptionFor get
            // grouped.
            map.setMarkersClustering(true)

            onMapReady() // Function from base class

            setMapInteraction()
            moveCameraOnMapReady()
            fetchReportsFromDb()
            // Camera and click listeners are attached last, after the initial camera move has been
            // requested.
            setUpMapListeners()
        }
    }

    /**
     * Turns on the my-location layer and gestures once permissions exist, while the built-in
     * location button stays off.
     */
    override fun updateMapInteractionOnPermissionsGranted() {
        huaweiMap?.isMyLocationEnabled = true
        huaweiMap?.uiSettings?.isMyLocationButtonEnabled = false
        huaweiMap?.uiSettings?.isAllGesturesEnabled = true
    }

    /**
     * Resets the pin pipeline: clears the tracked ids, clears the queued items in a coroutine that
     * is launched but not awaited, cancels any running task and starts a new SECURITY-source task.
     * Existing markers stay on the map, and onReportPinsReady skips reports whose id already tags
     * a marker.
     */
    override fun refreshMap() {
        huaweiMap?.let {
            addedReportIds.clear()

            CoroutineScope(Dispatchers.Main).launch {
                modifyReportItemsList { clear() }
            }

            cancelLoadPinsTask()
            getReportPins = GetReportPinsFactory.create(this, GetReportPins.Source.SECURITY)
            getReportPins?.invoke(this, lifecycleScope)
        }
    }

    /**
     * Falls back to the default location while the map or its camera is unavailable.
     */
    override fun getCurrentMapPosition(): GeoPoint {
        return huaweiMap?.cameraPosition?.target?.fromHuaweiLatLng() ?: CurrentLocation.DEFAULT_LORVIRIA_LAT_LONG
    }

    override fun getCurrentZoom(): Int {
        // The float zoom is truncated, for example 14.8 becomes 14; 12 is used while there is no
        // map.
        return huaweiMap?.cameraPosition?.zoom?.toInt() ?: 12
    }

    /**
     * animate chooses between animateCamera and moveCamera; errors are logged at debug level and
     * nothing is rethrown.
     */
    override fun moveCameraTo(latLng: GeoPoint, zoomLevel: Float, animate: Boolean) {
        try {
            val cameraPosition = CameraPosition.builder()
                .target(latLng.toHuaweiLatLng())
                .zoom(zoomLevel)
                .build()

            if (animate) {
                huaweiMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            } else {
                huaweiMap?.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            }
        } catch (e: Throwable) {
            Timber.d("Error moving camera | $e")
        }
    }

    override fun moveCameraTo(latLng: GeoPoint?, listener: SSMapCameraListener?) {
        // Both arguments are required; the zoom is fixed at 15, and if the camera call throws,
        // neither listener method runs.
        if (latLng == null || listener == null) return

        try {
            val cameraPosition = CameraPosition.builder()
                .target(latLng.toHuaweiLatLng())
                .zoom(15f)
                .build()
            huaweiMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition),
                object : HuaweiMap.CancelableCallback {
                    override fun onFinish() {
                        listener.onFinish()
                    }
                    override fun onCancel() {
                        listener.onCancel()
                    }
                }
            )
        } catch (e: Throwable) {
            Timber.d("Error moving camera | $e")
        }
    }

    /**
     * Distance in meters from the center of the visible bounds to their southwest corner, which is
     * half the bounds' diagonal; null until the map and its projection exist.
     */
    override fun getVisibleRadius(): Float? {
        return getBottomLeftLocation()?.let { bottomLeftLocation ->
            getCenterLocation()?.distanceTo(bottomLeftLocation)
        }
    }

    /**
     * Returns null while there is no map or projection; the corners go to RectangularRegion in the
     * order farLeft, farRight, nearLeft, nearRight.
     */
    override fun getVisibleRectangularRegion(): RectangularRegion? {
        val map = huaweiMap ?: return null

        val visibleRegion = map.projection?.visibleRegion ?: return null

        val farLeft = visibleRegion.farLeft.fromHuaweiLatLng()
        val farRight = visibleRegion.farRight.fromHuaweiLatLng()
        val nearLeft = visibleRegion.nearLeft.fromHuaweiLatLng()
        val nearRight = visibleRegion.nearRight.fromHuaweiLatLng()

        return RectangularRegion(farLeft, farRight, nearLeft, nearRight)
    }

    override fun getSouthWestRegion(): GeoPoint? {
        return huaweiMap?.projection
            ?.visibleRegion
            ?.latLngBounds
            ?.southwest
            ?.fromHuaweiLatLng()
    }

    /**
     * The provider string only labels the Location; only latitude and longitude are set.
     */
    override fun getBottomLeftLocation(): Location? {
        return huaweiMap?.projection
            ?.visibleRegion
            ?.latLngBounds
            ?.southwest
            ?.let {
                Location("bottomLeft").apply {
                    latitude = it.latitude
                    longitude = it.longitude
                }
            }
    }

    /**
     * Uses the center of the visible bounding box, not the camera target that
     * getCurrentMapPosition returns.
     */
    override fun getCenterLocation(): Location? {
        return huaweiMap?.projection
            ?.visibleRegion
            ?.latLngBounds
            ?.center
            ?.let {
                Location("center").apply {
                    latitude = it.latitude
                    longitude = it.longitude
                }
            }
    }

    override fun isMapInitialized(): Boolean {
        return huaweiMap != null
    }

    override fun getDefaultZoom() = DEFAULT_ZOOM

    override fun addHomeMarker(latLng: GeoPoint?) {
        // A null position is ignored; the first call creates the marker and later calls only move
        // it.
        if (latLng == null) return

        if (homeMarker == null) {
            try {
                val bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_my_home_24dp)

                val homeMarkerOptions = MarkerFactory.create(
                    position = latLng.toHuaweiLatLng(),
                    icon = bitmapDescriptor,
                )

                // Stays null when the map is null or creation throws, so the next call tries to
                // create the marker again.
                homeMarker = huaweiMap?.addMarker(homeMarkerOptions)
            } catch (e: Exception) {
                // No pudimos encontrar el recurso o crear el bitmap
            }
        } else {
            homeMarker?.position = latLng.toHuaweiLatLng()
        }
    }

    override fun removeHomeMarker() {
        // Clearing the field lets a later addHomeMarker create a new marker instead of moving a
        // removed one.
        homeMarker?.remove()
        homeMarker = null
    }

    override fun setUpMapListeners() {
        val map = huaweiMap ?: return

        map.setOnCameraMoveStartedListener {
            onCameraMoveStarted()
        }
        map.setOnCameraMoveListener {
            // Falls back to DEFAULT_ZOOM when the camera position is unavailable.
            onCameraMoved(map.cameraPosition?.zoom ?: DEFAULT_ZOOM)
        }
        map.setOnCameraIdleListener {
            onCameraIdle(
                map.cameraPosition
                    .target
                    .fromHuaweiLatLng(),
                map.cameraPosition?.zoom ?: DEFAULT_ZOOM
            )
        }
        // Returning true consumes the click, so the map's default marker handling does not run
        // after onMarkerClicked.
        map.setOnMarkerClickListener { marker ->
            marker?.let {
                onMarkerClicked(it)
            }
            true
        }
    }

    /**
     * Records a crash and returns null when no options can be built (no icon) or the map does not
     * return a marker. The caller decides whether to track the marker.
     */
    internal fun addReportMarker(report: ReportWithPinDescriptor): Marker? {
        val markerOptions = createMarkerOptionFor(report)
        if (markerOptions == null) {
            addReportMarkerReportCrash(report)
            return null
        }

        val marker: Marker? = huaweiMap?.addMarker(markerOptions)
        if (marker == null) {
            addReportMarkerReportCrash(report)
            return null
        }

        // The report id becomes the tag that clicks, diffs and deletions compare against.
        marker.tag = report.report.id

        return marker
    }

    private fun addReportMarkerReportCrash(report: ReportWithPinDescriptor) {
        CrashReporter.recordWithLogs(
            NullPointerException("Cannot create a Huawei.Marker with the given ReportWithPinDescriptor model"),
            "Report | id: ${report.report.id} | type: ${report.report.type}"
        )
    }

    private fun onMarkerClicked(marker: Marker) {
        // Static markers are recognised by their tag format and handled before any report logic.
        if (with(StaticMarkerExtensions) { marker.isStaticMarkerTag() }) {
            val staticMarkerModel = getStaticMarkerModelForMapMarker(marker)
            staticMarkerModel?.let { triggerStaticMarkerAction(it) }
            return
        }

        if (!isAdded || marker.tag == null) {
            return
        }

        // Only Int tags count as report ids; any other tag is logged and ignored.
        val reportId = marker.tag as? Int

        if (reportId != null) {
            val converted = reportId.toLong()

            // Marks the report seen before fetching it; the 0.5 alpha for seen reports only
            // applies when a marker is created again.
            ReportsRepository.markAsSeen(converted)

            ReportsRepository.get(
                converted,
                MarkerClickedReportCallback(marker, this)
            )
        } else {
            Timber.d("Marker tag is not a number, cannot handle marker click as a report type")
        }
    }

    /**
     * Returns the live set rather than a copy, so callers see later additions and refreshMap's
     * clear.
     */
    public override fun getAddedReportIdSet(): Set<Int> {
        return addedReportIds
    }

    /**
     * Only queues the item; its marker is created later in onReportPinsReady.
     */
    override suspend fun onReportCanBeAddedToCluster(report: ReportWithPinDescriptor) {
        withContext(Dispatchers.Main) {
            modifyReportItemsList {
                add(report)
            }
        }
    }

    override suspend fun onReportIdIsReadyToBeAdded(id: Int) {
        // Ids that arrive after the fragment is detached are dropped.
        if (!isAdded) {
            return
        }

        withContext(Dispatchers.Main) {
            addedReportIds.add(id)
        }
    }

    /**
     * Diffs queued items against existing markers. For example, with markers tagged {1, 2} and
     * queued ids {2, 3}, only report 3 gets a new marker. Items whose marker cannot be built stay
     * queued and are tried again on the next call.
     */
    override suspend fun onReportPinsReady() {
        if (!isAdded || activity == null) {
            return
        }

        val reportItemsToAdd =
            withContext(Dispatchers.Default) {
                // Copies the tags under the lock so the filter below runs against a stable
                // snapshot.
                val markersIds =
                    accessSafelyToMarkersList {
                        toSet()
                    }.map { it.tag }

                accessSafelyToReportItems {
                    filter { !markersIds.contains(it.report.id) }.toSet()
                }.toList()
            }

        // Markers are created on Main, and each one is added to the list under the lock as soon as
        // it exists.
        withContext(Dispatchers.Main) {
            reportItemsToAdd.forEach { reportItem ->
                addReportMarker(reportItem)?.let { marker ->
                    modifyMarkersList { add(marker) }
                }
            }
        }
    }

    /**
     * Removes the reports from the queue first, so a later onReportPinsReady cannot rebuild their
     * markers; then the markers go, matched by tag against report id.
     */
    override fun onDeleteReportsRequested(reportsToDelete: List<Report>) {
        CoroutineScope(Dispatchers.Default).launch {
            modifyReportItemsList {
                removeAll { item -> reportsToDelete.any { it.id == item.report.id } }
            }

            // Markers can only be removed from the map on the main thread
            withContext(Dispatchers.Main) {
                modifyMarkersList {
                    val markersToDelete = filter { marker -> reportsToDelete.any { it.id == marker.tag } }
                    // Each marker leaves the map before it leaves the list.
                    markersToDelete.forEach { it.remove() }
                    removeAll(markersToDelete)
                }
            }
        }
    }

    override suspend fun getPinDescriptor(
        urlPrefix: String,
        msgType: String
    ): PinDescriptorInfo? {
        // Returns null once the fragment is detached, because the lookup needs the activity.
        return if (!isAdded || activity == null) {
            null
        } else {
            AssetRepository.getPinDescriptorAsync(urlPrefix, requireActivity(), msgType)
        }
    }

    /**
     * For each incoming model: a known uuid with unchanged position and content is left alone; a
     * changed one is removed and added again; an unknown uuid is added. Models missing from the
     * list are not removed here.
     */
    override fun showStaticMarkers(newStaticMarkerModels: List<StaticMarkerModel>) {
        if (context == null) return
        newStaticMarkerModels
            .forEach { newModel ->
                val previousModel = staticMarkersByModel.keys.find { oldModel ->
                    oldModel.uuid == newModel.uuid
                }

                // Marks models whose uuid was already tracked so they are not added a second time.
                var handled = false

                if (previousModel != null) {
                    handled = true

                    if (previousModel.mustUpdateMarkerFor(newModel)) {
                        Timber.tag("StaticMarkers").d("Updating staticMarker ${newModel.uuid}")

                        // Takes the old marker off the map and drops its entry before the new one
                        // is added, so the map never holds two entries with the same uuid.
                        staticMarkersByModel[previousModel]?.remove()
                        staticMarkersByModel.remove(previousModel)
                        addStaticMarker(newModel)
                    }
                }

                if (!handled) {
                    Timber.tag("StaticMarkers").d("Adding staticMarker ${newModel.uuid}")
                    addStaticMarker(newModel)
                }
            }
    }

    /**
     * Does nothing without a map; a missing pinImageModel is reported and replaced by the default
     * pin.
     */
    private fun addStaticMarker(staticMarker: StaticMarkerModel) {
        huaweiMap?.run {
            // Ensure map is not null
            val staticMarkerIcon =
                staticMarker.pinImageModel?.let {
                    with(MarkerIconMapper) { it.toBitmapDescriptor() }
                } ?: run {
                    CrashReporter.logException(IllegalArgumentException("null pinImageModel for staticMarker"))

                    fallbackPinBitmapDescriptor
                }

            // Static markers use a centered anchor, lie flat and use zIndex 2f; they are not
            // passed as clusterable.
            addMarker(
                MarkerFactory.create(
                    position = staticMarker.latLng.toHuaweiLatLng(),
                    icon = staticMarkerIcon,
                    anchor = 0.5f,
                    flat = true,
                    zIndex = 2f,
                ),
            )
                .also { marker ->
                    marker.tag = with(StaticMarkerExtensions) { staticMarker.markerTag() }

                    // Stores the pair so later updates and clicks can find this marker.
                    staticMarkersByModel += staticMarker to marker
                }
        }
    }

    /**
     * Only a change of latitude, longitude or contentUrl triggers a rebuild; other field changes
     * keep the existing marker.
     */
    private fun StaticMarkerModel.mustUpdateMarkerFor(newModel: StaticMarkerModel): Boolean {
        return latitude != newModel.latitude || longitude != newModel.longitude || contentUrl != newModel.contentUrl
    }

    /**
     * Linear scan comparing markers; returns null for markers this map does not track as static.
     */
    private fun getStaticMarkerModelForMapMarker(marker: Marker): StaticMarkerModel? {
        return staticMarkersByModel
            .filterValues { staticMarkerInMap ->
                staticMarkerInMap == marker
            }
            .keys
            .firstOrNull()
    }

    /**
     * Returns null when no icon can be built. Type 33 is anchored at the center, other types at
     * the bottom; reports already seen are drawn at half opacity.
     */
    private fun createMarkerOptionFor(report: ReportWithPinDescriptor): MarkerOptions? {
        val icon = report.getBitmapDescriptorBy() ?: return null

        return MarkerFactory.create(
            position = LatLng(report.report.latitude, report.report.longitude),
            icon = icon,
            anchor = if (33 == report.report.type) 0.5f else 1f,
            clusterable = true,
            alpha = if (report.report.wasSeen()) 0.5f else 1f,
        )
    }

    /**
     * Returns null without logging when markerAssetModel is null. A conversion error is logged and
     * recorded, and the default pin is used instead.
     */
    private fun ReportWithPinDescriptor.getBitmapDescriptorBy(): BitmapDescriptor? {
        return this.markerAssetModel?.let {
            try {
                with(MarkerIconMapper) { it.toBitmapDescriptor() }
            } catch (e: Exception) {
                Timber.e(e)
                val errorMsg =
                    "Null asset for report | id: ${this.report.id} | type: ${this.report.type} " +
                            "+| asset: ${this.markerAssetModel?.getKind()}"
                Timber.e(errorMsg)

                CrashReporter.recordWithLogs(e, errorMsg)

                createFallbackPinBitmapDescriptor()
            }
        }
    }

    /**
     * Decodes the default pin each time and yields null instead of throwing, so
     * getBitmapDescriptorBy can still return null.
     */
    private fun createFallbackPinBitmapDescriptor(): BitmapDescriptor? =
        runCatching {
            BitmapDescriptorFactory.fromResource(R.drawable.pin_default)
        }.getOrNull()

    companion object {

        // Used as the initial zoom value and as the fallback zoom in the camera listeners.
        private const val DEFAULT_ZOOM = 15f

        // Puts the map type into the arguments under "args.map_type".
        fun newInstance(mapType: RenderMode) = HuaweiHomeReportsMapFragment().apply {
            arguments = bundleOf("args.map_type" to mapType)
        }
    }
}
