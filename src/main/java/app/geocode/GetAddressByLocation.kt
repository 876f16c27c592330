package app.geocode

import android.location.Address
import result.Result

/**
 * Retrieves a single formatted address for a given geographical location.
 *
 * This class leverages [GetAddressesByLocation] to fetch a list of potential addresses
 * and then processes the first one (if available) into a [FormattedAddress],
 * which includes both the formatted string and a reference to the original [Address] object.
 *
 * @param getAddressesByLocation An instance of [GetAddressesByLocation] used to perform the actual geocoding.
 */
class GetAddressByLocation(
    private val getAddressesByLocation: GetAddressesByLocation,
) {
    /**
     * Fetches a single formatted address for the given latitude and longitude.
     *
     * It retrieves a list of addresses and then formats the first address in the list.
     *
     * @param latitude The latitude of the location.
     * @param longitude The longitude of the location.
     * @return A [Result] containing a [FormattedAddress] on success, or an [Exception] on failure.
     *         The failure can occur if no address is found or if formatting fails.
     */
    suspend operator fun invoke(latitude: Double, longitude: Double): Result<FormattedAddress> {
        // Only one result is requested because only the first address is used.
        val addresses = getAddressesByLocation.fetchAddresses(latitude, longitude, 1)
        return when (addresses) {
            is Result.Failure -> addresses
            is Result.Success -> try {
                // firstOrNull covers an empty success list, which then gives the failure below
                // instead of throwing.
                with(addresses.value.firstOrNull()) {
                    // formatAddress returns null only for a null address, so both checks fail
                    // together when the list is empty.
                    AddressFormatter.formatAddress(this).let { addrString ->
                        if ((this == null) || (addrString == null)) {
                            Result.Failure(Exception("Could not format address properly"))
                        } else {
                            Result.Success(FormattedAddress(addrString, this))
                        }
                    }
                }
            } catch (e: Exception) {
                // Exceptions thrown while reading the address lines end up here as a Failure
                // instead of escaping the suspend call.
                Result.Failure(e)
            }
        }
    }
}
