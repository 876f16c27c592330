package geo

import map.model.GeoPoint

/**
 * True only for exactly 0.0, 0.0, the point a missing location reads as.
 */
fun GeoPoint.isOrigin(): Boolean = latitude == 0.0 && longitude == 0.0
