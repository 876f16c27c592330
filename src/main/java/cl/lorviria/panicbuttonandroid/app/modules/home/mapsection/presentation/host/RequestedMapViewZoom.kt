/*
 * Pairs a map zoom level with a request tag, both defaulted.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.host

data class RequestedMapViewZoom(
    val level: Int = 0,
    val requestTag: String = ""
)
