package cl.lorviria.pelralix.domain.entities

import map.model.GeoPoint

/**
 * The visible map area given by its four corners, as the map's projection reports them; with a
 * tilted or rotated camera the area is any convex quadrilateral.
 */
data class RectangularRegion(
    val farLeft: GeoPoint,
    val farRight: GeoPoint,
    val nearLeft: GeoPoint,
    val nearRight: GeoPoint
) {

    /**
     * Whether [point] lies inside the quadrilateral (even-odd rule over the corners in order
     * farLeft, farRight, nearRight, nearLeft).
     */
    fun contains(point: GeoPoint): Boolean {
        val corners = listOf(farLeft, farRight, nearRight, nearLeft)
        var inside = false
        var j = corners.size - 1
        for (i in corners.indices) {
            val a = corners[i]
            val b = corners[j]
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude) &&
                point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude) /
                (b.latitude - a.latitude) + a.longitude
            ) {
                inside = !inside
            }
            j = i
        }
        return inside
    }
}
