package cl.lorviria.panicbuttonandroid.app.reports

import android.location.Address
import android.location.Geocoder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/**
 * The device's geocoder for a test (given with @Config(shadows)): every Geocoder the app makes names
 * a point north of latitude -33.44 by [NORTH], any other by Av. Matta 100, Santiago.
 */
@Implements(Geocoder::class)
class PlaceGeocoder {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOf(Address(Locale.US).apply {
            thoroughfare = if (latitude > -33.44) "Av. Providencia" else "Av. Matta"
            subThoroughfare = if (latitude > -33.44) "1234" else "100"
            locality = "Santiago"
            this.latitude = latitude
            this.longitude = longitude
        })

    companion object {
        const val NORTH = "Av. Providencia 1234, Santiago"
    }
}
