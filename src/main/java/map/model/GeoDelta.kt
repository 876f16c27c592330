package map.model

/**
 * A span between two points, in degrees of latitude and longitude.
 */
data class GeoDelta(
    val latitude: Double,
    val longitude: Double
)
