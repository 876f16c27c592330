/*
 * Adapts the domain LocationService to the LocationService2 interface by forwarding location calls
 * and supplying broadcast and default-location constants.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.location

import android.location.Location
import cl.lorviria.panicbuttonandroid.app.domain.services.LocationService
import app.datastore.clear.CurrentLocation
import location.LocationService2

class DefautlLocationServiceAdapter(
    private val locationService: LocationService
) : LocationService2 {

    override fun getLastKnownLocation(): Location? =
        locationService.getLastKnownLocation()

    override fun requestLocationUpdates() {
        locationService.requestLocationUpdates()
    }

    override fun stopLocationUpdates() {
        locationService.stopLocationUpdates()
    }

    /**
     * This action and the extra key below match the ones GoogleLocationService uses when
     * broadcasting, so receivers can filter and read updates with them.
     */
    override fun getBroadcastFilterAction(): String = CurrentLocation.BROADCAST_LOCATION_CHANGED

    override fun getBroadcastLocationExtraKey(): String = "extra_location"

    /**
     * Default coordinates come back as a (latitude, longitude) pair.
     */
    override fun getDefaultCoordinates(): Pair<Double, Double> {
        val defaultLocation = CurrentLocation.defaultLocation

        return Pair(defaultLocation.latitude, defaultLocation.longitude)
    }
}
