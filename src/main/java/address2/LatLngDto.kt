package address2

/**
 * A geocoder result's position, in degrees.
 */
data class LatLngDto(
    val latitude: Double,
    val longitude: Double
)
