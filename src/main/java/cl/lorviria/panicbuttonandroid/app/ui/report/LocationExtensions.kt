package cl.lorviria.panicbuttonandroid.app.ui.report

import android.location.Location
import kotlin.math.floor

object LocationExtensions {

    private const val DEFAULT_COORDS_VALUE = 0.0

    /**
     * Returns true if [this] & [location] have exactly the same latitude and longitude
     */
    infix fun Location.isSimilarTo(location: Location?): Boolean {
        if (location == null) return false
        // Compares exact doubles with no tolerance, so a tiny drift counts as different.
        return latitude == location.latitude &&
            longitude == location.longitude
    }

    /**
     * Return true if is latitude & longitude is equal to 0;
     * rounding down the value if [exact] is off
     */
    fun Location.isDefault(exact: Boolean = true): Boolean = if (exact) {
        latitude == DEFAULT_COORDS_VALUE && longitude == DEFAULT_COORDS_VALUE
    } else {
        // Rounds down, so values in [0, 1) count as default. For example, 0.7 gives 0.0, which is
        // true, but -0.3 gives -1.0, which is false.
        floor(latitude) == DEFAULT_COORDS_VALUE && floor(longitude) == DEFAULT_COORDS_VALUE
    }
}
