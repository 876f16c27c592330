/*
 * Adapts the Huawei Maps SDK to the contract of BaseMapFragment, so shared map code can place
 * markers, move the camera and read the visible area without touching HuaweiMap directly. initMap
 * asks the child SupportMapFragment for the map, and onMapReady then stores it, configures its UI
 * and clustering and installs listeners; until then most calls do nothing or return null. Each
 * marker lives in two places: the native Marker in the mutex-guarded markers list, and the domain
 * MapMarker in markerMap, both keyed by tag. Adds go through internalAddMarker, while removals
 * drop the entry from both places and take the native marker off the map.
 */
package huaweimap

import android.graphics.Point
import android.location.Location
import app.map2.MarkerInfoWindowFactory
import app.map2.MarkerOptionsMapper
import app.maps.convert.fromHuaweiLatLng
import app.maps.convert.toHuaweiLatLng
import app.maps2.BaseMapFragment
import cl.lorviria.pelralix.domain.entities.CircularRegion
import cl.lorviria.pelralix.domain.entities.RectangularRegion
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.OnMapReadyCallback
import com.huawei.hms.maps.SupportMapFragment
import com.huawei.hms.maps.model.CameraPosition
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.LatLngBounds
import com.huawei.hms.maps.model.Marker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import map.model.GeoPoint
import map.model.InfoWindowAdapter
import map.model.MapMarker
import map.model.RenderMode
import map.model.ScreenPoint
import androidx.core.os.bundleOf
import cl.lorviria.panicbuttonandroid.app.presentation.map.SSMapCameraListener as CameraCallback
import resources.R
import timber.log.Timber

class HuaweiMapFragment : BaseMapFragment(R.layout.fragment_huawei_map), OnMapReadyCallback {

    /**
     * Child map fragment found in initMap; the lifecycle overrides below forward their events to
     * it.
     */
    private var fragment: SupportMapFragment? = null
    /**
     * Stays null until onMapReady runs, so every map call before that is a no-op or returns null.
     */
    private var map: HuaweiMap? = null
    /**
     * Kept apart from the markers list and markerMap, so the tag-based add and remove methods
     * never see it.
     */
    private var homeMarker: Marker? = null

    /**
     * Reads the south-west corner of the visible bounds; getDefaultZoom measures from this point.
     */
    private fun getBottomLeftLocation(): Location? {
        val projection = map?.projection ?: return null
        val visibleRegion = projection.visibleRegion ?: return null
        val viewBottomLeft = visibleRegion.latLngBounds.southwest

        return Location("bottom-left").apply {
            latitude = viewBottomLeft.latitude
            longitude = viewBottomLeft.longitude
        }
    }

    private fun getCenterLocation(): Location? {
        val projection = map?.projection ?: return null
        val visibleRegion = projection.visibleRegion ?: return null
        val centerLatLng = visibleRegion.latLngBounds.center

        return Location("center").apply {
            latitude = centerLatLng.latitude
            longitude = centerLatLng.longitude
        }
    }

    /**
     * Uses the marker's configured alphaOnSelected, or 0.5 when none is set, then reports the
     * click. Returning true tells the map the click was handled.
     */
    private fun selectMarker(marker: Marker, mapMarker: MapMarker): Boolean {
        marker.alpha = mapMarker.mapItemData?.alphaOnSelected ?: 0.5f
        onMarkerClicked(mapMarker)
        return true
    }

    /**
     * Native markers currently on the map. Their tags match the keys of markerMap.
     */
    private val markers: MutableList<Marker> = mutableListOf()
    private val mutex: Mutex = Mutex()

    // All access to the markers list goes through the mutex
    private suspend fun modifyMarkersList(block: (MutableList<Marker>) -> Unit) {
        mutex.withLock {
            block(markers)
        }
    }

    /**
     * Despite its name, this only adds the marker through internalAddMarker; the camera is not
     * moved.
     */
    override suspend fun animateToMarker(marker: MapMarker) {
        internalAddMarker(marker)
    }

    /**
     * Fire-and-forget: the add runs later on the main dispatcher, so callers get no result or
     * error back.
     */
    override fun addMarker(marker: MapMarker) {
        CoroutineScope(Dispatchers.Main).launch {
            internalAddMarker(marker)
        }
    }

    /**
     * Throws if the tag is null or empty. Returns quietly if the map is not ready yet or a marker
     * with the same tag is already listed, so an add is never repeated for the same tag.
     */
    private suspend fun internalAddMarker(marker: MapMarker) {
        val tag = marker.tag
        if (tag.isNullOrEmpty()) {
            throw Exception("SSMarker must have a tag")
        }

        val innerMap = map
        if (innerMap == null) {
            Timber.w("Null Huawei Map")
            return
        }

        var isMarkerAlreadyAdded = false
        modifyMarkersList {
            it.forEach { item ->
                if (item.tag == tag) {
                    isMarkerAlreadyAdded = true
                    // Leaves the whole lambda at the first match, so the rest of the list is not
                    // scanned.
                    return@modifyMarkersList
                }
            }
        }

        if (isMarkerAlreadyAdded)
            return

        val options = MarkerOptionsMapper.toMarkerOptions(marker)

        if (options == null) {
            Timber.e("Could not create markerOptions | tag: $tag")
            return
        }

        // A null result only logs the error, and the marker is then missing from both the list and
        // markerMap.
        val addedMarker = innerMap.addMarker(options)
            ?: return Timber.e("Null Map Marker | tag: $tag | isClustered: ${marker.clusterable}")

        // The tag is copied onto the native marker so that the click listener and the remove
        // methods can find it again.
        addedMarker.tag = tag

        modifyMarkersList {
            it.add(addedMarker)
        }

        markerMap[tag] = marker
    }

    /**
     * Takes the old native marker out of the list under the lock and off the map outside it. It
     * then drops the markerMap entry so that internalAddMarker does not skip the new marker as a
     * duplicate.
     */
    suspend fun replaceMarker(
        marker: MapMarker
    ) {
        var removedMarker: Marker? = null
        modifyMarkersList { list ->
            removedMarker = list.find { item -> item.tag == marker.tag }
            removedMarker?.let { list.remove(it) }
        }
        removedMarker?.remove()
        markerMap.remove(marker.tag)
        animateToMarker(marker)
    }

    override suspend fun showMarkerInfo(
        marker: MapMarker
    ) {
        // A null tag throws IllegalArgumentException here. A known tag is replaced so that its new
        // data takes effect; an unknown tag is simply added.
        val tag = requireNotNull(marker.tag) { "SSMarker must have a tag" }
        if (markerMap.containsKey(tag)) {
            replaceMarker(marker)
        } else {
            animateToMarker(marker)
        }
    }

    override fun removeMarker(
        marker: MapMarker
    ) {
        // Runs later on the main dispatcher. Finding the marker and removing it take the lock
        // separately, and the map removal happens between the two.
        CoroutineScope(Dispatchers.Main).launch {
            var removedMarker: Marker? = null

            modifyMarkersList {
                removedMarker = it.find { item ->
                    item.tag == marker.tag
                }
            }

            removedMarker?.let {
                it.remove()

                modifyMarkersList { list ->
                    list.remove(it)
                }
            }
            markerMap.remove(marker.tag)
        }
    }

    override fun removeMarkers(
        markers: List<MapMarker>
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            // Gathers the native markers whose tag matches any requested marker, one locked pass
            // for each requested marker.
            var matchMarkers: List<Marker> = emptyList()

            markers
                .forEach { marker ->
                    modifyMarkersList {
                        matchMarkers += it.filter { item ->
                            marker.tag == item.tag
                        }
                    }
                }

            // Removes all matches from the list in a single locked call, then takes each one off
            // the map.
            modifyMarkersList {
                it.removeAll(matchMarkers)
            }

            matchMarkers.forEach {
                it.remove()
            }

            markers.forEach { markerMap.remove(it.tag) }
        }
    }

    override fun zoomToFitMarkers(
        markers: List<GeoPoint>?
    ) {
        // An empty list does nothing, while null means fit every marker in markerMap. If markerMap
        // is also empty, nothing happens either.
        if (markers != null && markers.isEmpty()) {
            return
        }

        val boundsBuilder = LatLngBounds.builder()

        when (markers) {
            null -> {
                if (markerMap.isEmpty()) {
                    return
                }

                markerMap.values
                    .forEach {
                        // A marker without a position throws here. This runs outside the try
                        // below, so the exception reaches the caller.
                        val latLng = requireNotNull(it.position) { "Required value was null." }
                        boundsBuilder.include(latLng.toHuaweiLatLng())
                    }
            }

            else -> {
                markers
                    .forEach {
                        val latLng = it.toHuaweiLatLng()
                        boundsBuilder.include(latLng)
                    }
            }
        }

        // Building the bounds or animating can throw; that error is only logged. The value 130 is
        // the padding passed to newLatLngBounds.
        try {
            val bounds = boundsBuilder.build()
            map?.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    bounds,
                    130
                )
            )
        } catch (throwable: Throwable) {
            Timber.e(throwable)
        }
    }

    /**
     * Returns the distance in metres, from Location.distanceTo, between the bottom-left corner and
     * the centre of the view, or null if the map is not ready. getVisibleCircularRegion uses it as
     * a radius.
     */
    override fun getDefaultZoom(): Float? {
        val fromLocation = getBottomLeftLocation() ?: return null
        val toLocation = getCenterLocation()

        return toLocation?.distanceTo(fromLocation)
    }

    override fun initMap() {
        // The map arrives asynchronously through onMapReady below.
        fragment = childFragmentManager.findFragmentById(R.id.huawei_map) as SupportMapFragment?
        fragment?.getMapAsync(this)
    }

    override fun clearMap() {
        markers.clear()
        markerMap.clear()
        map?.clear()
    }

    override fun zoomIn() {

    }

    /**
     * Creates the marker tagged "home" on the first call. Later calls only move it to
     * marker.position, which must not be null.
     */
    override fun hideMarker(
        marker: MapMarker
    ) {
        if (homeMarker == null) {
            MarkerOptionsMapper.toMarkerOptions(marker)?.let {
                homeMarker = map?.addMarker(it)
                homeMarker?.tag = "home"
            } ?: Timber.w("Invalid options for home marker | tag: ${marker.tag}")
        } else {
            homeMarker?.position = marker.position!!.toHuaweiLatLng()
        }
    }

    /**
     * Clearing the reference lets the next hideMarker call create a new home marker.
     */
    override fun removeHomeMarker() {
        homeMarker?.remove()
        homeMarker = null
    }

    override fun moveCameraTo(
        coordinates: GeoPoint,
        zoom: Float?,
        animate: Boolean,
        callback: CameraCallback?
    ) {
        try {
            val builder = CameraPosition.builder().target(coordinates.toHuaweiLatLng())
            // Uses zoom 15 when the caller gives none.
            zoom?.let { builder.zoom(it) } ?: builder.zoom(15f)

            val position = builder.build()

            // When animated, the callback is told whether the animation was cancelled or finished.
            // Otherwise onFinish runs right after moveCamera, even when map is null.
            if (animate) {
                map?.animateCamera(
                    CameraUpdateFactory.newCameraPosition(position),
                    object : HuaweiMap.CancelableCallback {
                        override fun onCancel() {
                            callback?.onCancel()
                        }

                        override fun onFinish() {
                            callback?.onFinish()
                        }
                    }
                )
            } else {
                map?.moveCamera(CameraUpdateFactory.newCameraPosition(position))
                callback?.onFinish()
            }
        } catch (e: Throwable) {
            Timber.e("Error moving camera | $e")
        }
    }

    override fun getCameraTarget(): GeoPoint? {
        return map?.cameraPosition?.target?.let { it.fromHuaweiLatLng() }
    }

    /**
     * Truncates the zoom, so 14.8 becomes 14. Returns 15 when there is no map or camera position.
     */
    override fun getCurrentZoom(): Int {
        return map?.cameraPosition?.zoom?.toInt() ?: 15
    }

    override fun refreshMap() {
        onMapRefreshed()
    }

    override fun getSouthWestRegionLimit(): GeoPoint? {
        return map?.projection?.visibleRegion?.latLngBounds?.southwest?.let {
            it.fromHuaweiLatLng()
        }
    }

    /**
     * Radius is the corner-to-centre distance truncated to whole metres, so 1523.7 becomes 1523.
     * The centre is the camera target.
     */
    override fun getVisibleCircularRegion(): CircularRegion? {
        val radius = getDefaultZoom() ?: return null
        val target = getCameraTarget() ?: return null

        return CircularRegion(radius.toInt(), target)
    }

    /**
     * Passes the four corners of the visible region in the order far-left, far-right, near-left,
     * near-right.
     */
    override fun getVisibleRectangularRegion(): RectangularRegion? {
        val visibleRegion = map?.projection?.visibleRegion ?: return null

        return RectangularRegion(
            visibleRegion.farLeft.fromHuaweiLatLng(),
            visibleRegion.farRight.fromHuaweiLatLng(),
            visibleRegion.nearLeft.fromHuaweiLatLng(),
            visibleRegion.nearRight.fromHuaweiLatLng()
        )
    }

    /**
     * Converts a geographic point to pixel coordinates on the map view. Returns null if there is
     * no map or no projection result.
     */
    override fun toScreenPoint(
        latLng: GeoPoint
    ): ScreenPoint? {
        val prj = map?.projection ?: return null
        val point: android.graphics.Point? = prj.toScreenLocation(latLng.toHuaweiLatLng())

        return point?.let {
            ScreenPoint(it.x, point.y)
        }
    }

    /**
     * The reverse of toScreenPoint: turns pixel coordinates back into a geographic point.
     */
    override fun toLatLng(
        point: ScreenPoint
    ): GeoPoint? {
        val prj = map?.projection ?: return null
        val latLng: LatLng? = prj.fromScreenLocation(Point(point.x, point.y))

        return latLng?.let { it.fromHuaweiLatLng() }
    }

    /**
     * Only works once map is set; onMapReady calls it after the base onMapReady hook.
     */
    protected fun setUpMapListeners() {
        (map ?: return).apply {
            setOnCameraMoveStartedListener {
                onCameraMoveStarted()
            }
            setOnCameraMoveListener {
                onCameraMoved(cameraPosition.zoom)
            }
            setOnCameraIdleListener {
                onCameraIdle(
                    cameraPosition.target.fromHuaweiLatLng(),
                    cameraPosition.zoom
                )
            }
            // Every path returns true, so the click is always consumed. Markers missing from
            // markerMap, such as the home marker, are silently ignored.
            setOnMarkerClickListener {
                val mapMarker = markerMap[it.tag]
                mapMarker ?: return@setOnMarkerClickListener true

                // Markers with infoWindowData open their info window. Markers without it are
                // dimmed and reported through selectMarker.
                val data = mapMarker.infoWindowData
                when {
                    data != null -> {
                        it.showInfoWindow()

                        return@setOnMarkerClickListener true
                    }
                    else ->
                        return@setOnMarkerClickListener selectMarker(
                            marker = it,
                            mapMarker = mapMarker
                        )
                }
            }
        }
    }

    /**
     * The adapter gets its MapMarker by looking up markerMap with the string form of the value the
     * factory passes. If the map is not ready yet, nothing is installed.
     */
    override fun setMapOptions(
        infoWindowAdapter: InfoWindowAdapter
    ) {
        val adapter = with(MarkerInfoWindowFactory) {
            infoWindowAdapter.createAdapter {
                    markerMap[it.toString()]
            }
        }

        map?.setInfoWindowAdapter(adapter)
    }

    override fun applyMapType() {
        val huaweiMap = map ?: return

        // Huawei map type ids
        val huaweiMapType = when (mapType) {
            RenderMode.DEFAULT -> 1
            RenderMode.HYBRID -> 4
        }

        huaweiMap.mapType = huaweiMapType
    }

    /**
     * Removes the marker stored under markerTag; the removal runs asynchronously through
     * removeMarker. An unknown tag throws IllegalArgumentException.
     */
    override fun setMapStyle(
        markerTag: String
    ) {
        markerMap[markerTag]?.let {
            removeMarker(it)
        } ?: throw IllegalArgumentException("marker not found with tag {$markerTag}")
    }

    override fun enableLocation() {
        map?.uiSettings?.setAllGesturesEnabled(false)
    }

    override fun disableLocation() {
        map?.uiSettings?.setAllGesturesEnabled(true)
    }

    /**
     * Turns on the my-location layer only when the runtime check passes, and keeps the built-in
     * location button hidden.
     */
    override fun drawOverlays() {
        if (isMapRuntimeAvailable()) {
            map?.apply {
                isMyLocationEnabled = true
                uiSettings?.isMyLocationButtonEnabled = false
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        fragment?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        fragment?.onPause()
    }

    override fun onResume() {
        super.onResume()
        fragment?.onResume()
    }

    override fun onStop() {
        super.onStop()
        fragment?.onStop()
    }

    /**
     * The order matters: the map is stored and configured first, then the base class is notified,
     * then the listeners are attached.
     */
    override fun onMapReady(
        huaweiMap: HuaweiMap?
    ) {
        map = huaweiMap

        map?.uiSettings?.apply {
            isMapToolbarEnabled = false
            isMyLocationButtonEnabled = false
            isZoomControlsEnabled = false
            isCompassEnabled = false
            setAllGesturesEnabled(true)
        }

        // Reads the flag stored by newInstance; it defaults to false when there are no arguments.
        val isClusterable = arguments?.getBoolean("args.is_map_clusterable", false) ?: false

        map?.setMarkersClustering(isClusterable)

        onMapReady()
        setUpMapListeners()
    }

    companion object Factory {

        /**
         * The keys here must match the ones read back from arguments, such as
         * args.is_map_clusterable in onMapReady.
         */
        fun newInstance(
            mapType: RenderMode,
            isClusterable: Boolean
        ): HuaweiMapFragment {
            return HuaweiMapFragment().apply {
                arguments = bundleOf(
                    "args.map_type" to mapType,
                    "args.is_map_clusterable" to isClusterable
                )
            }
        }
    }
}
