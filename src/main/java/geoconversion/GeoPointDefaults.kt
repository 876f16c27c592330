package geoconversion

import map.model.GeoPoint

/**
 * The origin point (0, 0), used where no coordinates are known yet.
 */
fun GeoPoint.Companion.empty(): GeoPoint = GeoPoint(latitude = 0.0, longitude = 0.0)
