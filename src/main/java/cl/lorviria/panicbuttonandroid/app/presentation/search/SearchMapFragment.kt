/*
 * Shows search results as pins on a child map fragment and passes map events to a
 * SearchMapListener. onViewCreated reads the required initial position from the arguments, then
 * creates the map fragment, places it in mapContainer and registers this fragment as its listener;
 * onMapReady later moves the camera to that position. addMarkersFor adds business results as
 * markers directly and report results once their pin icon is delivered, then refreshes the map if
 * it is ready. Marker taps are sorted by their item data type and handed to the listener set in
 * newInstance or found in onAttach.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.search

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.models.remote.assets.AssetRepository
import cl.lorviria.panicbuttonandroid.app.models.remote.assets.PinDescriptorInfo
import cl.lorviria.panicbuttonandroid.app.models.remote.assets.PinDescriptorListener
import cl.lorviria.panicbuttonandroid.app.models.remote.categories.ReportCategoryRepository
import cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.mappers.SearchResultUiModelMapper
import cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.models.SearchResultUiModel
import cl.lorviria.panicbuttonandroid.app.presentation.map.MapFragmentFactory
import cl.lorviria.pelralix.domain.entities.CircularRegion
import map2.MapEventListener
import map.model.GeoPoint
import map.model.MapMarker
import map.model.ReportMapItemData
import map.model.StaticMarkerMapItemData
import app.maps2.BaseMapFragment
import settings.map.MapSettings
import timber.log.Timber

class SearchMapFragment: Fragment(R.layout.fragment_search_map), MapEventListener {

    companion object {
        private const val EXTRA_INITIAL_POSITION = "initial_position"

        fun newInstance(
            initialPosition: GeoPoint,
            listener : SearchMapListener
        ) : SearchMapFragment {
            val fragment = SearchMapFragment()
            fragment.arguments =
                bundleOf(EXTRA_INITIAL_POSITION to initialPosition)
            // The listener is kept out of the bundle, so a fragment recreated by the system looks
            // it up from its parent fragment or activity in onAttach.
            fragment.searchMapListener = listener
            return fragment
        }
    }

    private var initialPosition: GeoPoint? = null
    private lateinit var mapFragment: BaseMapFragment
    private var searchMapListener : SearchMapListener? = null
    /**
     * Built lazily because requireContext() only succeeds once the fragment is attached, so this
     * must not be read earlier.
     */
    private val mapsPreferences: MapSettings by lazy {
        MapSettings(requireContext())
    }

    /**
     * Does nothing when ReportCategoryRepository has no category for this id; otherwise onSuccess
     * runs only when the asset listener reports success, so a report with no icon gets no marker.
     */
    private fun getMarkerIconFor(reportType: Int, onSuccess: (PinDescriptorInfo) -> Unit) {

        ReportCategoryRepository.getByIdSync(reportType)?.let { type ->
            AssetRepository.getPinDescriptor(
                type.pinName,
                requireActivity(),
                object : PinDescriptorListener {
                    override fun success(pinDescriptor: PinDescriptorInfo) {
                        onSuccess(pinDescriptor)
                    }
                },
                type.viewData.color
            )
        }
    }

    private fun initMapFragment() {
        mapFragment = MapFragmentFactory.create(requireContext(), mapsPreferences)
        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.mapContainer,
                mapFragment
            ).commit()
        // Without this registration onMapReady would never move the camera and marker taps would
        // never reach searchMapListener.
        mapFragment.addMapListener(this)
    }

    /**
     * Throws if the arguments are missing, lack the key, or hold something that is not a GeoPoint,
     * so the fragment must be built through newInstance or with an equal bundle.
     */
    private fun readArguments() {

        val arguments = this.arguments
            ?: throw IllegalArgumentException("arguments are null")

        if (!arguments.containsKey(EXTRA_INITIAL_POSITION))
            throw IllegalArgumentException("arguments doesn't contains $EXTRA_INITIAL_POSITION")

        initialPosition = arguments.getSerializable(EXTRA_INITIAL_POSITION) as? GeoPoint
        if (initialPosition == null)
            throw IllegalArgumentException("$EXTRA_INITIAL_POSITION argument is null")

    }

    /**
     * Arguments are read first so initialPosition is already set when the map fragment is created
     * and can later report ready.
     */
    private fun setup() {
        readArguments()
        initMapFragment()
    }

    /**
     * Runs on every resume, so a map type changed in settings while this screen was hidden is
     * applied when it returns.
     */
    private fun updateMapTypeIfNeeded() {
        mapFragment.mapType = mapsPreferences.mapType
    }

    fun addMarkersFor(reports: List<SearchResultUiModel>) {
        reports.forEach { result ->
            when (result) {
                is SearchResultUiModel.BusinessMarkerSearchResult -> {
                    mapFragment.addMarker(
                        with(SearchResultUiModelMapper) { result.toSSMarker() }
                    )
                }

                is SearchResultUiModel.ReportSearchResult -> {
                    getMarkerIconFor(result.type) { iconId ->
                        mapFragment.addMarker(
                            with(SearchResultUiModelMapper) { result.toSSMarker(iconId) }
                        )
                    }
                }
            }
        }

        // Only a ready map is refreshed; before that the markers are just handed to the map
        // fragment.
        if (mapFragment.isMapReady) {
            mapFragment.refreshMap()
        }

    }

    fun clearMap() {
        mapFragment.clearMap()
    }

    fun getVisibleRegion(): CircularRegion? {
        return mapFragment.getVisibleCircularRegion()
    }

    override fun onCameraIdle(position: GeoPoint, zoom: Float) {
        super.onCameraIdle(position, zoom)
    }

    /**
     * Camera move start is the only camera event forwarded to the listener; idle and move events
     * go no further than the default handlers.
     */
    override fun onCameraMoveStarted() {
        searchMapListener?.onCameraMoveStarted()
    }

    override fun onCameraMoved(zoom: Float) {
        super.onCameraMoved(zoom)
    }

    override fun onMapReady() {
        initialPosition?.let {
            mapFragment.moveCameraTo(it)
        }
    }

    override fun onMapRefreshed() {
    }

    override fun onMarkerClicked(marker: MapMarker) {
        // Static markers and markers without item data are only logged, with no listener call.
        when (val mapItemData = marker.mapItemData) {
            is ReportMapItemData -> {
                searchMapListener?.onReportMarkerClicked(
                    mapItemData.reportId,
                    mapItemData.reportType
                )
            }
            is BusinessMarkerItemData -> {
                searchMapListener?.onBusinessMarkerClicked(mapItemData.businessMarker)
            }
            is StaticMarkerMapItemData -> {
                Timber.w("StaticMarker not implemented on search map yet")
            }
            null -> {
                Timber.w("MapItemData is null")
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps a listener given to newInstance; otherwise the parent fragment is preferred over
        // the host context, and it stays null if neither implements SearchMapListener.
        if (searchMapListener == null) {
            searchMapListener = parentFragment as? SearchMapListener ?: context as? SearchMapListener
        }
    }

    override fun onResume() {
        super.onResume()

        // The check keeps this from reading mapFragment before setup has assigned it.
        if(::mapFragment.isInitialized) {
            updateMapTypeIfNeeded()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
    }
}
