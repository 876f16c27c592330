/*
 * Turns coordinates or a text query into Address2 values by calling GeocoderDataSource and
 * converting its results with AddressMapper. Each call is moved onto workDispatcher, which
 * defaults to Dispatchers.IO, and the two methods share no state.
 */
package app.geo.repository

import data.location.GeocoderDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import place.mapping.AddressMapper
import places.GeocodingService2
import geo.Address2

/**
 * Geocoding repository that runs its work on [workDispatcher].
 */
class GeocoderRepositoryImpl(
    private val geoDataSource: GeocoderDataSource,
    private val workDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : GeocodingService2 {

    override suspend fun reverseGeocode(latitude: Double, longitude: Double): Address2 =
        withContext(workDispatcher) {
            // The conversion is called inside with(AddressMapper) so that the mapper's extension
            // functions resolve.
            with(AddressMapper) {
                geoDataSource.getAddress(latitude, longitude).toPlaceAddress()
            }
        }

    override suspend fun searchPlaces(query: String): List<Address2> =
        withContext(workDispatcher) {
            val addresses = geoDataSource.getAddresses(query)
            with(AddressMapper) { addresses.toPlaceAddresses() }
        }
}
