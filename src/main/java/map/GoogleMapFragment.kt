/*
 * A Google Maps implementation of the shared map fragment. It finds a child SupportMapFragment and
 * waits for its GoogleMap, then configures the map UI, notifies the base class, builds the cluster
 * manager when the clusterable argument allows it, and registers camera and click listeners, in
 * that order. Added markers are recorded in the base class's markerMap by their tag. In clustering
 * mode the markers themselves go to the ClusterManager or to a MarkerManager collection; otherwise
 * they go straight onto the map, and nonClusterableMarkers keeps their Marker handles. Calls that
 * reach the map through the nullable googleMap do nothing until onMapReady has stored it.
 */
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

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.collections.MarkerManager

import cl.lorviria.panicbuttonandroid.app.presentation.map.SSMapCameraListener as MapCallback

import map.model.GeoPoint
import map.model.InfoWindowAdapter
import map.model.MapMarker
import map.model.RenderMode
import map.model.ScreenPoint

import mapui.R

import timber.log.Timber

/**
 * Also serves as the map-ready callback and the cluster listener, so it receives both the
 * GoogleMap and cluster events.
 */
class GoogleMapFragment : BaseMapFragment(R.layout.fragment_google_map), OnMapReadyCallback, ClusterListener {

    private var mapFragment: SupportMapFragment? = null
    private var googleMap: GoogleMap? = null

    /**
     * Initialised only by setupClusterManager, which runs only in clustering mode; code outside
     * the clustering-only paths checks hasClusterManager before touching it.
     */
    private lateinit var clusterManager: ClusterManager<MarkerClusterItem>
    private var clusterRenderer: ClusterRenderer? = null
    private var markerManager: MarkerManager? = null
    private var markerCollection: MarkerManager.Collection? = null

    private var homeMarker: Marker? = null
    /**
     * Keyed by marker tag and filled only when clustering is off, so removal can find the Marker
     * object that the map returned.
     */
    private val nonClusterableMarkers = mutableMapOf<String, Marker>()

    /**
     * Read once from the arguments set by newInstance; if there are no arguments or the key is
     * absent, it falls back to true.
     */
    private val clusterableFlag: Boolean by lazy {
        arguments?.getBoolean("args.is_map_clusterable", true) ?: true
    }

    /**
     * Lazy, so the map and the marker collection share one listener instance that routes taps to
     * onNonClusterableMarkerClicked.
     */
    private val markerClickListener: GoogleMap.OnMarkerClickListener by lazy {
        GoogleMap.OnMarkerClickListener { mapMarker ->
            this.onNonClusterableMarkerClicked(mapMarker)
        }
    }

    /**
     * Adapts the optional MapCallback to the Maps cancelable callback; with a null callback both
     * methods simply return Unit.
     */
    private class CameraMoveCallback(private val callback: MapCallback?) : GoogleMap.CancelableCallback {
        override fun onCancel() = callback?.onCancel() ?: Unit

        override fun onFinish() = callback?.onFinish() ?: Unit
    }

    // lifecycle methods

    override fun onStop() {
        // Each lifecycle hook forwards to the child map fragment after the superclass call; it is
        // a no-op before initMap has found that fragment.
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
        // The safe cast leaves mapFragment null if the layout has no SupportMapFragment with this
        // id; getMapAsync is then never called and onMapReady never fires.
        mapFragment = childFragmentManager.findFragmentById(R.id.map_fragment) as? SupportMapFragment
        mapFragment?.getMapAsync(this)
    }

    override fun onMapReady(map: GoogleMap) {
        this.googleMap = map

        // UI defaults are applied before the base class hears that the map is ready.
        this.googleMap?.let { configureMapUi(it) }

        this.onMapReady() // Notify base class
        if (isClusterable()) {
            // The cluster manager must exist before setUpMapListeners, because the idle listener
            // calls clusterManager whenever clustering is on.
            this.googleMap?.let { setupClusterManager(it) }
        }
        this.setUpMapListeners()
    }

    override fun applyMapType() {
        googleMap?.setMapType(
            when (mapType) {
                RenderMode.DEFAULT -> 1
                RenderMode.HYBRID -> 4
            }
        )
    }

    /**
     * A null zoom becomes 15. With animation, the callback fires when the animation finishes or is
     * cancelled. Without animation, onFinish is called at once, even if googleMap is null. Any
     * throwable is logged and swallowed, and the callback is then not called.
     */
    override fun moveCameraTo(coordinates: GeoPoint, zoom: Float?, animation: Boolean, callback: MapCallback?) {
        try {
            val newLatLng = coordinates.toGoogleLatLng()
            val cameraPositionBuilder = CameraPosition.builder()
                .target(newLatLng)
                .zoom(zoom ?: 15.0F)

            if (animation) {
                googleMap?.animateCamera(
                    CameraUpdateFactory.newCameraPosition(cameraPositionBuilder.build()),
                    CameraMoveCallback(callback)
                )
            } else {
                googleMap?.moveCamera(
                    CameraUpdateFactory.newCameraPosition(cameraPositionBuilder.build())
                )
                callback?.onFinish()
            }
        } catch (throwable: Throwable) {
            Timber.tag("GoogleMapFragment").e("Error moving camera | $throwable")
        }
    }

    override fun onClusterItemRendered(clusterItem: MarkerClusterItem) {
        // Passes the MapMarker wrapped by the cluster item on to the base class's marker-click
        // handling.
        Timber.tag("GoogleMapFragment").d("clusterable marker (item) clicked {${clusterItem.marker.tag}}")
        this.onMarkerClicked(clusterItem.marker)
    }

    /**
     * A null or blank tag is rejected. Markers flagged clusterable go through insertMarker, which
     * refuses them when the map is not in clustering mode. Other markers go to the shared
     * collection in clustering mode, or directly onto the map otherwise. markerMap changes only on
     * success, and a repeated tag overwrites the earlier entry.
     */
    override fun addMarker(marker: map.model.MapMarker) {
        val tag = marker.tag?.takeUnless { it.isBlank() }
        tag?.let {
            val inserted = if (marker.clusterable) {
                insertMarker(marker, isClusterable())
            } else {
                addMarkerToMapOrCollection(marker, isClusterable())
            }

            if (inserted) {
                markerMap[it] = marker
            } else {
                Timber.tag("GoogleMapFragment").w("Marker was not added {$marker}")
            }
        } ?: Timber.tag("GoogleMapFragment").wtf("Could not add marker {invalid tag}")
    }

    override suspend fun animateToMarker(marker: map.model.MapMarker) {
        // Only adds the marker; the camera is not moved here.
        addMarker(marker)
    }

    suspend fun replaceMarker(marker: map.model.MapMarker) {
        // Removing and then re-adding lets a marker with the same tag be redrawn with new data.
        removeMarker(marker)
        animateToMarker(marker)
    }

    override fun getCurrentZoom(): Int {
        // Falls back to 15 without a map and truncates the float, so 15.7 becomes 15.
        val zoom = googleMap?.cameraPosition?.zoom ?: 15.0f
        return zoom.toInt()
    }

    override fun drawOverlays() {
        if (isMapRuntimeAvailable()) {
            googleMap?.setMyLocationEnabled(true)
        }
    }

    /**
     * Returns a distance in metres, not a zoom level: the Location.distanceTo distance from the
     * centre of the visible bounds to their southwest corner. getVisibleCircularRegion uses it as
     * the radius.
     */
    override fun getDefaultZoom(): Float? {
        val bottomLeftLocation = getBottomLeftLocation() ?: return null
        val centerLocation = getCenterLocation() ?: return null
        return centerLocation.distanceTo(bottomLeftLocation)
    }

    override fun getCameraTarget(): GeoPoint? =
        googleMap?.cameraPosition?.target?.let { it.fromGoogleLatLng() }

    override fun zoomToFitMarkers(coordinates: List<GeoPoint>?) {
        // A null list means fit every tracked marker, while an empty list does nothing.
        if (coordinates != null && coordinates.isEmpty()) return

        val builder = LatLngBounds.builder()
        if (coordinates == null) {
            if (!markerMap.isNullOrEmpty()) {
                markerMap.values.forEach {
                    // requireNotNull throws IllegalArgumentException for a tracked marker without
                    // a position; this happens outside the try below, so it is not caught.
                    builder.include(requireNotNull(it.position).toGoogleLatLng())
                }
            } else return
        } else {
            coordinates.forEach { builder.include(it.toGoogleLatLng()) }
        }

        // newLatLngBounds with 130 px padding can throw if the map view is not laid out yet; that
        // error is logged rather than propagated.
        try {
            val bounds = builder.build()
            googleMap?.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    bounds,
                    130
                )
            )
        } catch (e: Throwable) {
            Timber.tag("GoogleMapFragment").e(e)
        }
    }

    override fun refreshMap() {
        // Only clustering maps refresh: the cluster items are cleared and the base class is
        // notified, and nothing is re-added here.
        if (googleMap != null && hasClusterManager()) {
            clusterManager.clearItems()
            onMapRefreshed()
        }
    }

    override fun disableLocation() {
        // Turns every gesture on; configureMapUi calls this, so the map starts out interactive.
        googleMap?.uiSettings?.setAllGesturesEnabled(true)
    }

    override fun enableLocation() {
        // Turns every gesture off.
        googleMap?.uiSettings?.setAllGesturesEnabled(false)
    }

    override fun clearMap() {
        // The cluster manager may not exist, so it is checked first; after that the collection,
        // the tag map and finally every remaining map object are cleared.
        if (hasClusterManager()) {
            clusterManager.clearItems()
        }

        markerCollection?.clear()
        markerMap.clear()

        googleMap?.clear()
    }

    /**
     * Which removal path runs depends on the map's clustering mode, and markerMap loses the tag
     * only when that removal reports success.
     */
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
        // A null tag throws IllegalArgumentException. A known tag is replaced so that it updates,
        // and an unknown one is added.
        val tag = requireNotNull(marker.tag) { "SSMarker must have a tag" }

        if (markerMap.containsKey(tag)) {
            replaceMarker(marker)
        } else {
            animateToMarker(marker)
        }
    }

    override fun setMapOptions(infoWindowAdapter: InfoWindowAdapter) {
        // The adapter resolves a Maps marker back to its MapMarker by the string form of the
        // marker's tag.
        val adapter = with(InfoWindowFactory) {
            infoWindowAdapter.createInfoWindowAdapter { markerMap[it.toString()] }
        }

        // In clustering mode the adapter goes on the cluster manager's marker collection;
        // otherwise it goes on the map.
        if (hasClusterManager()) {
            clusterManager.getMarkerCollection().setInfoWindowAdapter(adapter)
        } else {
            googleMap?.setInfoWindowAdapter(adapter)
        }
    }

    /**
     * Returns null when there is no map or when the LatLng cannot be converted.
     */
    override fun toLatLng(point: ScreenPoint): GeoPoint? {
        googleMap?.projection?.fromScreenLocation(Point(point.x, point.y))?.let { latLng ->
            latLng.fromGoogleLatLng()?.let { return it }
        }

        return null
    }

    override fun toScreenPoint(latLng: GeoPoint): ScreenPoint? {
        // Null without a map; otherwise the projected pixel position is copied into a ScreenPoint.
        googleMap?.projection?.toScreenLocation(latLng.toGoogleLatLng())?.let {
            return ScreenPoint(x = it.x, y = it.y)
        }

        return null
    }

    override fun removeHomeMarker() {
        // The home marker is kept outside markerMap and nonClusterableMarkers, so it is only
        // handled through these home-marker methods.
        homeMarker?.remove()
        homeMarker = null
    }

    override fun hideMarker(marker: map.model.MapMarker) {
        // Moves the existing home marker to this marker's position, or creates the home marker if
        // there is none yet.
        homeMarker?.let { updateHomeMarker(it, marker) } ?: addHomeMarker(marker)
    }

    override fun getVisibleCircularRegion(): CircularRegion? {
        // The radius is the metre distance from getDefaultZoom, truncated to Int, and the circle
        // is centred on the camera target.
        val radius = getDefaultZoom()?.toInt() ?: return null

        val cameraTarget = getCameraTarget() ?: return null
        return CircularRegion(radius, cameraTarget)
    }

    override fun getVisibleRectangularRegion(): RectangularRegion? {
        // Returns the four corners of the visible area; with tilt or bearing these form a general
        // quadrilateral.
        val visibleRegion = googleMap?.projection?.visibleRegion ?: return null

        val farLeft = visibleRegion.farLeft.fromGoogleLatLng()
        val farRight = visibleRegion.farRight.fromGoogleLatLng()
        val nearLeft = visibleRegion.nearLeft.fromGoogleLatLng()
        val nearRight = visibleRegion.nearRight.fromGoogleLatLng()

        return RectangularRegion(farLeft, farRight, nearLeft, nearRight)
    }

    override fun getSouthWestRegionLimit(): GeoPoint? {
        return googleMap?.projection?.visibleRegion?.latLngBounds?.southwest?.let { it.fromGoogleLatLng() }
    }

    override fun zoomIn() {
        // Re-runs clustering only; the camera is not changed.
        if (!hasClusterManager()) return

        clusterManager.cluster()
    }

    override fun setMapStyle(markerTag: String) {
        // Throws if the tag is not tracked; otherwise it removes the marker the same way
        // removeMarker does.
        val marker = markerMap[markerTag]
        requireNotNull(marker) { "marker not found with tag {$markerTag}" }

        removeMarker(marker)
    }

    override fun onClusterClicked(clusterPosition: LatLng) {
        val currentZoom = googleMap?.cameraPosition?.zoom
        // Animates one zoom level closer, centred on the tapped cluster, with no callback.
        currentZoom?.let { moveCameraTo(clusterPosition.fromGoogleLatLng(), it + 1, true) }
    }

    // Helper methods

    protected fun setUpMapListeners() {
        // Setup some basic general callbacks
        googleMap ?: return
        // The !! uses are backed by the null return at the start of the method, since googleMap is
        // not cleared anywhere in this class.
        googleMap!!.setOnCameraMoveStartedListener {
            onCameraMoveStarted()
        }

        googleMap!!.setOnCameraMoveListener {
            onCameraMoved(
                zoom = googleMap!!.cameraPosition.zoom
            )
        }

        googleMap!!.setOnCameraIdleListener {
            // Lets the cluster manager recluster for the new viewport before the base class sees
            // the idle position.
            if (isClusterable()) clusterManager.onCameraIdle()

            onCameraIdle(
                position = googleMap!!.cameraPosition.target.fromGoogleLatLng(),
                zoom = googleMap!!.cameraPosition.zoom
            )

            if (isClusterable()) {
                // The renderer gets the final zoom, and cluster() then runs again.
                clusterRenderer?.onZoomChanged(googleMap!!.cameraPosition.zoom)
                zoomIn()
            }
        }

        // In clustering mode, taps on plain markers are handled through markerCollection's
        // listener instead.
        if (!isClusterable()) attachNonClusterableClickListener(googleMap!!)
    }

    private fun setupClusterManager(googleMap: GoogleMap) {
        // The ClusterManager is built on this same MarkerManager, so cluster markers and the plain
        // collection share one click dispatcher.
        markerManager = MarkerManager(googleMap)
        markerCollection = markerManager!!.newCollection().apply {
            // Attach the same listener to the regular marker collection
            setOnMarkerClickListener(markerClickListener)
        }

        // Set up the cluster manager and its renderer
        clusterManager = ClusterManager(context, googleMap, markerManager)
        clusterRenderer = ClusterRenderer(context, googleMap, clusterManager, this)
        clusterManager.setRenderer(clusterRenderer)
    }

    private fun configureMapUi(map: GoogleMap) {
        val uiSettings = map.uiSettings

        // Disable the map's default UI settings
        uiSettings.setCompassEnabled(false)
        uiSettings.setMapToolbarEnabled(false)
        uiSettings.setMyLocationButtonEnabled(false)

        disableLocation()
    }

    /**
     * Prevents UninitializedPropertyAccessException on the lateinit cluster manager.
     */
    private fun hasClusterManager() = ::clusterManager.isInitialized

    private fun isClusterable() = clusterableFlag

    private fun insertMarker(marker: map.model.MapMarker, clusterEnabled: Boolean): Boolean {
        // A clusterable marker needs clustering mode; here it is logged and refused.
        if (marker.clusterable && !clusterEnabled) {
            Timber.tag("GoogleMapFragment")
                .wtf("isClusterable is set to true but map does not support clustering")
            return false
        }

        return if (clusterEnabled) {
            addToClusterManager(marker)
        } else {
            // No map means failure, so the caller logs the marker as not added.
            googleMap?.let { addNonClusterableMarker(marker, it) } ?: false
        }
    }

    private fun addToClusterManager(marker: map.model.MapMarker): Boolean {
        // Success is whatever ClusterManager.addItem reports.
        return clusterManager.addItem(
            MarkerClusterItem(
                marker = marker
            )
        )
    }

    private fun addNonClusterableMarker(marker: map.model.MapMarker, map: GoogleMap): Boolean {
        val tag = marker.tag ?: return false

        return map.run {
            // The tag is stored on the Maps marker so the click handler can look it up in
            // markerMap.
            addMarker(MarkerOptionsMapper.toMarkerOptions(marker))?.apply { setTag(tag) }?.let {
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

    private fun addMarkerToCollection(marker: map.model.MapMarker, markerCollection: MarkerManager.Collection): Boolean {
        // addMarker can return null; that null becomes false instead of a thrown error.
        return markerCollection.addMarker(MarkerOptionsMapper.toMarkerOptions(marker))?.apply {
            setTag(marker.tag)
        }?.let {
            true
        } ?: return false
    }

    private fun removeClusterableMarker(marker: map.model.MapMarker): Boolean {
        if (marker.clusterable) {
            // Removal succeeds only if the cluster manager finds an item equal to this freshly
            // created wrapper.
            val removed = clusterManager.removeItem(MarkerClusterItem(marker))

            if (!removed) {
                Timber.tag("GoogleMapFragment")
                    .d("clustered marker not removed from clusterable map (not found)")
            }

            return removed
        }

        // Plain markers in clustering mode are matched by tag in the collection, and the
        // collection's remove result is returned.
        return markerCollection?.let {
            it.markers?.firstOrNull { c -> isSameMarker(c, marker) }?.let { c ->
                markerCollection?.remove(c)
            }
        } ?: let {
            Timber.tag("GoogleMapFragment")
                .d(
                    "non-clusterable marker not removed from clusterable map (not found) {%s}",
                    markerCollection?.markers?.size ?: 0
                )

            false
        }
    }

    /**
     * A Maps marker without a tag never matches.
     */
    private fun isSameMarker(c: Marker, marker: map.model.MapMarker) = c.tag?.let { it == marker.tag } ?: false

    private fun removeNonClusterableMarker(marker: map.model.MapMarker): Boolean {
        // Clusterable markers cannot exist in non-clustering mode, so this request fails.
        if (marker.clusterable) {
            Timber.tag("GoogleMapFragment").wtf("isClusterable is set to true but map does not support clustering")
            return false
        }

        return marker.tag?.let {
            nonClusterableMarkers[it]?.let { m ->
                m.remove()
                // Removes the marker from the map first, then drops the handle; true means an
                // entry was actually present.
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

    private fun attachNonClusterableClickListener(map: GoogleMap) {
        map.setOnMarkerClickListener(markerClickListener)
    }

    private fun onNonClusterableMarkerClicked(mapMarker: Marker): Boolean {
        var markerTag = mapMarker.tag

        Timber.tag("GoogleMapFragment").d("non-clusterable marker clicked {$markerTag}")
        var eventConsumed = false

        // Clicks on markers this fragment doesn't track are consumed as well
        val selectedMapMarker = markerMap[markerTag] ?: return true

        // Only markers without info window data are handled here
        selectedMapMarker.takeUnless { it.infoWindowData != null }?.let {
            // Update the marker's alpha if necessary
            it.mapItemData
                ?.alphaOnSelected
                ?.takeIf { alpha -> alpha != mapMarker.alpha }
                ?.let { alpha ->
                    mapMarker.setAlpha(alpha).also {
                        Timber.tag("GoogleMapFragment").d("mapMarker alpha updated {$alpha}")
                    }
                }

            onMarkerClicked(it)
            eventConsumed = true
        }

        return eventConsumed
    }

    /**
     * A marker without a position leaves the home marker where it is.
     */
    private fun updateHomeMarker(homeMarker: Marker, mapMarker: map.model.MapMarker) {
        mapMarker.position?.let {
            homeMarker.setPosition(
                it.toGoogleLatLng()
            )
        }
    }

    private fun addHomeMarker(mapMarker: map.model.MapMarker) {
        homeMarker = googleMap?.addMarker(MarkerOptionsMapper.toMarkerOptions(mapMarker))
        // The home marker is tagged home.
        homeMarker?.setTag("home")
    }

    // Helper methods

    private fun getBottomLeftLocation(): Location? {
        // Each of these helpers reads the visible latLngBounds, giving a Location for the
        // southwest corner or for the centre.
        val map = googleMap ?: return null

        val mapProjection = map.projection
        val visibleRegion = mapProjection.visibleRegion
        val bounds = visibleRegion.latLngBounds

        return Location("bottom-left").apply {
            latitude = bounds.southwest.latitude
            longitude = bounds.southwest.longitude
        }
    }

    private fun getCenterLocation(): Location? {
        val map = googleMap ?: return null

        val mapProjection = map.projection
        val visibleRegion = mapProjection.visibleRegion
        val bounds = visibleRegion.latLngBounds

        val latLng = bounds.center

        return Location("center").apply {
            latitude = latLng.latitude
            longitude = latLng.longitude
        }
    }

    companion object {
        /**
         * Writes the bundle keys, including the clusterable flag that clusterableFlag reads back.
         */
        fun newInstance(mapType: RenderMode, clusterable: Boolean) = GoogleMapFragment().apply {
            arguments = bundleOf(
                "args.map_type" to mapType,
                "args.is_map_clusterable" to clusterable
            )
        }
    }
}
