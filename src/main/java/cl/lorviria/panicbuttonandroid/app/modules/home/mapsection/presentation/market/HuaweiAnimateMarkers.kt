/*
 * Animates mapFragment to each marker in list order, skipping any marker while mapFragment is
 * null.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

import map.model.MapMarker

private suspend fun MarketFragment.huaweiAnimateMarkers(markersToAdd: List<MapMarker>) {
    markersToAdd.forEach { marker -> mapFragment?.animateToMarker(marker) }
}
