/*
 * Provides the abstract base for map screens, and its companion chooses whether to build the
 * Huawei or the Google implementation using MapSupport. Subclasses draw the map and call the
 * protected on* hooks as map events arrive. Those hooks update the ready and camera-moving flags
 * first and then notify every registered MapEventListener in the order the listeners were added.
 * On view creation, the map type is read from the fragment arguments before initMap runs. Once the
 * map reports ready, the type is applied again.
 */
package app.maps2

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.ui.util.PermissionHelper
import cl.lorviria.panicbuttonandroid.app.presentation.map.SSMapCameraListener as CameraCallback
import cl.lorviria.pelralix.domain.entities.CircularRegion
import map.model.RenderMode as MapType
import cl.lorviria.pelralix.domain.entities.RectangularRegion
import huaweimap.HuaweiMapFragment
import map.GoogleMapFragment
import map.model.GeoPoint
import map.model.InfoWindowAdapter
import map.model.MapMarker
import map.model.ScreenPoint
import map2.MapEventListener

abstract class BaseMapFragment(layout: Int) : Fragment(layout) {
    /**
     * Dispatch follows insertion order, and addMapListener keeps duplicates out, so each listener
     * is notified at most once per event.
     */
    private val mapListeners: MutableList<MapEventListener> = mutableListOf()

    private var _mapType: MapType = MapType.DEFAULT
    private var _mapReady: Boolean = false
    private var _cameraMoving: Boolean = false

    /**
     * Keyed by marker tag, which lets removeMarker(tag) find the marker instance that the subclass
     * needs.
     */
    protected val markerMap: MutableMap<String, MapMarker> = mutableMapOf()
    abstract fun getDefaultZoom(): Float?

    val markerCount: Int
        get() = markerMap.size

    var mapType: MapType
        get() = _mapType
        set(value) {
            // Assigning the current value does nothing, so applyMapType runs only on a real
            // change.
            if (value == _mapType) return
            _mapType = value
            applyMapType()
        }

    fun addMapListener(observer: MapEventListener) {
        if (!mapListeners.contains(observer)) {
            mapListeners.add(observer)
        }
    }

    fun removeMapListener(observer: MapEventListener) {
        mapListeners.remove(observer)
    }

    fun clearMapListeners() {
        mapListeners.clear()
    }

    val isMapReady: Boolean
        get() = _mapReady

    val isCameraMoving: Boolean
        get() = _cameraMoving

    /**
     * Returns true only when the fragment has a context and location permission is granted. A
     * detached fragment gives null, and null == true is false.
     */
    protected fun isMapRuntimeAvailable(): Boolean {
        return context?.let {
            PermissionHelper.hasLocationPermission(requireContext())
        } == true
    }

    companion object {
        fun createMapFragment(
            context: Context,
            mapType: MapType,
            showCurrentLocationWhenReady: Boolean
        ): BaseMapFragment {
            // Uses the Huawei map only when MapSupport allows it. Every other device gets the
            // Google map.
            return if (MapSupport.isMapSupported(context)) {
                HuaweiMapFragment.newInstance(mapType, showCurrentLocationWhenReady)
            } else {
                GoogleMapFragment.newInstance(mapType, showCurrentLocationWhenReady)
            }
        }
    }

    protected fun onCameraIdle(position: GeoPoint, zoom: Float) {
        // The flag is cleared before listeners run, so any listener that reads isCameraMoving
        // already sees false.
        _cameraMoving = false
        mapListeners.forEach { it.onCameraIdle(position, zoom) }
    }

    protected fun onCameraMoveStarted() {
        _cameraMoving = true
        mapListeners.forEach { it.onCameraMoveStarted() }
    }

    protected fun onCameraMoved(zoom: Float) {
        mapListeners.forEach { it.onCameraMoved(zoom) }
    }

    protected fun onMapRefreshed() {
        mapListeners.forEach { it.onMapRefreshed() }
    }

    protected fun onMapReady() {
        // The ready flag is set and the type applied before listeners are told, so their callbacks
        // see isMapReady true and the chosen type in place.
        _mapReady = true
        applyMapType()
        mapListeners.forEach { it.onMapReady() }
    }

    protected fun onMarkerClicked(marker: MapMarker) {
        mapListeners.forEach { it.onMarkerClicked(marker) }
    }

    /**
     * Replaces every marker on the map with the given ones.
     */
    open fun setMarkers(markers: List<MapMarker>) {
        // Everything clearMap removes goes first, so an empty list leaves the map empty.
        clearMap()
        markers.forEach { addMarker(it) }
    }
    abstract fun addMarker(marker: MapMarker)
    abstract fun removeMarker(marker: MapMarker)
    /**
     * A tag with no entry in markerMap is ignored.
     */
    fun removeMarker(tag: String) { markerMap[tag]?.let { removeMarker(it) } }

    /**
     * Removes each marker in turn; a map may override it to remove them in one pass.
     */
    open fun removeMarkers(markers: List<MapMarker>) {
        markers.forEach { removeMarker(it) }
    }
    abstract fun hideMarker(marker: MapMarker)
    abstract fun clearMap()

    /**
     * Zoom defaults to 15 and may be passed as null.
     */
    abstract fun moveCameraTo(position: GeoPoint, zoom: Float? = 15f, animate: Boolean = false, callback: CameraCallback? = null)
    abstract fun zoomToFitMarkers(points: List<GeoPoint>? = null)

    abstract fun drawOverlays()
    abstract fun getCurrentZoom(): Int

    abstract suspend fun showMarkerInfo(marker: MapMarker)
    abstract suspend fun animateToMarker(marker: MapMarker)

    abstract fun refreshMap()
    abstract fun setMapStyle(style: String)

    abstract fun zoomIn()
    abstract fun getCameraTarget(): GeoPoint?

    abstract fun enableLocation()
    abstract fun disableLocation()
    abstract fun applyMapType()
    abstract fun removeHomeMarker()
    abstract fun initMap()

    abstract fun getSouthWestRegionLimit(): GeoPoint?
    abstract fun getVisibleRectangularRegion(): RectangularRegion?
    abstract fun getVisibleCircularRegion(): CircularRegion?

    abstract fun setMapOptions(options: InfoWindowAdapter)

    abstract fun toScreenPoint(latLng: GeoPoint): ScreenPoint?
    abstract fun toLatLng(screenPoint: ScreenPoint): GeoPoint?

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read first so that initMap starts with the requested map type.
        readArguments()
        initMap()
    }

    private fun readArguments() {
        arguments?.let { args ->

            if (args.containsKey("args.map_type")) {
                // Going through the setter calls applyMapType whenever the stored type differs
                // from the current one. A null or non-MapType value makes the cast throw.
                mapType = args.getSerializable("args.map_type") as MapType
            }

        }
    }
}
