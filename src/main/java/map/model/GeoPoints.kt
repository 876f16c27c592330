package map.model

/**
 * Check whether this point is the origin
 */
val GeoPoint.isOrigin: Boolean
    get() = this.latitude == 0.0 && this.longitude == 0.0

/**
 * Uses IEEE ==, so unlike data-class equals, 0.0 matches -0.0 and NaN never matches.
 */
fun GeoPoint.isSameAs(otherLatLng: GeoPoint): Boolean =
    this.latitude == otherLatLng.latitude && this.longitude == otherLatLng.longitude
