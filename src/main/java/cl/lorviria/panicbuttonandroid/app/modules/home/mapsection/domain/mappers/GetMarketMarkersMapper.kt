/*
 * Maps market-marker request parameters into the parameter types of the business-marker and
 * static-marker use cases. Both are extension functions on GetMarketMarkers.Params, so callers
 * bring them into scope with with(GetMarketMarkersMapper).
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.domain.mappers

import business.model.BusinessMarkerParams as BusinessMarkersParams
import cl.lorviria.panicbuttonandroid.app.domain.usecases.staticmarkers.GetStaticMarkers
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.domain.market.GetMarketMarkers

object GetMarketMarkersMapper {
    /**
     * Arguments are positional: a null first value, then radius, camera latitude, camera longitude
     * and the section's raw value; user uuid and user coordinates are not passed on.
     */
    fun GetMarketMarkers.Params.toBusinessMarkersParams() = BusinessMarkersParams(
        null,
        radius,
        mapCameraCoordinates.latitude,
        mapCameraCoordinates.longitude,
        mapSection.rawValue,
    )

    fun GetMarketMarkers.Params.toStaticMarkersParams() = GetStaticMarkers.Params(
        userUuid = userUuid,
        mapCameraCoordinates = mapCameraCoordinates,
        userCoordinates = userCoordinates,
        mapSection = mapSection,
        radius = radius,
    )
}
