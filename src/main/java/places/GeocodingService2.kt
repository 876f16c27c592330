/*
 * Contract for reverse geocoding a coordinate and for searching places by text.
 */
package places

import geo.Address2

interface GeocodingService2 {
    suspend fun reverseGeocode(lat: Double, lng: Double): Address2
    suspend fun searchPlaces(query: String): List<Address2>
}
