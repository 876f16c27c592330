package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.host

import app.datastore.clear.CurrentLocation
import map.model.GeoPoint
import util2.intValue

data class FetchReportsRequestInfo(
    val visibleRadius: Int? = null,
    val southWestRegionLimitPosition: GeoPoint? = null,
    val currentMapPosition: GeoPoint = CurrentLocation.DEFAULT_LORVIRIA_LAT_LONG,
    val requestTag: String = "",
) {
    /**
     * Lets callers pass a Float radius; it is converted with intValue, and a null radius stays
     * null.
     */
    constructor(
        visibleRadius: Float?,
        southwestRegionLimitPosition: GeoPoint?,
        currentMapPosition: GeoPoint,
        requestTag: String
    ): this(
        visibleRadius = visibleRadius?.intValue(),
        southWestRegionLimitPosition = southwestRegionLimitPosition,
        currentMapPosition = currentMapPosition,
        requestTag = requestTag
    )
}
