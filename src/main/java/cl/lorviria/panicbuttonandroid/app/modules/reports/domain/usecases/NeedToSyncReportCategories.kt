/*
 * Decides whether report categories must be synced again, based on how far the current location is
 * from the last synced one.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases

import geo.Coordinates
import map.model.GeoPoint
import location.DistanceCalculator

class NeedToSyncReportCategories(
    private val getDistanceBetween: DistanceCalculator
) {

    internal operator fun invoke(params: GetKeypadReportTypesParams): Boolean {
        return invoke(
            currentLocation = params.currentLocation,
            lastSyncedLocation = params.lastSyncedLocation,
            minDistance = params.minDistanceToSyncCategories
        )
    }

    internal operator fun invoke(
        currentLocation: GeoPoint,
        lastSyncedLocation: GeoPoint?,
        minDistance: Int
    ): Boolean {
        // With no previous sync location there is nothing to compare, so a sync is always needed.
        if (lastSyncedLocation == null) return true

        val distance = getDistanceBetween.distanceBetween(
            Coordinates(currentLocation.latitude, currentLocation.longitude),
            Coordinates(lastSyncedLocation.latitude, lastSyncedLocation.longitude)
        )
        // The comparison is strict: with minDistance 500, a distance of exactly 500 gives false
        // and 501 gives true.
        return distance > minDistance
    }
}
