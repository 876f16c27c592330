/*
 * Turns market-screen actions into coroutine requests: marker fetches go to GetMarketMarkers and
 * come back as a MarketMarkersResult on marketMarkersState, while report fetches go to
 * FetchReports with the radius doubled. Each kind keeps its own Job, and a new request cancels the
 * one of the same kind still running, so the latest request is the one that completes. Each marker
 * request remembers its camera location so the next one can pass how far the map moved. A null
 * radius falls back to FALLBACK_RADIUS for markers but stays null for reports.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cl.lorviria.panicbuttonandroid.app.domain.entities.MapSection
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.domain.market.GetMarketMarkers
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.FetchReportsSource
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.FetchReports
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import app.crash.CrashReporter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.localdata.UserSettingsPreferences
import map.converters.toLatLng
import map.model.GeoPoint
import app.remoteconfig.RemoteConfigHelper
import timber.log.Timber

class MarketViewModel(
    private val authenticationStore: AuthenticationStoreAdapter,
    private val fetchReports: FetchReports,
    private val getMarketMarkers: GetMarketMarkers,
    private val settingsPreferences: UserSettingsPreferences,
    val crashTracker: CrashReporter,
) : ViewModel() {

    /**
     * Lazy, so the remote value is read once on first use and kept for this ViewModel's lifetime.
     */
    private val minDistanceToRequestStaticMarkers by lazy {
        RemoteConfigHelper.getInt("min_distance_to_request_market_static_markers")
    }

    /**
     * Kept so a newer request of the same kind can cancel an older one still running.
     */
    private var fetchMarketMarkersJob: Job? = null
    private var fetchReportsJob: Job? = null
    /**
     * Null until the first marker fetch, which makes that fetch report no displacement.
     */
    private var lastStaticMarkersMapCameraLocation: Location? = null
    /**
     * Read on the first fetch and then cached; later changes in the store are not seen.
     */
    private val userUuid: String by lazy { authenticationStore.getUserUuid().orEmpty() }
    private val _marketMarkersState = MutableLiveData<MarketMarkersResult>()
    val marketMarkersState: LiveData<MarketMarkersResult> get() = _marketMarkersState

    companion object {
        private const val FALLBACK_RADIUS = 1000
    }

    /**
     * Single entry point from the view; each action type maps to one private fetch.
     */
    fun dispatch(action: MarketViewAction) {
        when (action) {
            is MarketViewAction.FetchReports -> fetchReports(
                action.mapCameraCoordinates,
                action.deviceCoordinates,
                action.radius,
                action.regionLimit
            )

            is MarketViewAction.FetchMarketMarkers -> fetchMarketMarkers(
                mapCameraLocation = action.mapCameraCoords,
                userLocation = action.userCoords,
                radius = action.radius
            )
        }
    }

    private fun fetchMarketMarkers(
        mapCameraLocation: Location,
        userLocation: Location,
        radius: Int?
    ) {
        // Straight-line distance from the previous camera position, cut to whole metres by toInt,
        // so 299.7 becomes 299; on the first call it is null.
        val distanceToLastRequest =
            lastStaticMarkersMapCameraLocation?.let { mapCameraLocation.distanceTo(it).toInt() }
        // Updated before launching, so even if this job is later cancelled, the next displacement
        // is measured from this camera position.
        lastStaticMarkersMapCameraLocation = mapCameraLocation

        val getMarketMarkersParams = GetMarketMarkers.Params(
            userUuid = userUuid,
            userCoordinates = userLocation.toLatLng(),
            mapCameraCoordinates = mapCameraLocation.toLatLng(),
            mapSection = MapSection.MARKETPLACE,
            radius = radius ?: FALLBACK_RADIUS,
            displacementOnMap = distanceToLastRequest,
            defaultMinDistanceToRequestStaticMarkers = minDistanceToRequestStaticMarkers,
        )

        // Stops an older, slower request from overwriting marketMarkersState after this newer one.
        fetchMarketMarkersJob?.let {
            Timber.d("Cancelling previous job for fetching market markers. Job status: isActive? ${it.isActive}")
            it.cancel()
        }
        fetchMarketMarkersJob = viewModelScope.launch {
            val marketMarkers = getMarketMarkers.invoke(getMarketMarkersParams)

            // Conversion failures go to crashTracker through the callback instead of being thrown.
            val markerModels = with(MarketMarkerUiModelExtensions) {
                marketMarkers.toMarketMarkerUiModels { throwable ->
                    crashTracker.logThrowable(throwable)
                }
            }
            Timber.d("fetched MarketMarkerUiModels: $markerModels")

            // viewModelScope runs on the main thread, so value can be set directly; radius repeats
            // the fallback used in the params, so null becomes 1000.
            _marketMarkersState.value = MarketMarkersResult(
                mapCameraLocation = mapCameraLocation.toLatLng(),
                userLocation = userLocation.toLatLng(),
                radius = radius ?: FALLBACK_RADIUS,
                markers = markerModels
            )
        }
    }

    private fun fetchReports(
        mapCameraCoordinates: GeoPoint,
        deviceCoordinates: GeoPoint,
        radius: Int?,
        regionLimit: GeoPoint?,
    ) {
        // Reports are requested by diameter, twice the given radius
        val distance = radius?.let { it * 2 }
        // Read synchronously at dispatch time, so a settings change affects only later requests.
        val reportTypes = settingsPreferences.getReportTypes()

        // As with markers, only the latest report request is left running.
        fetchReportsJob?.cancel()

        fetchReportsJob = viewModelScope.launch {
            // Run for its side effects; nothing here observes what it returns.
            fetchReports.invoke(
                userUuid = userUuid,
                cameraLatitude = mapCameraCoordinates.latitude,
                cameraLongitude = mapCameraCoordinates.longitude,
                deviceLatitude = deviceCoordinates.latitude,
                deviceLongitude = deviceCoordinates.longitude,
                regionLimit = regionLimit,
                distance = distance,
                reportTypes = reportTypes,
                source = FetchReportsSource.MARKET
            )
        }
    }

    /**
     * Lets a test set the previous camera location; null makes the next marker fetch behave like
     * the first.
     */
    internal fun lastStaticMarkersMapCameraLocationForTesting(
        lastStaticMarkersMapCameraLocation: Location?
    ) {
        this.lastStaticMarkersMapCameraLocation = lastStaticMarkersMapCameraLocation
    }
}
