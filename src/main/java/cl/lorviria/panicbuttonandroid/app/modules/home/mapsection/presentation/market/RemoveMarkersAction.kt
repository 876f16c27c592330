/*
 * Removes the given markers from the fragment's map, doing nothing while mapFragment is null.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

import map.model.MapMarker

class RemoveMarkersAction(
    private val fragment: MarketFragment,
    private val markersToDelete: List<MapMarker>
) : suspend () -> Unit {

    override suspend fun invoke() {
        fragment.mapFragment?.removeMarkers(markersToDelete)
    }

}
