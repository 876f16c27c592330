/*
 * Turns a place name into a single Address through the platform Geocoder, keeping only the first
 * match and only when it has both coordinates.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.location

import android.content.Context
import android.location.Address
import android.location.Geocoder
import cl.lorviria.panicbuttonandroid.app.domain.services.GeocodingService
import timber.log.Timber
import java.util.Locale

internal class DefaultGeocodingService(
    context: Context,
    private val geocoder: Geocoder = Geocoder(context, Locale.getDefault())
) : GeocodingService {
    @Suppress("TooGenericExceptionCaught")
    override suspend fun getFromAddress(locationName: String, maxResults: Int) =
        (
            try {
                // A null or empty list gives null here, which ends in
                // InvalidGeocodingResultException below.
                geocoder.getFromLocationName(locationName, maxResults)?.firstOrNull()
            } catch (e: Throwable) {
                Timber.e(e)
                // Geocoder failures are logged and then rethrown as they are.
                throw e
            }
            )?.takeIf {
            it.hasLatitude() && it.hasLongitude()
        } ?: throw InvalidGeocodingResultException()
}
