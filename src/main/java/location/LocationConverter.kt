/*
 * Converts Coordinates into an android Location under a given provider name, copying only latitude
 * and longitude.
 */
package location

import android.location.Location
import geo.Coordinates

object LocationConverter {
    fun Coordinates.toLocation(providerName: String) = Location(providerName).also {
        it.latitude = this.latitude
        it.longitude = this.longitude
    }
}
