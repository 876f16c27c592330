/*
 * Searches places matching a text query, wrapping thrown exceptions with runCatching and
 * converting the outcome into the app's Result type.
 */
package app.geocoding2

import places.GeocodingService2
import geo.Address2
import result.Result
import result.resultOf

class GetAddressesByLocationName(private val geocoderRepository: GeocodingService2) {

    suspend fun getAddressesByLocationName(query: String): Result<List<Address2>> {
        return (
            runCatching {
                geocoderRepository.searchPlaces(query)
            }
        ).resultOf()
    }
}
