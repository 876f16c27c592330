package map

import android.graphics.Point
import android.location.Location

import androidx.core.os.bundleOf

import app.map.ClusterRenderer
import app.map.MarkerClusterItem
import app.map.marker.InfoWindowFactory
import app.map.marker.MarkerOptionsMapper
import app.maps.convert.fromGoogleLatLng
import app.maps.convert.toGoogleLatLng
import app.maps2.BaseMapFragment
import app.mapcluster.ClusterListener
import cl.lorviria.pelralix.domain.entities.CircularRegion
import cl.lorviria.pelralix.domain.entities.RectangularRegion

import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

import cq.c_2
import cq.e_2

import map.callback.MapCallback

import map.model.GeoPoint
import map.model.InfoWindowAdapter
import map.model.MapMarker
import map.model.RenderMode
import map.model.ScreenPoint

import mapui.R

import timber.log.Timber

class GoogleMapFragment : BaseMapFragment(R.layout.fragment_google_map), e_2, ClusterListener {

    private var mapFragment: SupportMapFragment? = null
    private var googleMap: c_2? = null

    private lateinit var clusterManager: bv.c_2<MarkerClusterItem>
    private var clusterRenderer: ClusterRenderer? = null
    private var markerManager: dv.b_2? = null
    private var markerCollection: dv.b_2.a_2? = null

    private var homeMarker: eq.c_2? = null
    private val nonClusterableMarkers = mutableMapOf<String, eq.c_2>()

    /**
     * Missing arguments or a missing key both count as clusterable, so a fragment built without
     * newInstance clusters by default.
     */
    private val clusterableFlag: Boolean by lazy {
        arguments?.getBoolean("args.is_map_clusterable", true) ?: true
    }

    /**
     * Lazy, so the marker collection and the plain map get the same listener instance.
     */
    private val markerClickListener: c_2.h_2 by lazy {
        c_2.h_2 { mapMarker ->
            this.onNonClusterableMarkerClicked(mapMarker)
        }
    }

    private class CameraMoveCallback(private val callback: MapCallback?) : c_2.a_2 {
        /**
         * A null callback makes both methods no-ops that return Unit.
         */
        override fun onCancel() = callback?.onCancel() ?: Unit

        override fun onFinish() = callback?.onFinish() ?: Unit
    }

    // lifecycle methods

    override fun onStop() {
        super.onStop()
        mapFragment?.onStop()
    }

    override fun onPause() {
        super.onPause()
        mapFragment?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapFragment?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapFragment?.onDestroy()
    }

    // implementations

    override fun initMap() {
        // A missing child fragment leaves mapFragment null, and the map never becomes ready.
        mapFragment = childFragmentManager.findFragmentById(R.id.map_fragment) as? SupportMapFragment
        mapFragment?.getMapAsync(this)
    }

    override fun onMapReady(map: c_2) {
        this.googleMap = map

        this.googleMap?.let { configureMapUi(it) }

        this.onMapReady() // Notify base class
        // The cluster manager must exist before setUpMapListeners, because the idle listener reads
        // the lateinit clusterManager and would throw otherwise.
        if (isClusterable()) {
            this.googleMap?.let { setupClusterManager(it) }
        }
        this.setUpMapListeners()
    }

    override fun applyMapType() {
        // Does nothing until onMapReady has stored the map.
        googleMap?.j(
            when (mapType) {
                RenderMode.DEFAULT -> 1
                RenderMode.HYBRID -> 4
            }
        )
    }

    override fun moveCameraTo(coordinates: GeoPoint, zoom: Float?, animation: Boolean, callback: MapCallback?) {
        try {
            val newLatLng = toGoogleLatLng(coordinates)
            val cameraPositionBuilder = CameraPosition.builder()
                .target(newLatLng)
                .e(zoom ?: 15.0F)

            if (animation) {
                googleMap?.c(
                    cq.b_2.a(cameraPositionBuilder.build()),
                    CameraMoveCallback(callback)
                )
            } else {
                googleMap?.h(
                    cq.b_2.a(cameraPositionBuilder.build())
                )
                // Without animation the callback finishes at once, and it never gets onCancel.
                callback?.onFinish()
            }
        } catch (throwable: Throwable) {
            // Any failure is only logged, and the callback is not told.
            Timber.tag("GoogleMapFragment").e("Error moving camera | $throwable")
        }
    }

    override fun onClusterItemRendered(clusterItem: MarkerClusterItem) {
        Timber.tag("GoogleMapFragment").d("clusterable marker (item) clicked {${clusterItem.marker.tag}}")
        this.onMarkerClicked(clusterItem.marker)
    }

    override fun addMarker(marker: map.model.MapMarker) {
        // A null or blank tag is rejected, because markerMap, removal and lookups are all keyed by
        // tag.
        val tag = marker.tag?.takeUnless { it.isBlank() }
        tag?.let {
            val inserted = if (marker.clusterable) {
                insertMarker(marker, isClusterable())
            } else {
                addMarkerToMapOrCollection(marker, isClusterable())
            }

            // markerMap only tracks markers that were actually placed.
            if (inserted) {
                markerMap[it] = marker
            } else {
                Timber.tag("GoogleMapFragment").w("Marker was not added {$marker}")
            }
        } ?: Timber.tag("GoogleMapFragment").wtf("Could not add marker {invalid tag}")
    }

    override suspend fun animateToMarker(marker: map.model.MapMarker) {
        // Only adds the marker; the camera does not move here.
        addMarker(marker)
    }

    suspend fun replaceMarker(marker: map.model.MapMarker) {
        // Removal first, so the marker's markerMap entry is re-added with the new marker's data.
        removeMarker(marker)
        animateToMarker(marker)
    }

    override fun getCurrentZoom(): Int {
        val zoom = googleMap?.e()?.zoom ?: 15.0f
        // Truncates, so 14.9 becomes 14.
        return zoom.toInt()
    }

    override fun drawOverlays() {
        if (isMapRuntimeAvailable) {
            googleMap?.k(true)
        }
    }

    override fun getDefaultZoom(): Float? {
        val bottomLeftLocation = getBottomLeftLocation() ?: return null
        val centerLocation = getCenterLocation() ?: return null
        // Distance in meters from the visible center to the south-west corner;
        // getVisibleCircularRegion uses it as a radius.
        return centerLocation.distanceTo(bottomLeftLocation)
    }

    override fun getCameraTarget(): GeoPoint? =
        googleMap?.e()?.target?.let { fromGoogleLatLng(it) }

    override fun zoomToFitMarkers(coordinates: List<GeoPoint>?) {
        // An empty list does nothing, but null means "fit every tracked marker".
        if (coordinates != null && coordinates.isEmpty()) return

        val builder = LatLngBounds.builder()
        if (coordinates == null) {
            if (!markerMap.isNullOrEmpty()) {
                markerMap.values.forEach {
                    // A tracked marker without a position throws here, outside the try below.
                    builder.include(toGoogleLatLng(requireNotNull(it.position)))
                }
            } else return
        } else {
            coordinates.forEach { builder.include(toGoogleLatLng(it)) }
        }

        try {
            // Throws when no point was included; the catch only logs it.
            val bounds = builder.build()
            googleMap?.b(
                cq.b_2.b(
                    bounds,
                    130
                )
            )
        } catch (e: Throwable) {
            Timber.tag("GoogleMapFragment").e(e)
        }
    }

    override fun refreshMap() {
        if (googleMap != null && hasClusterManager()) {
            clusterManager.d()
            // Runs only when both the map and the cluster manager exist.
            onMapRefreshed()
        }
    }

    override fun disableLocation() {
        googleMap?.g()?.a(true)
    }

    override fun enableLocation() {
        googleMap?.g()?.a(false)
    }

    override fun clearMap() {
        if (hasClusterManager()) {
            clusterManager.d()
        }

        // Clears the plain marker collection; markers in nonClusterableMarkers and homeMarker keep
        // their references here.
        markerCollection?.b()
        markerMap.clear()

        googleMap?.d()
    }

    override fun removeMarker(marker: map.model.MapMarker) {
        marker.tag?.takeUnless { it.isBlank() }?.also { tag ->
            val success = if (isClusterable()) removeClusterableMarker(marker) else removeNonClusterableMarker(marker)

            if (success) {
                markerMap.remove(tag)
            } else {
                Timber.tag("GoogleMapFragment").w("marker not removed {$marker}")
            }
        } ?: Timber.tag("GoogleMapFragment").wtf("Could not remove marker {invalid tag}")
    }

    override fun removeMarkers(markers: List<map.model.MapMarker>) {
        markers.forEach { removeMarker(it) }
    }

    override suspend fun showMarkerInfo(marker: map.model.MapMarker) {
        // A null tag throws IllegalArgumentException.
        val tag = requireNotNull(marker.tag) { "SSMarker must have a tag" }

        if (markerMap.containsKey(tag)) {
            replaceMarker(marker)
        } else {
            animateToMarker(marker)
        }
    }

    override fun setMapOptions(infoWindowAdapter: InfoWindowAdapter) {
        val adapter = InfoWindowFactory.createInfoWindowAdapter(
            infoWindowAdapter
        ) { markerMap[it.toString()] }

        if (hasClusterManager()) {
            clusterManager.i().m(adapter)
        } else {
            googleMap?.i(adapter)
        }
    }

    override fun toLatLng(point: ScreenPoint): GeoPoint? {
        googleMap?.f()?.a(Point(point.x, point.y))?.let { latLng ->
            fromGoogleLatLng(latLng)?.let { return it }
        }

        return null
    }

    override fun toScreenPoint(latLng: GeoPoint): ScreenPoint? {
        googleMap?.f()?.c(toGoogleLatLng(latLng))?.let {
            return ScreenPoint(x = it.x, y = it.y)
        }

        return null
    }

    override fun removeHomeMarker() {
        homeMarker?.g()
        // Cleared so the next hideMarker creates a new home marker instead of reusing a removed
        // one.
        homeMarker = null
    }

    override fun hideMarker(marker: map.model.MapMarker) {
        // Reuses an existing home marker; otherwise creates one.
        homeMarker?.let { updateHomeMarker(it, marker) } ?: addHomeMarker(marker)
    }

    override fun getVisibleCircularRegion(): CircularRegion? {
        // Meters truncated to Int, e.g. 1234.7 becomes 1234; null until the map is ready.
        val radius = getDefaultZoom()?.toInt() ?: return null

        val cameraTarget = getCameraTarget() ?: return null
        return CircularRegion(radius, cameraTarget)
    }

    override fun getVisibleRectangularRegion(): RectangularRegion? {
        val visibleRegion = googleMap?.f()?.b() ?: return null

        val farLeft = fromGoogleLatLng(visibleRegion.farLeft)
        val farRight = fromGoogleLatLng(visibleRegion.farRight)
        val nearLeft = fromGoogleLatLng(visibleRegion.nearLeft)
        val nearRight = fromGoogleLatLng(visibleRegion.nearRight)

        return RectangularRegion(farLeft, farRight, nearLeft, nearRight)
    }

    override fun getSouthWestRegionLimit(): GeoPoint? {
        return googleMap?.f()?.b()?.latLngBounds?.southwest?.let { fromGoogleLatLng(it) }
    }

    override fun zoomIn() {
        if (!hasClusterManager()) return

        clusterManager.e()
    }

    override fun setMapStyle(markerTag: String) {
        val marker = markerMap[markerTag]
        // Throws IllegalArgumentException when the tag is not tracked, before anything is removed.
        requireNotNull(marker) { "marker not found with tag {$markerTag}" }

        removeMarker(marker)
    }

    override fun onClusterClicked(clusterPosition: LatLng) {
        val currentZoom = googleMap?.e()?.zoom
        // One level closer with animation, e.g. 12.5 becomes 13.5; skipped when the map is not
        // ready.
        currentZoom?.let { moveCameraTo(fromGoogleLatLng(clusterPosition), it + 1, true) }
    }

    // Helper methods

    protected fun setUpMapListeners() {
        // Setup some basic general callbacks
        googleMap ?: return
        // The !! calls below rely on the early return above, since listeners are set only once a
        // map exists.
        googleMap!!.n {
            onCameraMoveStarted()
        }

        googleMap!!.m {
            onCameraMoved(
                zoom = googleMap!!.e().zoom
            )
        }

        googleMap!!.l {
            // The cluster manager sees the idle event before the base class is notified.
            if (isClusterable()) clusterManager.onCameraIdle()

            onCameraIdle(
                cameraTarget = fromGoogleLatLng(googleMap!!.e().target),
                zoom = googleMap!!.e().zoom
            )

            if (isClusterable()) {
                clusterRenderer?.onZoomChanged(googleMap!!.e().zoom)
                zoomIn()
            }
        }

        // In clustering mode, clicks on the plain collection use markerClickListener, attached in
        // setupClusterManager.
        if (!isClusterable()) attachNonClusterableClickListener(googleMap!!)
    }

    private fun setupClusterManager(googleMap: c_2) {
        markerManager = dv.b_2(googleMap)
        markerCollection = markerManager!!.l().apply {
            // Attach the same listener to the regular marker collection
            p(markerClickListener)
        }

        // Set up the cluster manager and its renderer
        clusterManager = bv.c_2(context, googleMap, markerManager)
        clusterRenderer = ClusterRenderer(context, googleMap, clusterManager, this)
        clusterManager.n(clusterRenderer)
    }

    private fun configureMapUi(map: c_2) {
        val uiSettings = map.g()

        // Disable the map's default UI settings
        uiSettings.b(false)
        uiSettings.c(false)
        uiSettings.d(false)

        disableLocation()
    }

    private fun hasClusterManager() = ::clusterManager.isInitialized

    private fun isClusterable() = clusterableFlag

    private fun insertMarker(marker: map.model.MapMarker, clusterEnabled: Boolean): Boolean {
        // A clusterable marker is refused on a map built without clustering.
        if (marker.clusterable && !clusterEnabled) {
            Timber.tag("GoogleMapFragment")
                .wtf("isClusterable is set to true but map does not support clustering")
            return false
        }

        return if (clusterEnabled) {
            addToClusterManager(marker)
        } else {
            googleMap?.let { addNonClusterableMarker(marker, it) } ?: false
        }
    }

    private fun addToClusterManager(marker: map.model.MapMarker): Boolean {
        return clusterManager.b(
            MarkerClusterItem(
                marker = marker
            )
        )
    }

    private fun addNonClusterableMarker(marker: map.model.MapMarker, map: c_2): Boolean {
        val tag = marker.tag ?: return false

        return map.run {
            a(MarkerOptionsMapper.toMarkerOptions(marker))?.apply { n(tag) }?.let {
                // A second marker with the same tag replaces the earlier reference without
                // removing the earlier map marker.
                nonClusterableMarkers[tag] = it
                true
            } ?: return false
        }
    }

    private fun addMarkerToMapOrCollection(marker: map.model.MapMarker, clusterEnabled: Boolean): Boolean {
        return if (clusterEnabled) {
            markerCollection?.let {
                addMarkerToCollection(marker, it)
            } ?: false
        } else {
            googleMap?.let {
                addNonClusterableMarker(marker, it)
            } ?: false
        }
    }

    private fun addMarkerToCollection(marker: map.model.MapMarker, markerCollection: dv.b_2.a_2): Boolean {
        // Collection markers are not stored in nonClusterableMarkers; removal finds them by
        // scanning the collection for their tag.
        return markerCollection.j(MarkerOptionsMapper.toMarkerOptions(marker))?.apply {
            n(marker.tag)
        }?.let {
            true
        } ?: return false
    }

    private fun removeClusterableMarker(marker: map.model.MapMarker): Boolean {
        if (marker.clusterable) {
            // A new MarkerClusterItem is passed, so finding the item depends on how
            // MarkerClusterItem compares.
            val removed = clusterManager.k(MarkerClusterItem(marker))

            if (!removed) {
                Timber.tag("GoogleMapFragment")
                    .d("clustered marker not removed from clusterable map (not found)")
            }

            return removed
        }

        // A missing collection or no tag match falls through to the log and returns false.
        return markerCollection?.let {
            it.k()?.firstOrNull { c -> isSameMarker(c, marker) }?.let { c ->
                markerCollection?.l(c)
            }
        } ?: let {
            Timber.tag("GoogleMapFragment")
                .d(
                    "non-clusterable marker not removed from clusterable map (not found) {%s}",
                    markerCollection?.k()?.size ?: 0
                )

            false
        }
    }

    /**
     * A marker with a null tag never matches.
     */
    private fun isSameMarker(c: eq.c_2, marker: map.model.MapMarker) = c.d()?.let { it == marker.tag } ?: false

    private fun removeNonClusterableMarker(marker: map.model.MapMarker): Boolean {
        if (marker.clusterable) {
            Timber.tag("GoogleMapFragment").wtf("isClusterable is set to true but map does not support clustering")
            return false
        }

        return marker.tag?.let {
            nonClusterableMarkers[it]?.let { m ->
                m.g()
                // True only if the entry was still present after removal from the map.
                nonClusterableMarkers.remove(it) != null
            } ?: let {
                Timber.tag("GoogleMapFragment").d("marker not removed from non clusterable map (not found)")
                false
            }
        } ?: let {
            Timber.tag("GoogleMapFragment").d("marker not removed from non clusterable map (invalid tag)")
            false
        }
    }

    private fun attachNonClusterableClickListener(map: c_2) {
        map.q(markerClickListener)
    }

    private fun onNonClusterableMarkerClicked(mapMarker: eq.c_2): Boolean {
        var markerTag = mapMarker.d()

        Timber.tag("GoogleMapFragment").d("non-clusterable marker clicked {$markerTag}")
        var eventConsumed = false

        // Clicks on markers this fragment doesn't track are consumed as well
        val selectedMapMarker = markerMap[markerTag] ?: return true

        // Only markers without info window data are handled here
        selectedMapMarker.takeUnless { it.infoWindowData != null }?.let {
            // Update the marker's alpha if necessary
            it.mapItemData
                ?.alphaOnSelected
                ?.takeIf { alpha -> alpha != mapMarker.a() }
                ?.let { alpha ->
                    mapMarker.h(alpha).also {
                        Timber.tag("GoogleMapFragment").d("mapMarker alpha updated {$alpha}")
                    }
                }

            onMarkerClicked(it)
            eventConsumed = true
        }

        return eventConsumed
    }

    private fun updateHomeMarker(homeMarker: eq.c_2, mapMarker: map.model.MapMarker) {
        mapMarker.position?.let {
            homeMarker.l(
                toGoogleLatLng(it)
            )
        }
    }

    private fun addHomeMarker(mapMarker: map.model.MapMarker) {
        homeMarker = googleMap?.a(MarkerOptionsMapper.toMarkerOptions(mapMarker))
        // The "home" tag is not a markerMap key, so the home marker is outside the tracked marker
        // set.
        homeMarker?.n("home")
    }

    // Helper methods

    private fun getBottomLeftLocation(): Location? {
        val map = googleMap ?: return null

        val mapProjection = map.f()
        val visibleRegion = mapProjection.b()
        val bounds = visibleRegion.latLngBounds

        // The provider names are labels only; only the coordinates are used.
        return Location("bottom-left").apply {
            latitude = bounds.southwest.latitude
            longitude = bounds.southwest.longitude
        }
    }

    private fun getCenterLocation(): Location? {
        val map = googleMap ?: return null

        val mapProjection = map.f()
        val visibleRegion = mapProjection.b()
        val bounds = visibleRegion.latLngBounds

        val latLng = bounds.center

        return Location("center").apply {
            latitude = latLng.latitude
            longitude = latLng.longitude
        }
    }

    companion object {
        fun newInstance(mapType: RenderMode, clusterable: Boolean) = GoogleMapFragment().apply {
            arguments = bundleOf(
                "args.map_type" to mapType,
                "args.is_map_clusterable" to clusterable
            )
        }
    }
}
