/*
 * Draws market markers, both static and business, on a map fragment and handles taps on them.
 * render converts the result's UI models into marker models and hands them to MarkerRenderFacade
 * with a fallback drawable and a callback that reports invalid models. It then logs a
 * business-marker impression. onClicked resolves a tapped MapMarker through uiSource, checks that
 * the model can be clicked, tracks the click and opens the model's URL. Lookups only succeed if
 * uiSource is the same store the renderer fills, as the factory arranges.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.domain.entities.isCallToActionWebView
import cl.lorviria.panicbuttonandroid.app.domain.entities.isValidContentUrl
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market.MarketMarkerUiModelExtensions.toSSMarkerModels
import app.crash.CrashReporter
import analytics.AnalyticsWrapper
import map.model.MapMarker
import cl.lorviria.pelralix.markers.InvalidMarkerModelException
import pelralix.markers.render.MarkerRenderFacade
import pelralix.markers.render.MarkerStore
import pelralix.markers.render.RenderMarkersOnMap
import app.maps2.BaseMapFragment
import timber.log.Timber

class MarketMarkersMapHandler(
    private val renderMarkersOnMap: RenderMarkersOnMap<MarketMarkerUiModel>,
    private val uiSource: MarkerStore<MarketMarkerUiModel>,
    private val webViewNavigation: WebViewNavigation,
    private val staticMarkersAnalytics: MarketStaticMarkersAnalytics,
    private val businessMarkerAnalytics: AnalyticsWrapper,
    private val crashTracker: CrashReporter
) {

    companion object {
        const val MARKET_MARKER_TAG = "MARKET_MARKER"
        /**
         * Passed to renderMarkers as the drawable resource for markers rendered without their own
         * image.
         */
        internal val FALLBACK_RES_ID = R.drawable.no_report_fallback_marker
    }

    /**
     * Static markers need both a web-view call to action and a valid content URL. Business markers
     * need only a non-blank url, so a url of "   " makes one unclickable.
     */
    private fun canClick(model: MarketMarkerUiModel): Boolean {
        return when (model) {
            is MarketMarkerUiModel.ByStaticMarker -> {
                model.staticMarker.isCallToActionWebView && model.staticMarker.isValidContentUrl
            }

            is MarketMarkerUiModel.ByBusinessMarker -> model.businessMarker.url.isNotBlank()
        }
    }

    private fun trackBusinessMarkerImpressionOnMap(result: MarketMarkersResult) {
        // Only business markers are counted. For example, 3 static and 2 business markers report
        // 2, along with the radius and the camera coordinates.
        val totalBusinessMarkers =
            result.markers.count { it is MarketMarkerUiModel.ByBusinessMarker }
        businessMarkerAnalytics.trackImpressionOnMap(
            result.radius,
            result.mapCameraLocation.latitude,
            result.mapCameraLocation.longitude,
            totalBusinessMarkers
        )
    }

    private fun trackClick(model: MarketMarkerUiModel) {
        when (model) {
            is MarketMarkerUiModel.ByStaticMarker -> staticMarkersAnalytics.trackMarkerSelected(
                model.staticMarker
            )

            is MarketMarkerUiModel.ByBusinessMarker -> businessMarkerAnalytics.trackMarkerClick(
                model.businessMarker,
                AnalyticsWrapper.Origin.MARKET_MAP
            )
        }
    }

    /**
     * Returns true only when the marker is found, is clickable and opening its URL does not throw.
     * Every other path returns false.
     */
    fun onClicked(mapMarker: MapMarker): Boolean {
        val marker = uiSource.findByMapMarker(mapMarker)
        // Despite its name, this holds the related UI model of either subtype. It is null when the
        // store has no entry for the map marker or the entry has no model.
        val staticMarker = marker?.markerModel?.relatedModel
        if (staticMarker == null) {
            Timber.w("Marker not found by map marker")
            return false
        }
        if (!canClick(staticMarker)) {
            Timber.w("Invalid marker, cannot click")
            return false
        }

        // The click is tracked before navigation, so a failed open is still counted as a click.
        trackClick(staticMarker)
        // Any exception from opening the URL is caught, recorded with the model id and turned into
        // a false result.
        return kotlin.runCatching {
            webViewNavigation.open(staticMarker.urlToLaunch)
        }.onFailure {
            crashTracker.recordWithLogs(it, "staticMarker uuid {${staticMarker.id}}")
        }.isSuccess
    }

    suspend fun render(result: MarketMarkersResult, mapFragment: BaseMapFragment) {
        val ssMarkers = result.markers.toSSMarkerModels()
        MarkerRenderFacade.renderMarkers(
            renderMarkersOnMap,
            ssMarkers,
            mapFragment,
            FALLBACK_RES_ID
        ) { exception: InvalidMarkerModelException ->
            crashTracker.recordWithLogs(exception, "UUID {${exception.markerModel?.uuid}}")
        }

        // The count comes from result.markers rather than from what rendered, so markers rejected
        // as invalid still count toward the impression.
        trackBusinessMarkerImpressionOnMap(result)
    }

}
