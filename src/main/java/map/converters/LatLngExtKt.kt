/*
 * Converts between GeoPoint, GeoDelta and Android Location, and does simple coordinate arithmetic.
 * Additions and subtractions work per component and apply no wrapping or clamping at the poles or
 * the antimeridian.
 */
package map.converters

import android.location.Location
import map.model.GeoDelta
import map.model.GeoPoint
import kotlin.math.abs

fun GeoPoint.spanDelta(regionLimitLatLng: GeoPoint, multiplyFactor: Int): GeoDelta {
    // A factor of zero or below throws IllegalArgumentException. Example: point (10, 20), limit
    // (12, 17) and factor 2 give a delta of (4, 6).
    require(multiplyFactor > 0) { "multiplyFactor" }
    return GeoDelta(
        latitude = abs(latitude - regionLimitLatLng.latitude) * multiplyFactor,
        longitude = abs(longitude - regionLimitLatLng.longitude) * multiplyFactor
    )
}

fun GeoPoint.plusDelta(delta: GeoDelta): GeoPoint {
    return GeoPoint(
        latitude = latitude + delta.latitude,
        longitude = longitude + delta.longitude
    )
}

fun GeoPoint.minusDelta(delta: GeoDelta): GeoPoint {
    return GeoPoint(
        latitude = latitude - delta.latitude,
        longitude = longitude - delta.longitude
    )
}

/**
 * Puts the same value in both coordinates. The default gives (0.0, 0.0).
 */
fun GeoPoint.Companion.fromScalar(scalar: Double = 0.0) =
    GeoPoint(latitude = scalar, longitude = scalar)

/**
 * Only latitude and longitude are set. Fields such as time and accuracy keep Location's defaults.
 */
fun GeoPoint.toLocation(providerName: String = "location"): Location {
    return Location(providerName).apply {
        latitude = this@toLocation.latitude
        longitude = this@toLocation.longitude
    }
}

/**
 * Keeps only the coordinates and drops every other field of the Location.
 */
fun Location.toLatLng(): GeoPoint {
    return GeoPoint(
        latitude = latitude,
        longitude = longitude
    )
}
