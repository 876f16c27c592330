/*
 * Map position, zoom and visible radius tied to a tagged report-fetch request; every field has a
 * default.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.host

import map.model.GeoPoint

data class MustFetchReportsRequestInfo(
    val currentCoordinates: GeoPoint? = null,
    val currentZoom: Float? = null,
    val requestedVisibleRadius: Int? = null,
    val requestTag: String = ""
)
