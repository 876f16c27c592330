/*
 * Turns coordinates into a single address, and a text query into a list of addresses, with the
 * platform Geocoder, then converts the results through AddressMapper. Each public method checks
 * the SDK level. Below Android 13 it calls the synchronous getFromLocation overloads, and
 * otherwise the listener overloads. Both paths are wrapped in suspendCancellableCoroutine, so
 * callers simply suspend. Results from either path go through the shared resume helpers, which
 * keep only addresses that carry both latitude and longitude. Failures reach the caller as
 * GeoException.
 */
package data.location

import android.location.Address
import android.location.Geocoder
import android.os.Build
import cl.lorviria.sfgeo.data.exceptions.GeoException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import place.mapping.AddressMapper
import timber.log.Timber

class GeocoderDataSource(
    private val geocoder: Geocoder
) {
    companion object {}

    /**
     * Requests at most one result and throws GeoException when no returned address has
     * coordinates, so a normal return always has a location to map.
     */
    suspend fun getAddress(
        latitude: Double,
        longitude: Double
    ) = with(AddressMapper) {
        (if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            reverseGeocodeLegacyDeprecatedAPI(
                latitude = latitude,
                longitude = longitude,
                maxResults = 1
            )
        } else {
            reverseGeocodeAwaitAndroid13(
                latitude = latitude,
                longitude = longitude,
                maxResults = 1
            )
        }).toLocationAddress()
    }

    /**
     * The coroutine resumes from the listener's onGeocode or onError callback.
     */
    private suspend fun reverseGeocodeAwaitAndroid13(
        latitude: Double,
        longitude: Double,
        maxResults: Int
    ): Address = suspendCancellableCoroutine { cont ->
        geocoder.getFromLocation(
            latitude,
            longitude,
            maxResults,
            object : Geocoder.GeocodeListener {
                override fun onGeocode(addresses: MutableList<Address>) {
                    Timber.e("addresses: $addresses")
                    addresses.resumeWithFirstAddress(cont)
                }

                // A null message is interpolated as the text "null", and the geocoder's error
                // reaches the suspended caller as GeoException.
                override fun onError(errorMessage: String?) {
                    cont.resumeWithException(GeoException("geocode error: $errorMessage"))
                }
            }
        )
    }

    /**
     * The blocking getFromLocation runs on the thread that starts this coroutine, before the block
     * returns, and a null result ends the call with GeoException.
     */
    private suspend fun reverseGeocodeLegacyDeprecatedAPI(
        latitude: Double,
        longitude: Double,
        maxResults: Int
    ): Address = suspendCancellableCoroutine { cont ->
        val addresses = geocoder.getFromLocation(
            latitude,
            longitude,
            maxResults
        )
        if (addresses == null) {
            cont.resumeWithException(GeoException("not found lat: $latitude, long: $longitude"))
        } else {
            Timber.e("addresses: $addresses")
            addresses.resumeWithFirstAddress(cont)
        }
    }

    /**
     * Unlike getAddress, an empty or fully filtered result comes back as an empty list rather than
     * an error, with at most maxResults entries (three by default).
     */
    suspend fun getAddresses(
        query: String,
        maxResults: Int = 3
    ) = with(AddressMapper) {
        (if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            geocodeNameLegacyDeprecatedAPI(
                name = query,
                maxResults = maxResults
            )
        } else {
            geocodeNameAwaitAndroid13(
                name = query,
                maxResults = maxResults
            )
        }).toLocationAddresses()
    }

    private suspend fun geocodeNameAwaitAndroid13(
        name: String,
        maxResults: Int
    ): List<Address> = suspendCancellableCoroutine { cont ->
        geocoder.getFromLocationName(
            name,
            maxResults,
            object : Geocoder.GeocodeListener {
                override fun onGeocode(addresses: MutableList<Address>) {
                    Timber.e("addresses from location: $addresses")
                    addresses.resumeWithAddresses(cont)
                }

                override fun onError(errorMessage: String?) {
                    cont.resumeWithException(GeoException("geocode error: $errorMessage"))
                }
            }
        )
    }

    private suspend fun geocodeNameLegacyDeprecatedAPI(
        name: String,
        maxResults: Int
    ): List<Address> = suspendCancellableCoroutine { cont ->
        val addresses = geocoder.getFromLocationName(
            name,
            maxResults
        )
        // Here a null list resumes with an empty list, whereas the reverse lookup treats null as
        // an error.
        if (addresses == null) {
            cont.resume(emptyList())
        } else {
            Timber.e("addresses from location: $addresses")
            addresses.resumeWithAddresses(cont)
        }
    }

    /**
     * Resumes with the first address that has both coordinates, so [no-coords, A, B] yields A, and
     * an empty or coordinate-free list resumes with GeoException. The return inside runCatching
     * leaves the whole function because runCatching is inline. Any exception raised while resuming
     * is logged at info level and not rethrown.
     */
    private fun List<Address>.resumeWithFirstAddress(cont: Continuation<Address>) {
        runCatching {
            val address = filter { it.hasLatitude() && it.hasLongitude() }
                .firstOrNull()
            if (address == null) {
                cont.resumeWithException(GeoException("not found address from latitude longitude"))
                return
            }
            cont.resume(address)
        }.onFailure { Timber.i(it) }
    }

    /**
     * Resumes with every coordinate-bearing address in its original order, possibly none, and logs
     * and swallows exceptions the same way as above.
     */
    private fun List<Address>.resumeWithAddresses(cont: Continuation<List<Address>>) {
        runCatching {
            cont.resume(
                filter { it.hasLatitude() && it.hasLongitude() }
            )
        }.onFailure { Timber.i(it) }
    }

}
