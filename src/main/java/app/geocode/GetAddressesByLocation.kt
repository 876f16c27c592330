package app.geocode

import android.location.Address
import android.location.Geocoder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import result.Result

/**
 * Requests geocoding for a given location.
 *
 * [Geocoder.getFromLocation] is a blocking request, which is why it is wrapped in a [withContext] call to
 * [Config.workDispatcher]. Any exceptions raised during the request are caught and wrapped in a [Result.Failure].
 *
 * @param geocoder the geocoder used to resolve the location
 * @param config the messages used for failures and the dispatcher the request runs on
 */
class GetAddressesByLocation(
    private val geocoder: Geocoder,
    private val config: Config
) {

    data class Config(
        val invalidLocationMessage: String,
        val serviceNotAvailableMessage: String,
        val emptyResultMessage: String,
        val workDispatcher: CoroutineDispatcher
    ) {
        /**
         * This empty companion lets addressLookupConfigDefaults() be called as
         * GetAddressesByLocation.Config.addressLookupConfigDefaults().
         */
        companion object
    }

    /**
     * Fetches the addresses for a given latitude and longitude.
     *
     * This function retrieves a list of addresses that correspond to the provided geographical coordinates.
     *
     * @param latitude The latitude of the location.
     * @param longitude The longitude of the location.
     * @param count The maximum number of addresses to return.
     * @return A [Result] containing either a successful fetch of [Address] objects or a [Result.Failure] if
     *   the address could not be found or an error occurred. Exceptions thrown by the geocoder are caught and
     *   wrapped in a [Result.Failure]. The [IllegalArgumentException] has a specific handling since it's
     *   raised when the latitude or longitude are out of range.
     */
    suspend fun fetchAddresses(latitude: Double, longitude: Double, count: Int) = withContext(config.workDispatcher) {
        // Every exception from the geocoder ends in onFailure below, with the original error kept
        // as the cause.
        runCatching {
            // A null reply from the geocoder is treated as an empty list, so it reports the same
            // failure as an empty result.
            geocoder.getFromLocation(latitude, longitude, count)?.toList() ?: listOf()
        }.fold(onSuccess = { fetchedAddresses ->
            if (fetchedAddresses.isNotEmpty()) {
                // Success always holds at least one address, because an empty list takes the
                // branch below.
                Result.Success(fetchedAddresses)
            } else {
                // An empty list counts as a failure rather than an empty success, so callers treat
                // "nothing found" like any other error.
                Result.Failure(Exception(config.emptyResultMessage))
            }
        }, onFailure = { error ->
            val throwable = when (error) {
                // -------------------------------------------------------------------------------
                // getFromLocation throws IllegalArgumentException when the latitude or longitude
                // are out of range
                // -------------------------------------------------------------------------------
                is IllegalArgumentException -> IllegalArgumentException(config.invalidLocationMessage, error)
                else -> Exception(config.serviceNotAvailableMessage, error)
            }
            Result.Failure(throwable)
        })
    }
}
