/*
 * Defines the two requests the market map screen sends to MarketViewModel.dispatch: markers, given
 * as Location values, and reports, given as GeoPoint values; either radius may be null.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

import android.location.Location
import map.model.GeoPoint

sealed class MarketViewAction {
    data class FetchMarketMarkers(
        val mapCameraCoords: Location,
        val userCoords: Location,
        val radius: Int?,
    ) : MarketViewAction()

    data class FetchReports(
        val mapCameraCoordinates: GeoPoint,
        val deviceCoordinates: GeoPoint,
        val radius: Int?,
        val regionLimit: GeoPoint?,
    ) : MarketViewAction()
}
