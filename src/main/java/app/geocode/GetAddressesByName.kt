package app.geocode

import android.location.Address
import android.location.Geocoder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import result.Result

/**
 * Requests geocoding for a given location name.
 *
 * [Geocoder.getFromLocationName] is a blocking request, which is why it is wrapped in a [withContext] call to
 * [Config.workDispatcher]. Any exceptions raised during the request are caught and wrapped in a [Result.Failure].
 *
 * @param geocoder the geocoder used to resolve the location name
 * @param config the messages used for failures and the dispatcher the request runs on
 */
class GetAddressesByName(
    private val geocoder: Geocoder,
    private val config: Config
) {
    data class Config(
        val invalidLocationName: String,
        val serviceNotAvailableMessage: String,
        val emptyResultMessage: String,
        val workDispatcher: CoroutineDispatcher
    ) {
        /**
         * This empty companion lets nameLookupConfigDefaults() be called as
         * GetAddressesByName.Config.nameLookupConfigDefaults().
         */
        companion object
    }

    /**
     * Asynchronously fetches addresses for a given location name.
     *
     * @param name The name of the location to search for.
     * @param maxResults The maximum number of addresses to return.
     * @return A [Result.Success] containing a list of [Address] objects if the name is found.
     *   Returns a [Result.Failure] if no address is found, the geocoder fails,
     *   or the location name is invalid.
     */
    suspend fun fetchAddresses(name: String, maxResults: Int) = withContext(config.workDispatcher) {
        // IllegalArgumentException keeps its type and gets the invalidLocationName message. Any
        // other error gets serviceNotAvailableMessage, with the original as the cause.
        runCatching {
            // A null reply from the geocoder is treated as empty, so it reports
            // emptyResultMessage.
            geocoder.getFromLocationName(name, maxResults)?.toList() ?: emptyList()
        }.fold(onSuccess = { fetchedAddresses ->
            if (fetchedAddresses.isNotEmpty()) {
                // Success always holds at least one address, because an empty list becomes a
                // failure.
                Result.Success(fetchedAddresses)
            } else {
                Result.Failure(Exception(config.emptyResultMessage))
            }
        }, onFailure = { error ->
            val throwable = when (error) {
                is IllegalArgumentException -> IllegalArgumentException(config.invalidLocationName, error)
                else -> Exception(config.serviceNotAvailableMessage, error)
            }
            Result.Failure(throwable)
        })
    }
}
