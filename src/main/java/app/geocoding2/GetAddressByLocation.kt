/*
 * Reverse-geocodes a latitude and longitude into an Address2, catching any thrown exception and
 * converting the outcome to the app's Result type through resultOf.
 */
package app.geocoding2

import places.GeocodingService2
import geo.Address2
import geo.Coordinates
import result.Result
import result.resultOf

class GetAddressByLocation(
    private val geocoderRepository: GeocodingService2
) {
    suspend fun getAddressByLocation(latitude: Double, longitude: Double): Result<Address2> {
        return (
            runCatching {
                geocoderRepository.reverseGeocode(latitude, longitude)
            }
        ).resultOf()
    }

    /**
     * Convenience overload that unpacks a Coordinates value.
     */
    suspend fun getAddressForCoordinates(coordinates: Coordinates): Result<Address2> {
        return getAddressByLocation(coordinates.latitude, coordinates.longitude)
    }
}
